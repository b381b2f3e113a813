// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): the support activity. It
// loads its root fragments into a container, shows one and hides another, finds a loaded
// fragment by class, and on back (j, the shrunk onBackPressedSupport) pops a started fragment or
// closes.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, f_2 fragment) {
        loadMultiple(getSupportFragmentManager(), containerId, 0, fragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, f_2... fragments) {
        loadMultiple(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(f_2 show, f_2 hide) {
        showHide(getSupportFragmentManager(), show, hide);
    }

    @SuppressWarnings("unchecked")
    public <T extends f_2> T findFragment(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** Back: pops the last started fragment, or closes the activity when there is none. */
    public void j() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        j();
    }

    static void loadMultiple(FragmentManager manager, int containerId, int showPosition, f_2... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        f_2.addAll(transaction, containerId, showPosition, fragments);
        transaction.commit();
    }

    static void showHide(FragmentManager manager, f_2 show, f_2 hide) {
        FragmentTransaction transaction = manager.beginTransaction().show(show);
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commit();
    }
}
