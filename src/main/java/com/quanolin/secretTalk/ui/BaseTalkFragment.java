/*
 * Shared base for the talk fragments. It records whether the fragment is hidden so that
 * isViewActive also requires it to be shown, and reads saved mode indexes from TalkPreferences. It
 * posts timer and menu events on RxBus. When the hidden state flips, onHiddenChanged calls the
 * resumeTalk or pauseTalk hook: subclasses must implement resumeTalk, and pauseTalk does nothing
 * by default.
 */
package com.quanolin.secretTalk.ui;

import android.util.Log;

import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.rx.RxBus;
import com.quanolin.secretTalk.TalkPreferences;
import com.quanolin.secretTalk.event.EggTimerInfoEvent;
import com.quanolin.secretTalk.event.TalkMenuInfoEvent;

public abstract class BaseTalkFragment extends GestureBaseFragment {
    /**
     * Starts true, so a fragment that was never hidden counts as active; only onHiddenChanged
     * changes it.
     */
    private boolean visible = true;

    @Override
    protected boolean isViewActive() {
        return super.isViewActive() && visible;
    }

    int getSavedIndex(int type) {
        TalkPreferences talkPreferences = TalkPreferences.getInstance();
        return talkPreferences.getMenuModeIndex(type);
    }

    void postTimerInfo(int min, int s, int index) {
        EggTimerInfoEvent event = new EggTimerInfoEvent();
        event.setMinute(min);
        event.setSecond(s);
        event.setModeIndex(index);
        RxBus.getInstance().post(event);
        Log.d(tag, "onChanged: " + event.toString());
    }

    void postMenuInfo(int menu, int index, String from) {
        TalkMenuInfoEvent event = new TalkMenuInfoEvent();
        event.setMenuKey(menu);
        event.setModeIndex(index);
        Log.d(tag, "postMenuInfo: " + event.toString() + ",from:" + from);
        RxBus.getInstance().post(event);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is set before the hook runs, so isViewActive already reports the new state
        // inside resumeTalk or pauseTalk.
        if (!hidden) {
            visible = true;
            resumeTalk();
        } else {
            visible = false;
            pauseTalk();
        }
    }

    protected void pauseTalk() {
    }

    protected abstract void resumeTalk();

}
