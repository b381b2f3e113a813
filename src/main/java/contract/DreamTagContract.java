package contract;

/**
 * The model side of DreamDiaryContract (DreamTagModel).
 */
public interface DreamTagContract {

    interface Model extends DreamDiaryContract.DreamTagOps {
    }
}
