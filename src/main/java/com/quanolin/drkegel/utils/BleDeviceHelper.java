/*
 * Stores the connected BLE device's type, subtype, vendor and firmware version in the
 * "bleDeviceInfo" preferences and turns the stored type and subtype into a display name. Two
 * static maps link each known subtype byte to a string resource: one for primary-type devices and
 * one for the secondary type. getVendorName picks a map by the stored type, and getDeviceList
 * builds one model entry per map key. The icon and support methods return fixed values.
 */
package com.quanolin.drkegel.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

import com.quanolin.drkegel.R;
import com.quanolin.utils.MainApplication;
import com.quanolin.drkegel.ble.ModelIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BleDeviceHelper {

    private static final String PREF_NAME = "bleDeviceInfo";

    public static final byte TYPE_NONE = -1;
    public static final byte TYPE_MAIN = 1;
    public static final byte TYPE_PRIMARY = 2;
    public static final byte TYPE_SECONDARY = 18;

    public static final byte SUBTYPE_FUN06 = 0x25;
    public static final byte SUBTYPE_SMV45 = 0x34;

    /**
     * These maps are public and mutable, so getVendorName and getDeviceList see whatever entries
     * are present, not only the ones added in the static block.
     */
    public static Map<Byte,Integer> funNameResIds = new HashMap<>();
    public static Map<Byte,Integer> smvNameResIds = new HashMap<>();

    static {
        funNameResIds.put(SUBTYPE_FUN06, R.string.VT_VTOY_FUN06);
        smvNameResIds.put(SUBTYPE_SMV45, R.string.VT_VTOY_SMV45);
    }

    public static boolean isBleSupported() {
        return true;
    }

    public static int getConnectedIcon() {
        return R.mipmap.kegel_icon_connected_device_default;
    }

    public static int getConnectingIcon() {
        return R.drawable.kegel_icon_connecting_device_default;
    }

    /**
     * Starts from the default vendor string and replaces it only when a name is found. For
     * example, type 18 with subtype 52 (0x34) yields the SMV45 string. An unset subtype of -1 has
     * no map entry, so unboxing the null resource id throws and the catch keeps the default. A
     * stored value outside -128..127 fails in Byte.parseByte and falls back the same way.
     */
    public static String getVendorName() {
        Context context = MainApplication.getContext();
        String name = context.getString(R.string.device_vendor_default);
        try {
            String vendor = String.valueOf(getDeviceSubType());
            String type = String.valueOf(getDeviceType());
            if (isSecondaryType(type)) {
                name = context.getResources().getString(smvNameResIds.get(Byte.parseByte(vendor)));
            } else {
                name = context.getResources().getString(funNameResIds.get(Byte.parseByte(vendor)));
            }
        } catch (Exception e) {
        }
        return name;
    }

    public static int getDeviceSubType() {
        return SharedPrefs.getInstance(PREF_NAME).getInt("deviceSubType",-1);
    }

    public static int getDeviceType() {
        return SharedPrefs.getInstance(PREF_NAME).getInt("deviceType",-1);
    }

    public static int getDisconnectedIcon() {
        return R.mipmap.kegel_icon_disconnected_device_default;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    public static String getFirmwareVersion() {
        return SharedPrefs.getInstance(PREF_NAME).getString("firmwareVersion","");
    }

    /**
     * 在字符串末尾添加“注册标识”
     */
    public static SpannableStringBuilder appendRegisteredMark(String text, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final String markText = "\u00AE";
        builder.append(markText);

        // The mark starts right after the original text, so for "Kegel" both spans cover index 5
        // to 6 and only the mark is raised and resized.
        int position = text.length();

        SuperscriptSpan superscriptSpan = new SuperscriptSpan();
        builder.setSpan(superscriptSpan, position, position + markText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 绝对尺寸，限制字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        // textSize is read as dp, not pixels, because the span was built with its dip flag set.
        builder.setSpan(sizeSpan, position, position + markText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Primary-type entries are added before secondary ones, and within each map the order follows
     * HashMap iteration. With only the static block's entries, the list holds two models.
     */
    public static ArrayList<ModelIdentifier> getDeviceList() {
        ArrayList<ModelIdentifier> allDevices = new ArrayList<>();
        for (Map.Entry<Byte,Integer> entry : funNameResIds.entrySet()) {
            ModelIdentifier device = new ModelIdentifier(TYPE_MAIN, TYPE_PRIMARY, entry.getKey(), TYPE_NONE);
            allDevices.add(device);
        }
        for (Map.Entry<Byte,Integer> entry : smvNameResIds.entrySet()) {
            ModelIdentifier device = new ModelIdentifier(TYPE_MAIN, TYPE_SECONDARY, entry.getKey(), TYPE_NONE);
            allDevices.add(device);
        }
        return allDevices;
    }

    public static int getDefaultConnectingIcon() {
        return R.drawable.kegel_icon_connecting_device_default;
    }

    /**
     * Compares text forms, so the caller must pass the type as a decimal string such as "18"; a
     * null argument throws.
     */
    public static boolean isSecondaryType(String deviceType) {
        return deviceType.equals(String.valueOf(TYPE_SECONDARY));
    }

    public static void setDeviceSubType(int type) {
        SharedPrefs.getInstance(PREF_NAME).putInt("deviceSubType", type);
    }

    public static void setDeviceType(int type) {
        SharedPrefs.getInstance(PREF_NAME).putInt("deviceType", type);
    }

    public static void setDeviceVendor(int vendor) {
        SharedPrefs.getInstance(PREF_NAME).putInt("deviceVendor",vendor);
    }

    public static void setFirmwareVersion(String fireware) {
        SharedPrefs.getInstance(PREF_NAME).putString("firmwareVersion",fireware);
    }

    public static boolean isSmvDevice(int deviceType, int subType) {
        return deviceType == 0x12 && subType == 0x34;
    }
}
