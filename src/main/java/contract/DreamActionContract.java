package contract;

/**
 * Deleting the account and its data: DeleteUserActivity, PermissionSettingsActivity,
 * DreamActionPresenter, DeleteUserModel.
 */
public interface DreamActionContract {

    interface DreamActionView {
        void onLoadingStart();

        void onLoadingEnd();

        void onDeleteSuccess();

        void onDeleteFailed(String msg);
    }

    interface DreamActionOps {
        void deleteUser();
    }
}
