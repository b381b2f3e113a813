/*
 * Checks through the package manager whether apps are installed, maps a channel number to the
 * packages to look for, and can build a URL-encoded query string from key/value pairs.
 */
package com.quanolin.share.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VTSocialUtils {
    private String getQuery(List<Pair<String, String>> params) throws UnsupportedEncodingException
    {
        List<String> pairs = new ArrayList<String>();
        for (Pair<String,String> pair : params) {
            // Key and value are each encoded as UTF-8 form data and joined by "="; the pairs are
            // then joined by "&".
            String attr = URLEncoder.encode(pair.first, "UTF-8") + "=" + URLEncoder.encode(pair.second, "UTF-8");
            pairs.add(attr);
        }
        return TextUtils.join("&", pairs);
    }

    public static boolean isAPPInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // An unknown package throws NameNotFoundException, which is turned into false.
            PackageInfo packageInfo = pm.getPackageInfo(uri, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    public static boolean isInstall(int channel){
        Context context = ContextUtil.getContext();
        if (channel == 1) {
            // Channel 1 counts as installed if either of two packages is present.
            return isAPPInstalled(context, "com.tencent.mobileqq")|| isAPPInstalled(context,"com.tencent.tim");
        } else if (channel == 3) {
            return isAPPInstalled(context, "com.tencent.mm");
        } else {
            // Any channel other than 1 or 3 reports true without checking.
            return true;
        }
    }
}
