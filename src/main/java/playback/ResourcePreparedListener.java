package playback;

/** Starts a prepared raw-resource sound of a course step. */
public class ResourcePreparedListener extends FilePreparedListener {

    /** owner: the course player the sound belongs to. */
    public ResourcePreparedListener(Object owner, int resId) {
        super(owner, "resource " + resId);
    }
}
