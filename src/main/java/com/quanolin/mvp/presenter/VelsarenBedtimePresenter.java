/*
 * Saves bedtime and custom-mode settings through VelsarenBedtimeModel for the bedtime view. Each
 * save method shows loading and passes its body to the matching model setter. Results come back as
 * a VelsarenBedtimeBean or a VelsarenCustomModeSetBean through separate callbacks, while errors
 * from either request share one onError and reach showError. Only onComplete hides loading, so the
 * view stays loading after a result or error until the model also calls onComplete.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.VelsarenBedtimeBean;
import com.quanolin.dream.bean.VelsarenBedtimeBody;
import com.quanolin.dream.bean.VelsarenCustomModeSetBean;
import com.quanolin.dream.bean.VelsarenCustomModeSetBody;
import com.quanolin.mvp.model.VelsarenBedtimeModel;

import contract.VelsarenBedtimeContract;

public class VelsarenBedtimePresenter implements VelsarenBedtimeModel.BedtimeCallback {

    private VelsarenBedtimeContract.VelsarenBedtimeView view;

    private VelsarenBedtimeContract.VelsarenBedtimeOps model;

    public VelsarenBedtimePresenter(VelsarenBedtimeContract.VelsarenBedtimeView view) {
        this.view = view;
        model = new VelsarenBedtimeModel(this);
    }

    @Override
    public void onBedtimeSet(VelsarenBedtimeBean bean) {
        view.onBedtimeSet(bean);
    }

    @Override
    public void onCustomModeSet(VelsarenCustomModeSetBean customModeSetBean) {
        view.onCustomModeSet(customModeSetBean);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    public void saveBedtime(VelsarenBedtimeBody body) {
        view.showLoading();
        model.setBedtime(body);
    }

    public void saveCustomMode(VelsarenCustomModeSetBody body) {
        view.showLoading();
        model.setCustomMode(body);
    }
}
