package contract;

/**
 * The model side of CommentContract (DreamCommentModel).
 */
public interface DreamCommentContract {

    interface Model extends CommentContract.DreamManageOps {
    }
}
