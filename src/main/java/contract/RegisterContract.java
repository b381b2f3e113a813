package contract;

import android.content.Context;

/**
 * Third-party login from the register screen: ContextPresenter/ThirdLoginModelImpl.
 */
public interface RegisterContract {

    interface ContextView extends ThirdPartyLoginContract.LoginView {
    }

    interface ContextOps {
        void login(Context context, int loginType);
    }
}
