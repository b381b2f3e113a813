package com.quanolin.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.v.magicmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old settings binding: every view is required, and unbind clears the fields once only. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentViewBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private View add(FrameLayout root, View view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    private FrameLayout settingsViews(boolean withLedSwitch) {
        FrameLayout root = new FrameLayout(context);
        add(root, new ConstraintLayout(context), R.id.rootView);
        add(root, new NestedScrollView(context), R.id.scrollView);
        int[] boxes = {R.id.strengthBox, R.id.backgroundControlBox, R.id.ledControlBox, R.id.overturnControlBox,
                R.id.privateControlBox, R.id.languageBox, R.id.feedbackBox, R.id.aboutBox, R.id.helpBox,
                R.id.premisionBox, R.id.deleteBox, R.id.chooseColor, R.id.noticeBox};
        for (int id : boxes) add(root, new LinearLayout(context), id);
        add(root, new Switch(context), R.id.background_control);
        add(root, withLedSwitch ? new Switch(context) : new TextView(context), R.id.led_control);
        add(root, new Switch(context), R.id.overturn_control);
        add(root, new Switch(context), R.id.private_control);
        add(root, new TextView(context), R.id.tv_language);
        add(root, new TextView(context), R.id.tv_strength);
        return root;
    }

    @Test
    public void bindsAllViewsAndUnbindsOnce() {
        FrameLayout root = settingsViews(true);
        SettingFragment fragment = new SettingFragment();
        SettingFragment_ViewBinding binding = new SettingFragment_ViewBinding(fragment, root);
        assertSame(root.findViewById(R.id.led_control), fragment.mLedControl);
        assertSame(root.findViewById(R.id.deleteBox), fragment.mDelete);

        binding.unbind();
        assertNull(fragment.mLedControl);
        assertNull(fragment.mTvStrength);
        assertThrows(IllegalStateException.class, binding::unbind);
    }

    @Test
    public void viewOfWrongTypeFailsTheBinding() {
        assertThrows(IllegalStateException.class,
                () -> new SettingFragment_ViewBinding(new SettingFragment(), settingsViews(false)));
    }
}
