package contract;

/**
 * The model side of DreamCommentPostContract (DreamCommentWriteModel).
 */
public interface DreamCommentWriteContract {

    interface Model extends DreamCommentPostContract.DreamCommentPostOps {
    }
}
