/*
 * Centered dialog built on BaseBottomSheetDialog with a single agree button. The size hooks make
 * the window 90% of the screen width and 60% of its height, and outside touches do not close it.
 * The button gets a rounded background in the skin's primary color. A click calls the listener's
 * onDismiss and then dismisses.
 */
package com.quanolin.widget.dialogfragment;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

import com.v.magicmotion.R;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.autofittext.AutofitTextView;

@SuppressLint("ValidFragment")
public class EggDialog extends BaseBottomSheetDialog {
    
    private AutofitTextView agreeButton;
    
    private OnEggListener listener;
    
    private void bindClicks() {
        
        ViewClickThrottle.setDefaultThrottledClick(agreeButton, this::onAgreeClicked);
    }
    
    
    private void onAgreeClicked(View v) {
        if (null != listener) {
            listener.onDismiss();
        }
        dismiss();
    }
    
    public interface OnEggListener {
        void onConfirm();
        
        void onDismiss();
    }
    
    public void setListener(OnEggListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onInitView(View view) {
        agreeButton = view.findViewById(R.id.agree);
        agreeButton.setBackground(DrawableUtils.createCornerDrawable(
                8, 0, 0, SkinHelper.getPrimaryColor()
        ));
        // Sets the smallest size the autofit text may shrink to.
        agreeButton.setMinTextSize(2);
        bindClicks();
    }
    
    @Override
    public int getHeight() {
        // This value is positive, so the base onStart uses it in pixels, e.g. a 1920 px tall
        // screen gives 1152.
        return (int) (ScreenUtils.getScreenHeight() * 0.6);
    }
    
    @Override
    public int getWidth() {
        // A 1080 px wide screen gives 972 px.
        return (int) (ScreenUtils.getScreenWidth() * 0.9);
    }
    
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
    
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_egg;
    }
}
