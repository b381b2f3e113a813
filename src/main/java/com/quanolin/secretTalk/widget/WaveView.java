package com.quanolin.secretTalk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanolin.widget.MusicWaveView;

/**
 * The conversation's music-mode wave: the music wave view under the name the conversation screen
 * and its layout use.
 */
public class WaveView extends MusicWaveView {
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
