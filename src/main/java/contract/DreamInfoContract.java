package contract;

/**
 * The model side of DreamDetailContract (DreamInfoModel).
 */
public interface DreamInfoContract {

    interface Model extends DreamDetailContract.DreamDetailOps {
    }
}
