/*
 * Plain data holder for one game's ids, texts and three screenshot resource ids.
 */
package com.quanolin.webgames;

/**
 * game info
 */
public class GameInfo {
    public int gameId;//ID
    public int iconRes;
    public int circleIconRes;
    public String title;
    public String description;
    public int[] screenshots = new int[3];
}
