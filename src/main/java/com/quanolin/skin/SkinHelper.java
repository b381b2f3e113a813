/*
 * Sets and reads the app's colour theme through the skin-support library's user theme.
 * applyThemeByType maps a camera mode type to a pair of colour strings kept as string resources.
 * applyThemeIfChanged compares that pair with the user theme's current primary and second colours
 * and calls applyTheme only when they differ. applyTheme rebuilds the user theme's colours and
 * selector states, then notifies the skin manager and applies the theme. The getters resolve
 * colorPrimary and second_theme_color through the skin when it supplies them, and otherwise fall
 * back to the app's own resources.
 */
package com.quanolin.skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.v.magicmotion.R;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.utils.MainApplication;

import skin.support.SkinCompatManager;
import skin.support.content.res.ColorState;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;
import skin.support.widget.SkinCompatHelper;

public class SkinHelper {

    private static final String LOG_TAG = "SkinHelper";

    /**
     * Scales the colour's existing alpha instead of replacing it. An opaque colour (alpha 255)
     * with 0.05 gives 12.75, rounded to 13, while red, green and blue stay the same.
     */
    public static int applyAlpha(int color, float alphaValue) {
        int alpha = Math.round(Color.alpha(color) * alphaValue);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Only strings starting with "#" have their length checked, which allows #RRGGBB (7
     * characters) or #AARRGGBB (9). "#FFF" is rejected, and a string without "#" passes whatever
     * it contains.
     */
    private static boolean isInvalidColor(String colorStr) {
        // 颜色字符串无效
        return TextUtils.isEmpty(colorStr) || (colorStr.startsWith("#") && colorStr.length() != 7 && colorStr.length() != 9);
    }

    public static float dpToPx(int dp) {
        // Converts using the display density, so 10 dp is 30 px at a density of 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MainApplication.getContext().getResources().getDisplayMetrics());
    }

    public static int getPressedColor() {
       // The pressed colour is the current primary colour at one twentieth of its alpha.
       return applyAlpha(getPrimaryColor(), 0.05f);
    }

    private static String getStringById(@StringRes int stringId) {
        Resources resources = MainApplication.getContext().getResources();
        return resources.getString(stringId);
    }

    /**
     * Returns the entry name of the colour resource, not its colour value.
     */
    private static String getColorName(@ColorRes int colorId) {
        Resources resources = MainApplication.getContext().getResources();
        return resources.getResourceEntryName(colorId);
    }

    /**
     * A non-zero id from SkinCompatHelper.checkResourceId is resolved through the skin. Zero falls
     * back to the app's own colour resource.
     */
    public static int getSecondThemeColor() {
        int resId = SkinCompatHelper.checkResourceId(R.color.second_theme_color);
        // The app's own value is read on every call, even when the skin value is the one returned.
        int normal = MainApplication.getContext().getResources().getColor(R.color.second_theme_color);
        return resId != 0 ? SkinCompatResources.getColor(MainApplication.getContext(), resId) : normal;

    }
    public static int getPrimaryColor() {
        int resId = SkinCompatHelper.checkResourceId(R.color.colorPrimary);
        int normal = MainApplication.getContext().getResources().getColor(R.color.colorPrimary);
        return resId != 0 ? SkinCompatResources.getColor(MainApplication.getContext(), resId) : normal;
    }

    /**
     * Same lookup as getPrimaryColor, but returns a ColorStateList.
     */
    public static ColorStateList getPrimaryColorStateList() {
        int resId = SkinCompatHelper.checkResourceId(R.color.colorPrimary);
        ColorStateList normal = MainApplication.getContext().getResources().getColorStateList(R.color.colorPrimary);
        return resId != 0 ? SkinCompatResources.getColorStateList(MainApplication.getContext(), resId) : normal;
    }


