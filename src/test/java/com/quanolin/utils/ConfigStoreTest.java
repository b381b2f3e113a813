package com.quanolin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.quanolin.utils.ConfigStore.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    /** On a fresh install the values read at start parse the way their readers parse them. */
    @Test
    public void unsetKeysReadAsParsableDefaults() {
        ConfigStore store = new ConfigStore();
        assertEquals(1, Integer.parseInt(store.get(ConfigKey.MMCONFIGURE_STRENGTH_MODE)));
        assertEquals(0, Integer.parseInt(store.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)));
        assertEquals(0, Integer.parseInt(store.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH)));
        assertEquals(0, Integer.parseInt(store.get(ConfigKey.MMCONFIGURE_MANUAL)));
        assertFalse(store.get(ConfigKey.MMCONFIGURE_PRIVATE).equals("true"));
        assertFalse(Boolean.parseBoolean(store.get(ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT)));
        assertEquals("", store.get(ConfigKey.MMCONFIGURE_PRIVATE_PWD));
    }

    /**
     * A stored value reads back through a new store, and sits in the package-named file under
     * "MMConfig_" + key, where the change listeners and LocaleHelper look for it.
     */
    @Test
    public void storedValueReadsBackUnderPrefixedKey() {
        new ConfigStore().put(ConfigKey.MMCONFIGURE_STRENGTH_MODE, "2");
        new ConfigStore().put(ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT, "true");

        assertEquals("2", new ConfigStore().get(ConfigKey.MMCONFIGURE_STRENGTH_MODE));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("true", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("MMConfig_MMCONFIGURE_USER_PRIVACY_AGREEMENT", null));
        assertEquals("0", new ConfigStore().get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
    }
}
