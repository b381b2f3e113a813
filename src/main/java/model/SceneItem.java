package model;

/**
 * One scene of the scene pages: its level pattern (one 0..100 level per step) and whether it is
 * the chosen one and playing.
 */
public class SceneItem {

    private final byte[] level;
    private boolean selected;
    private boolean playing;

    public SceneItem(boolean selected, byte[] level) {
        this.selected = selected;
        this.level = level;
    }

    public byte[] getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Chosen in the scene dialog (its switch on and this scene's mode). */
    public boolean isActive() {
        return selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
