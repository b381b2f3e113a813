// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the androidx ListPreference under the library's name.
package com.kabouzeid.appthemehelper.common.prefs.supportv7;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class ATEListPreference extends ListPreference {
    public ATEListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
