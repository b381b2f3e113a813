package contract;

/**
 * The model side of VersionContract (DreamVersionUpdateModel).
 */
public interface DreamVersionUpdateContract {

    interface Model extends VersionContract.DreamVersionOps {
    }
}
