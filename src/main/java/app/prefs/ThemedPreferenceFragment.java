/*
 * Base preference screen that opens the themed preference types in its own dialog fragments
 * instead of the stock ones. onDisplayPreferenceDialog first offers the preference to a callback
 * on the callback fragment or the activity. Only when neither implements the callback does it ask
 * createPreferenceDialog for a dialog matched to the preference's type and show it under a fixed
 * tag. It falls back to the superclass when a dialog with that tag is already shown or when no
 * dialog matches.
 */
package app.prefs;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.kabouzeid.appthemehelper.common.prefs.supportv7.ATEDialogPreference;
import com.kabouzeid.appthemehelper.common.prefs.supportv7.ATEEditTextPreference;
import com.kabouzeid.appthemehelper.common.prefs.supportv7.ATEListPreference;
import com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs.b_2;
import com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs.c_2;

public abstract class ThemedPreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Chooses a dialog from the preference's runtime type, checked in the order edit text, list,
     * then dialog preference, so the first check that matches decides. Each dialog receives only
     * the preference key. Other types get null, which the caller treats as a signal to fall back
     * to the superclass.
     */
    @Nullable
    public DialogFragment createPreferenceDialog(Preference preference) {
        if (preference instanceof ATEEditTextPreference)
            return com.kabouzeid.appthemehelper.common.prefs.supportv7.dialogs.a_2.x1(preference.getKey());
        if (preference instanceof ATEListPreference)
            return b_2.x1(preference.getKey());
        if (preference instanceof ATEDialogPreference)
            return c_2.s1(preference.getKey());
        return null;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A callback on getCallbackFragment() wins, then one on the activity. The fragment builds a dialog itself
        // only when neither implements the callback.
        if (getCallbackFragment() instanceof PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback) {
            ((PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback) getCallbackFragment()).onPreferenceDisplayDialog(this, preference);
        } else if (getActivity() instanceof PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback) {
            ((PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback) getActivity()).onPreferenceDisplayDialog(this, preference);
        } else if (getFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") == null) {
            DialogFragment f = createPreferenceDialog(preference);
            if (f != null) {
                // The dialog is built from the key alone; it gets this fragment as its target with
                // request code 0 and is shown under the same tag the check above looks for.
                f.setTargetFragment(this, 0);
                f.show(getFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            } else super.onDisplayPreferenceDialog(preference);
        } else super.onDisplayPreferenceDialog(preference);
    }

}
