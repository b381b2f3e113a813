// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the androidx DialogPreference under the library's name.
package com.kabouzeid.appthemehelper.common.prefs.supportv7;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class ATEDialogPreference extends DialogPreference {
    public ATEDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
