// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the dialog of an ATEDialogPreference (it holds no value to save).
package com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs;

import android.os.Bundle;

import androidx.preference.PreferenceDialogFragmentCompat;

public class c_2 extends PreferenceDialogFragmentCompat {
    public static c_2 s1(String key) {
        c_2 fragment = new c_2();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }
}
