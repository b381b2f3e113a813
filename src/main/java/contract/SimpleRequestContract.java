/*
 * login takes account and password strings. The view gets showSuccess with no payload, or
 * showError with a message.
 */
package contract;

/**
 * Login with name and password: SimpleRequestPresenter/LoginModelImpl.
 */
public interface SimpleRequestContract {

    interface SimpleRequestView {
        void showLoading();

        void hideLoading();

        void showSuccess();

        void showError(String msg);
    }

    interface SimpleRequestOps {
        void login(String account, String password);
    }
}
