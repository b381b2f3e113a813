/*
 * Process-wide singleton that sets up the skin library with a Context and registers a
 * SkinChangeObserver when it is first created.
 */
package skin;

import android.content.Context;

import app.theme.SkinChangeObserver;
import skin.support.SkinCompatManager;

public class SkinManager {
    private static volatile SkinManager instances = null;

    private SkinManager(Context context){
        SkinCompatManager.init(context)
                .addObserver(new SkinChangeObserver());
    }

    public static SkinManager getInstance() {
        // Returns null until init has been called.
        return instances;
    }

    public static SkinManager init(Context context) {
        // Double-checked locking on the volatile field builds the instance once. Later calls
        // ignore their context and return the existing instance.
        if (instances == null) {
            synchronized (SkinManager.class) {
                if (instances == null) {
                    instances = new SkinManager(context);
                }
            }
        }
        return instances;
    }
}
