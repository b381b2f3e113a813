/*
 * Builds a GameInfo for a game type from Android resources, and picks Chinese or English
 * screenshots by the device language. One shared instance is kept, and the context passed to
 * getInstance is stored statically. So getInstance must be called with a non-null context before
 * getGameInfo reads any resources.
 */
package com.quanolin.webgames;

import android.content.Context;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;

/**
 * game info provider
 */
public class GameInfoProvider {
    public static final int GAME_BUBBLE = 1;
    public static final int GAME_GUITAR = 2;
    /**
     * No case in getGameInfo handles this type, so it yields a GameInfo with only gameId set: the
     * resource ids stay 0 and title and description stay null.
     */
    public static final int GAME_TYPE_THREE = 3;
    private static GameInfoProvider instance;
    private static Context appContext;

    public static GameInfoProvider getInstance(Context context) {
        // A null context keeps the previously stored one; a non-null one replaces it for every
        // later getGameInfo call.
        if (context != null) appContext = context;
        if (instance == null) instance = new GameInfoProvider();

        return instance;
    }

    /**
     * get game info
     */
    public GameInfo getGameInfo(int type) {
        boolean isCn = ScreenUtils.isChinese(appContext);
        GameInfo gameInfo = new GameInfo();
        gameInfo.gameId = type;
        switch (type) {
            case GAME_BUBBLE:
                gameInfo.iconRes = R.mipmap.wg_bubble;
                gameInfo.circleIconRes = R.mipmap.wg_bubble_circle;
                gameInfo.title = appContext.getResources().getString(R.string.game_bubble);
                gameInfo.description = appContext.getResources().getString(R.string.game_bubble_desc);
                gameInfo.screenshots[0] = R.mipmap.wg_bubble1;
                // Only the second and third screenshots have language variants; the first one is
                // shared.
                gameInfo.screenshots[1] = isCn ? R.mipmap.wg_bubble2 : R.mipmap.wg_bubble2_en;
                gameInfo.screenshots[2] = isCn ? R.mipmap.wg_bubble3 : R.mipmap.wg_bubble3_en;
                break;

            case GAME_GUITAR:
                gameInfo.iconRes = R.mipmap.wg_guitar;
                gameInfo.circleIconRes = R.mipmap.wg_guitar_circle;
                gameInfo.title = appContext.getResources().getString(R.string.game_guitar);
                gameInfo.description = appContext.getResources().getString(R.string.game_guitar_desc);
                gameInfo.screenshots[0] = R.mipmap.wg_guitar1;
                gameInfo.screenshots[1] = isCn ? R.mipmap.wg_guitar2 : R.mipmap.wg_guitar2_en;
                gameInfo.screenshots[2] = isCn ? R.mipmap.wg_guitar3 : R.mipmap.wg_guitar3_en;
                break;
        }

        return gameInfo;
    }
}
