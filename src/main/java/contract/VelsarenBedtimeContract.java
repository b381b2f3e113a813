/*
 * Two separate requests share one view. The body and bean types pair setBedtime with onBedtimeSet
 * and setCustomMode with onCustomModeSet. Both requests share the single showError callback, and
 * Model adds nothing to VelsarenBedtimeOps.
 */
package contract;

import com.quanolin.dream.bean.VelsarenBedtimeBean;
import com.quanolin.dream.bean.VelsarenBedtimeBody;
import com.quanolin.dream.bean.VelsarenCustomModeSetBean;
import com.quanolin.dream.bean.VelsarenCustomModeSetBody;

/**
 * Bedtime and custom mode: SleepHabitSetFragment, VelsarenBedtimePresenter, VelsarenBedtimeModel.
 */
public interface VelsarenBedtimeContract {

    interface VelsarenBedtimeView {
        void showLoading();

        void hideLoading();

        void onBedtimeSet(VelsarenBedtimeBean bean);

        void onCustomModeSet(VelsarenCustomModeSetBean bean);

        void showError(String msg);
    }

    interface VelsarenBedtimeOps {
        void setBedtime(VelsarenBedtimeBody body);

        void setCustomMode(VelsarenCustomModeSetBody body);
    }

    interface Model extends VelsarenBedtimeOps {
    }
}
