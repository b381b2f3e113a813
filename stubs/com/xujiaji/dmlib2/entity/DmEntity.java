/*
 * Stand-in for dmlib2 (com.github.xujiaji:dmlib2, JitPack only): one barrage item on screen, its
 * view and where it is drawn.
 */
package com.xujiaji.dmlib2.entity;

import android.view.View;

public class DmEntity {
    public final View view;
    public float x;
    public float y;

    public DmEntity(View view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }
}
