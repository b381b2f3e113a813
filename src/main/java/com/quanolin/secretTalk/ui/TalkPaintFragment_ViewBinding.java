/*
 * Connects TalkPaintFragment's fourteen view fields to views in an inflated layout, and later
 * clears them. The constructor looks up each id with Utils.findRequiredViewAsType. Its string
 * argument names the field for the error raised when a view is missing or of another type. unbind
 * works once: it nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.widget.autofittext.AutofitTextView;

public class TalkPaintFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null state is what makes a repeated unbind throw.
     */
    private TalkPaintFragment target;

    @UiThread
    public TalkPaintFragment_ViewBinding(TalkPaintFragment target, View source) {
        this.target = target;

        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
        target.mPaintView = Utils.findRequiredViewAsType(source, R.id.talkPaintView, "field 'mPaintView'", FingerView.class);
        target.mPlaySave = Utils.findRequiredViewAsType(source, R.id.play_save, "field 'mPlaySave'", AutofitTextView.class);
        target.mPostureAllBox = Utils.findRequiredViewAsType(source, R.id.posture_all_box, "field 'mPostureAllBox'", ConstraintLayout.class);
        target.mIvMyRhythm = Utils.findRequiredViewAsType(source, R.id.iv_my_rhythm, "field 'mIvMyRhythm'", ImageView.class);
        target.mIvPostureAll = Utils.findRequiredViewAsType(source, R.id.iv_posture_all, "field 'mIvPostureAll'", ImageView.class);
        target.mIvRhythmCancel = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_cancel, "field 'mIvRhythmCancel'", ImageView.class);
        target.mIvRhythmFlower = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_flower, "field 'mIvRhythmFlower'", ImageView.class);
        target.mIvRhythmHart = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_hart, "field 'mIvRhythmHart'", ImageView.class);
        target.mIvRhythmRound = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_round, "field 'mIvRhythmRound'", ImageView.class);
        target.mIvRhythmStart = Utils.findRequiredViewAsType(source, R.id.iv_rhythm_start, "field 'mIvRhythmStart'", ImageView.class);
        target.mIvRecordCancel = Utils.findRequiredViewAsType(source, R.id.iv_record_cancel, "field 'mIvRecordCancel'", ImageView.class);
        target.mGesturesDialog = Utils.findRequiredViewAsType(source, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
        target.mGesturesToast = Utils.findRequiredViewAsType(source, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is cleared, so the view fields can still be
        // reached below.
        TalkPaintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null. That is why TalkPaintFragment null-checks
        // mTvPlayTime and mGesturesDialog in callbacks that can arrive later.
        target.mTvPlayTime = null;
        target.mPaintView = null;
        target.mPlaySave = null;
        target.mPostureAllBox = null;
        target.mIvMyRhythm = null;
        target.mIvPostureAll = null;
        target.mIvRhythmCancel = null;
        target.mIvRhythmFlower = null;
        target.mIvRhythmHart = null;
        target.mIvRhythmRound = null;
        target.mIvRhythmStart = null;
        target.mIvRecordCancel = null;
        target.mGesturesDialog = null;
        target.mGesturesToast = null;

    }
}
