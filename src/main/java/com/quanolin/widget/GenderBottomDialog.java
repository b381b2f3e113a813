/*
 * Shows a gender choice with two options and a cancel entry, and reports the pick as a number
 * through a listener. The matching view binding fills in the three text views, then bindEvents
 * attaches throttled click handlers. A man click reports 1 and a woman click reports 0; cancel
 * reports nothing, and all three close the dialog. bindEvents and setGenderSelected read the bound
 * views, so they work only after binding has run.
 */
package com.quanolin.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class GenderBottomDialog extends BaseDialog {

    @BindView(R.id.genderMan)
    TextView mGenderMan;

    @BindView(R.id.genderWoman)
    TextView mGenderWoman;

    @BindView(R.id.genderCancel)
    TextView mGenderCancel;

    private OnGenderSelectListener selectListener;

    public GenderBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gender;
    }

    @Override
    public void bindEvents(View dialog) {
        ViewClickThrottle.setDefaultThrottledClick(mGenderMan,this::onManClicked);
        ViewClickThrottle.setDefaultThrottledClick(mGenderWoman,this::onWomanClicked);
        ViewClickThrottle.setDefaultThrottledClick(mGenderCancel,this::onCancelClicked);
    }

    private void onManClicked(View view){
        // The listener is optional; with none set, the dialog still closes.
        if (selectListener != null){
            selectListener.onGenderSelected(1);
        }
        dismiss();
    }

    private void onWomanClicked(View view){
        if (selectListener != null){
            selectListener.onGenderSelected(0);
        }
        dismiss();
    }

    private void onCancelClicked(View view){
        dismiss();
    }

    public void setOnSelectClickListener(OnGenderSelectListener listener){
        selectListener = listener;
    }

    /**
     * @param gender 1 for man, 0 for woman
     */
    public void setGenderSelected(int gender){
        // Any value other than 0 or 1, such as -1, leaves both options unselected.
        mGenderMan.setSelected(gender == 1);
        mGenderWoman.setSelected(gender == 0);
    }

    public interface OnGenderSelectListener{
        /**
         * On gender item click listener.
         * @param gender gender
         */
        void onGenderSelected(int gender);
    }
}