    /**
     * Maps a camera mode type to the string resources that hold its primary and second colours.
     * Types not listed, and type 6 with a model code not listed, keep the default pair.
     */
    public static void applyThemeByType(int cameraModeType) {
        ThemeColors themeColors = new ThemeColors(R.string.default_theme_color,R.string.default_second_color);
        switch (cameraModeType){
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 22:
            case 57:
                themeColors = new ThemeColors(R.string.odv_theme_color,R.string.odv_second_color);
                break;
            case 25:
            case 29:
            case 30:
            case 34:
            case 53:
            case 54:
            case 55:
                themeColors = new ThemeColors(R.string.sundi_nyx_umi_theme_color,R.string.sundi_nyx_umi_second_color);
                break;
            case 24:
                themeColors = new ThemeColors(R.string.lotos_theme_color,R.string.lotos_second_color);
                break;
            case 23:
            case 33:
                themeColors = new ThemeColors(R.string.fugu_theme_color,R.string.fugu_second_color);
                break;
            case 1:
            case 28:
            case 36:
            case 47:
                themeColors = new ThemeColors(R.string.eidolon_theme_color,R.string.eidolon_second_color);
                break;
            case 38:
            case 39:
                themeColors = new ThemeColors(R.string.zenith_theme_color,R.string.zenith_second_color);
                break;
            case 8:
            case 32:
            case 49:
                themeColors = new ThemeColors(R.string.flamingo_theme_color,R.string.flamingo_second_color);
                break;
            case 6:
                // the colors depend on the model of the connected device
                int productModel = DeviceHelper.getInstance().getModelCode();
                if (productModel == 819) {
                    themeColors = new ThemeColors(R.string.vini_theme_color, R.string.vini_second_color);
                } else if (productModel == 1092) {
                    themeColors = new ThemeColors(R.string.mini_vibe_theme_color, R.string.mini_vibe_second_color);
                }
                break;
            case 2:
                themeColors = new ThemeColors(R.string.mini_vibe_theme_color, R.string.mini_vibe_second_color);
                break;
            case 51:
                themeColors = new ThemeColors(R.string.vini_theme_color, R.string.vini_second_color);
                break;
            case 35:
            case 60:
                themeColors = new ThemeColors(R.string.fun01_theme_color, R.string.fun01_second_color);
                break;
            default:
                themeColors = new ThemeColors(R.string.default_theme_color, R.string.default_second_color);
                break;
        }
        // Goes through the change check, so calling again with a type that maps to the same
        // colours leaves the theme untouched.
        applyThemeIfChanged(themeColors);
    }

    private static void applyThemeIfChanged(ThemeColors themeColors) {
        if(themeColors !=null){
            // The resource texts are the colour strings that applyTheme validates and stores.
            String primary = getStringById(themeColors.themeColorRes);
            String second = getStringById(themeColors.secondColorRes);
            ColorState colorPrimaryEntity = SkinCompatUserThemeManager.get().getColorState(R.color.colorPrimary);
            ColorState colorSecondEntity =  SkinCompatUserThemeManager.get().getColorState(R.color.second_theme_color);
            // A missing state counts as a change, so the first call always applies. Otherwise both
            // stored defaults must equal the resource strings exactly, case included, for the
            // update to be skipped.
            if( colorPrimaryEntity == null || colorSecondEntity == null
                    || !primary.equals(colorPrimaryEntity.getColorDefault())
                    ||!second.equals(colorSecondEntity.getColorDefault())){
                applyTheme(primary,second);
            }
        }
    }

