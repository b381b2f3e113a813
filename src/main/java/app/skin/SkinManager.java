/*
 * Lazy process-wide singleton: initialize creates it once under double-checked locking on a
 * volatile field, registering a skin-change observer with SkinCompatManager.
 */
package app.skin;

import android.content.Context;

import app.theme.SkinChangeObserver;
import skin.support.SkinCompatManager;

public class SkinManager {
    private static volatile SkinManager instance;
    private SkinManager(Context context){
        SkinCompatManager.init(context).addObserver(new SkinChangeObserver());
    }

    /**
     * Returns null until initialize has been called.
     */
    public static SkinManager getInstance() {
        return instance;
    }

    public static SkinManager initialize(Context context){
        // Later calls return the first instance and ignore their context.
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
        return instance;
    }

}
