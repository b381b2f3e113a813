package contract;

/**
 * The model side of DreamActionContract (DeleteUserModel).
 */
public interface DeleteUserContract {

    interface Model extends DreamActionContract.DreamActionOps {
    }
}
