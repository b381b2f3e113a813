/*
 * Source-retained int keys naming bottom-menu items, used by getMenuView and by the activity's
 * control-panel calls.
 */
package com.quanolin.secretTalk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MenuKey {
    int ITEM_MUSIC = 0;
    int ITEM_HAND_PAINT = 1;
    int ITEM_SCENCE = 2;
    int ITEM_REMOTE_ALARM = 3;
    int ITEM_REMOTE_PWM = 4;
}
