/*
 * Plain holder of a menu key, a mode index and a play flag, filled through setters and read back
 * through getters. The fields default to zero and false, and toString lists all three for logging.
 */
package com.quanolin.secretTalk.event;

public class TalkMenuInfoEvent {
    private int menuKey;
    private int modeIndex;
    private boolean isPlay;

    public int getMenuKey() {
        return menuKey;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setMenuKey(int menuKey) {
        this.menuKey = menuKey;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    @Override
    public String toString() {
        return "TalkMenuInfoEvent{" +
                "menuKey=" + menuKey +
                ", modeIndex=" + modeIndex +
                ", isPlay=" + isPlay +
                '}';
    }
}
