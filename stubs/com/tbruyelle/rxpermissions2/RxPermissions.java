// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): checks permissions and asks for the
// missing ones through the activity's ActivityResultRegistry; results are read back with
// checkSelfPermission once the request returns.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** The fragment's activity is looked up at each call, so this may be built before attach. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.requireActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once when all are granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return ask(permissions).map(results -> {
            for (Permission p : results) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /** Emits one Permission per name, in the given order. */
    public Observable<Permission> requestEach(String... permissions) {
        return ask(permissions).flatMap(Observable::fromIterable);
    }

    /** Emits one Permission for all names: granted when all are, rationale when any has one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return ask(permissions).map(results -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : results) {
                if (names.length() > 0) names.append(", ");
                names.append(p.name);
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /**
     * Already granted: the results come at once on the subscribing thread. Otherwise the missing
     * names are requested on the main thread and the results come when the request returns.
     */
    private Observable<List<Permission>> ask(String[] permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) missing.add(p);
            }
            if (missing.isEmpty()) {
                emitter.onNext(results(permissions));
                emitter.onComplete();
                return;
            }
            Runnable launch = () -> {
                String key = "rxpermissions#" + SEQ.incrementAndGet();
                List<ActivityResultLauncher<String[]>> holder = new ArrayList<>(1);
                holder.add(activity().getActivityResultRegistry().register(key,
                        new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                            holder.get(0).unregister();
                            emitter.onNext(results(permissions));
                            emitter.onComplete();
                        }));
                holder.get(0).launch(missing.toArray(new String[0]));
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                launch.run();
            } else {
                new Handler(Looper.getMainLooper()).post(launch);
            }
        });
    }

    private List<Permission> results(String[] permissions) {
        FragmentActivity a = activity();
        List<Permission> list = new ArrayList<>(permissions.length);
        for (String p : permissions) {
            boolean granted = isGranted(p);
            list.add(new Permission(p, granted, !granted && a.shouldShowRequestPermissionRationale(p)));
        }
        return list;
    }
}
