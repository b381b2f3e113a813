package contract;

/**
 * The model side of VelsarenContract (DreamVersionModel).
 */
public interface DreamVersionContract {

    interface Model extends VelsarenContract.VelsarenOps {
    }
}
