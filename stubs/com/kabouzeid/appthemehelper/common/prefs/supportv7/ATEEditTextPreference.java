// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the androidx EditTextPreference under the library's name.
package com.kabouzeid.appthemehelper.common.prefs.supportv7;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class ATEEditTextPreference extends EditTextPreference {
    public ATEEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
