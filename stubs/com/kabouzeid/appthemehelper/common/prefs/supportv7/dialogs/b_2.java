// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the dialog that picks an ATEListPreference value.
package com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs;

import android.os.Bundle;

import androidx.preference.ListPreferenceDialogFragmentCompat;

public class b_2 extends ListPreferenceDialogFragmentCompat {
    public static b_2 x1(String key) {
        b_2 fragment = new b_2();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
}
