/*
 * Colours the music wave view from the skin's version of R.color.colorPrimary. The resource ID is
 * fixed rather than read from attributes. applySkin resolves it at construction and on each skin
 * change.
 */
package com.quanolin.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.MusicWaveView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinMusicWaveView extends MusicWaveView implements SkinCompatSupportable {
    /**
     * Java runs field initialisers after super returns and before the constructor body, so this ID
     * is set by the time the constructor calls applySkin. A rejected ID is stored as 0, and the
     * colour is then left alone.
     */
    private int waveColorId = SkinCompatHelper.checkResourceId(R.color.colorPrimary);

    public SkinMusicWaveView(Context context) {
        this(context, null);
    }

    public SkinMusicWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinMusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void applySkin() {
        if (waveColorId != 0) {
            setColor(SkinCompatResources.getColor(getContext(), waveColorId));
        }
    }
}
