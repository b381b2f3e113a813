/*
 * Holds one game entry: a string resource for its name, an array resource for its cover images, a
 * tier and an associated class. The three-argument constructor sets tier to 0, the four-argument
 * one takes it explicitly; there are no setters.
 */
package com.quanolin.game;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

public class GameItem {
    private int nameRes;
    private int imagesRes;
    private int tier;
    private Class<?> targetClass;
    /**
     * @param nameRes    游戏名称
     * @param imagesRes  游戏封面
     * @param targetClass 关联的类
     */
    public GameItem(@StringRes int nameRes, @ArrayRes int imagesRes,
                    Class<?> targetClass) {
        this.nameRes = nameRes;
        this.imagesRes = imagesRes;
        // Entries built without a tier get 0.
        this.tier = 0;
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public GameItem(@StringRes int nameRes, @ArrayRes int imagesRes,
                    int tier, Class<?> targetClass) {
        this.nameRes = nameRes;
        this.imagesRes = imagesRes;
        this.tier = tier;
        this.targetClass = targetClass;
    }

    public int getTier() {
        return tier;
    }

    public int getImagesRes() {
        return imagesRes;
    }

    public int getNameRes() {
        return nameRes;
    }
}
