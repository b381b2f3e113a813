package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bindings nothing calls still find every view they bind in their layouts (bind throws on a
 * missing id or a view of the wrong type).
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedBindingsTest {

    @Test
    public void eachBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.v.magicmotion.R.style.AppTheme));
        assertNotNull(AppWidgetBigBinding.inflate(inflater).getRoot());
        assertNotNull(AppWidgetCardBinding.inflate(inflater).getRoot());
        assertNotNull(AppWidgetSmallBinding.inflate(inflater).getRoot());
        assertNotNull(ClassicWidgetBinding.inflate(inflater).getRoot());
        assertNotNull(EditAvatarBinding.inflate(inflater).getRoot());
        assertNotNull(EmptyLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(ItemEggModeBinding.inflate(inflater).getRoot());
        assertNotNull(LayoutRemoteClockSettingBinding.inflate(inflater).getRoot());
        assertNotNull(MainTitleLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(MenuBinding.inflate(inflater).getRoot());
        assertNotNull(MiSportBtnLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(MusicPaintedSceneBinding.inflate(inflater).getRoot());
        assertNotNull(NotificationBigBinding.inflate(inflater).getRoot());
        assertNotNull(NotificationBinding.inflate(inflater).getRoot());
        assertNotNull(PermissionListBinding.inflate(inflater).getRoot());
        assertNotNull(PicDialogBinding.inflate(inflater).getRoot());
        assertNotNull(RemoteAlarmBinding.inflate(inflater).getRoot());
        assertNotNull(StatusbarBinding.inflate(inflater).getRoot());
        assertNotNull(TalkBottomMenuBinding.inflate(inflater).getRoot());
        assertNotNull(TalkTitleBarBinding.inflate(inflater).getRoot());
        assertNotNull(TerminatorStartBinding.inflate(inflater).getRoot());
        assertNotNull(TerminatorTimingBinding.inflate(inflater).getRoot());
        assertNotNull(DeviceStatusPopupBinding.inflate(inflater).getRoot());
    }
}
