/*
 * Sheet for choosing gender. The man and woman rows report a code through OnGenderSelectListener
 * and close the sheet, while the cancel row only closes it. setGender marks the current choice and
 * can be called any time after construction, since the rows are bound in the base constructor.
 */
package com.quanolin.widget.bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class GenderBottomDialog extends BaseBottomSheetDialog {

    private OnGenderSelectListener listener;
    @BindView(R.id.genderMan)
    TextView mGenderMan;
    @BindView(R.id.genderWoman)
    TextView mGenderWoman;
    @BindView(R.id.genderCancel)
    TextView mGenderCancel;

    public GenderBottomDialog(@NonNull Context context) {
        super(context);
    }

    private void onManClick(View v){
        if (listener != null) {
            // Code 1 means the man row; setGender uses the same mapping.
            listener.onSelect(1);
        }
        dismiss();
    }

    private void onWomanClick(View v){
        if (listener != null) {
            // Code 0 means the woman row.
            listener.onSelect(0);
        }
        dismiss();
    }

    /**
     * Sends no callback, so the listener cannot tell this apart from an outside tap.
     */
    private void onCancelClick(View v){
        dismiss();
    }

    /**
     * Any value other than 0 or 1, for example -1, leaves both rows unselected.
     */
    public void setGender(int gender) {
        mGenderMan.setSelected(gender == 1);
        mGenderWoman.setSelected(gender == 0);
    }

    public void setOnSelectClickListener(OnGenderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        ViewClickThrottle.setDefaultThrottledClick(mGenderMan, (v)->onManClick(v));
        ViewClickThrottle.setDefaultThrottledClick(mGenderWoman, (v)->onWomanClick(v));
        ViewClickThrottle.setDefaultThrottledClick(mGenderCancel, (v)->onCancelClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gender;
    }

    public interface OnGenderSelectListener {
        void onSelect(int gender);
    }
}