    /**
     * 应用全局主题颜色
     *
     * @param themeColorStr 主题颜色#xxxxxx
     * @param secondColorStr  辅助颜色#xxxxxx
     */
    public static void applyTheme(String themeColorStr,String secondColorStr) {
        Log.d("TAG","themeColor: "+themeColorStr +",secondColor: "+ secondColorStr);
        // Both strings are checked before any call on the user theme, so a rejected pair leaves the
        // current theme as it is.
        if (isInvalidColor(themeColorStr)) {
            Log.e(LOG_TAG, "主题颜色弄错了！");
            return;
        }
        if (isInvalidColor(secondColorStr)) {
            Log.e(LOG_TAG, "辅助颜色弄错了！");
            return;
        }
        // Everything added earlier is dropped first, so afterwards only the states added below
        // remain.
        SkinCompatUserThemeManager.get().clearColors();
        SkinCompatUserThemeManager.get().clearDrawables();
        // White, 333 and 999 are re-added with fixed values, because clearing removed them and the
        // selectors below refer to them.
        SkinCompatUserThemeManager.get().addDrawablePath(R.color.white, "#FFFFFF");
        SkinCompatUserThemeManager.get().addColorState(R.color.white, "#FFFFFF");
        SkinCompatUserThemeManager.get().addColorState(R.color.color_333, "#333333");
        SkinCompatUserThemeManager.get().addColorState(R.color.color_999, "#999999");
        SkinCompatUserThemeManager.get().addColorState(R.color.colorPrimary, themeColorStr);
        SkinCompatUserThemeManager.get().addColorState(R.color.second_theme_color, secondColorStr);
        // This check comes right after colorPrimary is added, so the three selectors are normally
        // rebuilt. The else branches run only when that state is absent, and then remove just the
        // first selector state found, in the order 333, 999, white.
        if (SkinCompatUserThemeManager.get().getColorState(R.color.colorPrimary) != null) {
            // Selected and checked use the primary colour, while default and focused stay dark
            // grey.
            SkinCompatUserThemeManager.get().addColorState(
                    R.color.selector_menu_text_color_theme_333,
                    new ColorState.ColorBuilder()
                            .setColorSelected(MainApplication.getContext(), R.color.colorPrimary)
                            .setColorDefault(MainApplication.getContext(), R.color.color_333)
                            .setColorChecked(MainApplication.getContext(), R.color.colorPrimary)
                            .setColorFocused(MainApplication.getContext(), R.color.color_333)
                            .build()
            );
            SkinCompatUserThemeManager.get().addColorState(
                    R.color.selector_menu_text_color_theme_999,
                    new ColorState.ColorBuilder()
                            .setColorSelected(MainApplication.getContext(), R.color.colorPrimary)
                            .setColorDefault(MainApplication.getContext(), R.color.color_999)
                            .setColorChecked(MainApplication.getContext(), R.color.colorPrimary)
                            .setColorFocused(MainApplication.getContext(), R.color.color_999)
                            .build()
            );
            // The pairing is reversed here: selected and checked are white, and default and
            // focused use the primary colour.
            SkinCompatUserThemeManager.get().addColorState(
                    R.color.selector_menu_text_color_theme_white,
                    new ColorState.ColorBuilder()
                            .setColorSelected(MainApplication.getContext(), R.color.white)
                            .setColorDefault(MainApplication.getContext(), R.color.colorPrimary)
                            .setColorChecked(MainApplication.getContext(), R.color.white)
                            .setColorFocused(MainApplication.getContext(), R.color.colorPrimary)
                            .build()
            );

        }else if(SkinCompatUserThemeManager.get().getColorState(R.color.selector_menu_text_color_theme_333) != null){
            SkinCompatUserThemeManager.get().removeColorState(R.color.selector_menu_text_color_theme_333);
        }else if(SkinCompatUserThemeManager.get().getColorState(R.color.selector_menu_text_color_theme_999) != null){
            SkinCompatUserThemeManager.get().removeColorState(R.color.selector_menu_text_color_theme_999);
        }else if(SkinCompatUserThemeManager.get().getColorState(R.color.selector_menu_text_color_theme_white) != null){
            SkinCompatUserThemeManager.get().removeColorState(R.color.selector_menu_text_color_theme_white);
        }
        // Views are told about the new skin first, and then the user theme is applied.
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }
    /**
     * Holds two string resource ids whose texts are the primary and second colours of one theme.
     */
    private static class ThemeColors {
        private int themeColorRes;
        private int secondColorRes;

        public ThemeColors(@StringRes int themeColorRes, @StringRes int secondColorRes){
            this.themeColorRes =themeColorRes;
            this.secondColorRes = secondColorRes;
        }
    }


}
