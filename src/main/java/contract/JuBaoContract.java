package contract;

/**
 * The report screen JuBaoActivity and JuBaoPresenter.
 */
public interface JuBaoContract {

    interface IView {
        void onSubmitSuccess();

        void onSubmitError();

        void onLoadingStart();

        void onLoadingEnd();
    }
}
