/*
 * Binds ChooseColorActivity's views. It looks up 26 views by id and assigns them to the activity's
 * fields, and unbind sets the same 26 fields back to null. The views include the title bar, two
 * color pickers with text inputs and alpha seek bars, a radio group with three buttons, two Flow
 * helpers, two Groups, five circular images, a RecyclerView and an apply button. BaseActivity
 * creates this object through ButterKnife.bind after setContentView and calls unbind in onDestroy.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.vt.magicmotion.R;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.ColorPickerView;

public class ChooseColorActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the bindings as
     * released.
     */
    private ChooseColorActivity target;

    @UiThread
    public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
        // The one-argument form searches the activity's decor view, so the layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseColorActivity_ViewBinding(ChooseColorActivity target, View source) {
        // Lookups run in order; the first missing or wrongly typed view throws, and no later field
        // is assigned.
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the given class, and the
        // message names the field.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleRightText = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.title_right_text, "field 'mTitleRightText'", TextView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvTheme, "field 'mTvTheme'", TextView.class);
        target.mTvSecondTheme = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvSecondTheme, "field 'mTvSecondTheme'", TextView.class);
        target.mColorPickerView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.colorPickerView, "field 'mColorPickerView'", ColorPickerView.class);
        // Flow and Group are ConstraintLayout helpers with their own ids, so they are found like
        // any other view.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.menuFlowLayout, "field 'mFlowLayout'", Flow.class);
        target.mGameFlowLayout = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gameFlowLayout, "field 'mGameFlowLayout'", Flow.class);
        target.mEtFirstThemeColor = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.firstThemeColor, "field 'mEtFirstThemeColor'", TextInputEditText.class);
        // Only the RadioGroup is bound here; its three buttons are looked up separately below.
        target.mSwitchTheme = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.switchTheme, "field 'mSwitchTheme'", RadioGroup.class);
        target.mSecondColorPickerView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.secondColorPickerView, "field 'mSecondColorPickerView'", ColorPickerView.class);
        target.mEtSecondThemeColor = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.secondThemeColor, "field 'mEtSecondThemeColor'", TextInputEditText.class);
        target.mBtnApply = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.btnApply, "field 'mBtnApply'", Button.class);
        target.mColorPickerGroup = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.colorPickerGroup, "field 'mColorPickerGroup'", Group.class);
        target.mColorInputGroup = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.colorInputGroup, "field 'mColorInputGroup'", Group.class);
        // Five separate CircularImageView ids, each bound to its own field.
        target.mIvB = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivB, "field 'mIvB'", CircularImageView.class);
        target.mIvC = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivC, "field 'mIvC'", CircularImageView.class);
        target.mIvD = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivD, "field 'mIvD'", CircularImageView.class);
        target.mIvE = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivE, "field 'mIvE'", CircularImageView.class);
        target.mIvF = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivF, "field 'mIvF'", CircularImageView.class);
        // The lookups are independent, so the second seek bar coming before the first has no
        // effect.
        target.mSecondAlphaSeekBar = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.second_alpha_seek_bar, "field 'mSecondAlphaSeekBar'", SeekBar.class);
        target.mFirstAlphaSeekBar = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.first_alpha_seek_bar, "field 'mFirstAlphaSeekBar'", SeekBar.class);
        target.mRbColor = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rb_color, "field 'mRbColor'", RadioButton.class);
        target.mRbDevice = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rb_device, "field 'mRbDevice'", RadioButton.class);
        target.mRbPicker = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rb_picker, "field 'mRbPicker'", RadioButton.class);
        target.mRvTheme = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvTheme, "field 'mRvTheme'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseColorActivity target = this.target;
        // A second unbind finds target null and throws, so BaseActivity calls it at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here; a new @BindView field needs a
        // line in both places.
        target.mBack = null;
        target.mTitle = null;
        target.mTitleRightText = null;
        target.mTvTheme = null;
        target.mTvSecondTheme = null;
        target.mColorPickerView = null;
        target.mFlowLayout = null;
        target.mGameFlowLayout = null;
        target.mEtFirstThemeColor = null;
        target.mSwitchTheme = null;
        target.mSecondColorPickerView = null;
        target.mEtSecondThemeColor = null;
        target.mBtnApply = null;
        target.mColorPickerGroup = null;
        target.mColorInputGroup = null;
        target.mIvB = null;
        target.mIvC = null;
        target.mIvD = null;
        target.mIvE = null;
        target.mIvF = null;
        target.mSecondAlphaSeekBar = null;
        target.mFirstAlphaSeekBar = null;
        target.mRbColor = null;
        target.mRbDevice = null;
        target.mRbPicker = null;
        target.mRvTheme = null;
    }
}
