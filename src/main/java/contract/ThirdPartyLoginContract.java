/*
 * LoginView is also extended by RegisterContract.ContextView, so one view type serves both this
 * register flow and third-party login. register takes a uuid, the old and new name, and a new
 * password.
 */
package contract;

/**
 * Register with a generated nickname: the register screen and MultiParamPresenter/RegisterModelImpl.
 */
public interface ThirdPartyLoginContract {

    interface LoginView {
        void showLoading();

        void hideLoading();

        void onLoginSuccess();

        void onLoginFailed(String msg);

        void onPrivacyAgreed();

        void onCheckUserResult(String result);

        void applyPrivacyPermissions();

        void onEmptyData();
    }

    interface MultiParamOps {
        void register(String uuid, String oldName, String newName, String newPwd);
    }
}
