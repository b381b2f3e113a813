// Stand-in for appthemehelper (com.kabouzeid.appthemehelper, not served): the dialog that edits an ATEEditTextPreference.
package com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs;

import android.os.Bundle;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

public class a_2 extends EditTextPreferenceDialogFragmentCompat {
    public static a_2 x1(String key) {
        a_2 fragment = new a_2();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
}
