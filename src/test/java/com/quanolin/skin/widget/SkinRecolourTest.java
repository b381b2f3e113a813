package com.quanolin.skin.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;

import com.v.magicmotion.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatUserThemeManager;

/**
 * A skin-aware widget on screen takes the new skin colour (looked up by the colour's entry name)
 * when the skin manager announces a change.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinRecolourTest {

    @Before
    @After
    public void resetUserTheme() {
        SkinCompatUserThemeManager.get().clearColors();
        SkinCompatUserThemeManager.get().apply();
    }

    @Test
    public void tintedImageTakesTheNewPrimaryColourOnSkinChange() {
        Application app = RuntimeEnvironment.getApplication();
        // MainApplication.onCreate set up the engine; the manager is a process singleton, so it
        // is pointed at this test's application (its activities) again.
        SkinCompatManager.init(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        AttributeSet skinned = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.tint, "@color/colorPrimary").build();
        AttributeSet framework = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.tint, "@android:color/black").build();
        SkinTintImageView primaryImage = new SkinTintImageView(activity, skinned);
        SkinTintImageView blackImage = new SkinTintImageView(activity, framework);
        LinearLayout root = new LinearLayout(activity);
        root.addView(primaryImage);
        root.addView(blackImage);
        activity.setContentView(root);

        assertEquals(app.getColor(R.color.colorPrimary),
                ImageViewCompat.getImageTintList(primaryImage).getDefaultColor());

        SkinCompatUserThemeManager.get().addColorState(R.color.colorPrimary, "#00AA55");
        SkinCompatManager.getInstance().notifyUpdateSkin();

        assertEquals(Color.parseColor("#00AA55"),
                ImageViewCompat.getImageTintList(primaryImage).getDefaultColor());
        // A framework colour is not the skin's to replace.
        assertEquals(Color.BLACK, ImageViewCompat.getImageTintList(blackImage).getDefaultColor());
    }
}
