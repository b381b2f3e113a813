/*
 * Extends the Rong IM conversation screen with a custom bottom menu inside the input panel: an
 * alarm toggle, an image button, music, painting and scene items, and next-track and playlist
 * buttons, most of which forward to methods on the hosting ConversationActivity. onViewCreated
 * finds the RongExtension, wires the menu through setupExtension, then shows or hides it based on
 * the socket room state, and applies the stored alarm mode. Image sending runs from a source
 * dialog, through a permission check, to PictureSelector through pictureLauncher, and ends in Rong
 * image messages. The fragment also records alarm-card states in PreferenceUtils and refreshes the
 * matching list items.
 */
package com.quanolin.secretTalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.v.magicmotion.R;
import com.quanolin.bean.Friend;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.pictureselecter.PictureSelectorHelper;
import com.quanolin.secretTalk.msg.AlarmCardMessage;
import com.quanolin.socket.SocketConstants;
import com.quanolin.socket.SocketManager;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.view.JJJView;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.RongExtensionViewModel;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a ConversationActivity, because several handlers cast getActivity() or
 * requireActivity() to it.
 */
public class ConversationMenuFragment extends ConversationFragment {
    private ViewGroup menuBox;
    private ImageView alarmBtn;
    private ImageView imageBtn;
    private JJJView musicMenu;
    private JJJView paintedMenu;
    private JJJView sceneMenu;
    private ImageView nextBtn;
    private ImageView showListBtn;

    /**
     * Chooses the icon of the alarm button; it may be set before the view exists and is applied
     * again in onViewCreated.
     */
    private boolean alarmMode;
    /**
     * Kept only so that focusTextInput can tell whether onViewCreated got as far as finding the
     * extension.
     */
    private RongExtension extension;
    private RongExtensionViewModel extensionViewModel;
    /**
     * Used as the fragment-manager tag for both permission dialogs.
     */
    private String tag = ConversationMenuFragment.class.getSimpleName();

    public ConversationMenuFragment() {
        super();
    }

    /**
     * Returns true only if every permission is granted; once one fails, result stays false because
     * the "result &&" short-circuits later checks. An empty array yields true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (result && (requireContext().checkCallingOrSelfPermission(
                    permission) == PackageManager.PERMISSION_GRANTED)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is caught and ignored, so fields assigned after the failing
        // step stay null; this is why several methods check alarmBtn or the activity for null.
        try {
            RongExtension extension = view.findViewById(R.id.rc_extension);
            this.extension = extension;
            setupExtension(extension);
            // Reapplies a mode that may have been set through setAlarmMode before alarmBtn
            // existed.
            setAlarmMode(alarmMode);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the extension has no input panel, leaving every menu field and
     * extensionViewModel null.
     */
    private void setupExtension(RongExtension extension) {
        InputPanel panel = extension.getInputPanel();
        if (panel != null) {
            // The ViewModel is scoped to this fragment through ViewModelProvider(this); the click
            // handlers and focusTextInput post input modes to it.
            extensionViewModel = new ViewModelProvider(this).get(RongExtensionViewModel.class);
            // Menu views are looked up under the panel's root view, so the panel layout must
            // contain all these ids.
            View inputPanel = panel.getRootView();
            menuBox = inputPanel.findViewById(R.id.rc_menu_box);
            alarmBtn = inputPanel.findViewById(R.id.input_panel_alarm_btn);
            imageBtn = inputPanel.findViewById(R.id.input_panel_image_btn);
            sceneMenu = inputPanel.findViewById(R.id.iv_menu_scence);
            paintedMenu = inputPanel.findViewById(R.id.iv_menu_painted);
            musicMenu = inputPanel.findViewById(R.id.iv_menu_music);
            nextBtn = inputPanel.findViewById(R.id.iv_next);
            showListBtn = inputPanel.findViewById(R.id.iv_show_list);
            // Listeners are attached before the visibility is set, so the buttons already respond
            // if they become visible.
            setMenuListener();

            // Reads the room state once, at setup; nothing in the shown code applies it again
            // later.
            applyConnectionState(SocketManager.getInstance().getRoomState());

            extensionViewModel.getExtensionBoardState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                }
            });
            // Voice, emoticon, plugin and text modes restore the alarm icon and close the clock
            // box. NormalMode is left out, so posting it from onAlarmBtnClick while the clock box
            // opens does not close the box again.
            extensionViewModel.getInputModeLiveData().observe(getViewLifecycleOwner(), new Observer<InputMode>() {
                @Override
                public void onChanged(InputMode inputMode) {
                    if (inputMode == InputMode.VoiceInput || inputMode == InputMode.EmoticonMode || inputMode == InputMode.PluginMode || inputMode == InputMode.TextInput) {
                        refreshAlarmButton();
                    }
                }
            });
        }
    }

    /**
     * STATE_OWNER hides the alarm button and the whole menu. Any other state shows both and marks
     * the activity's default menu item as selected. Requires alarmBtn and menuBox to be non-null.
     */
    private void applyConnectionState(@NonNull SocketConstants.RoomState state) {
        if (SocketConstants.RoomState.STATE_OWNER == state) {
            alarmBtn.setVisibility(View.GONE);
            menuBox.setVisibility(View.GONE);
        } else {
            alarmBtn.setVisibility(View.VISIBLE);
            menuBox.setVisibility(View.VISIBLE);
            selectActiveMenu();
        }
    }

    /**
     * Undoes showKeyboard: the keyboard-toggle icon is replaced by the alarm or count-down icon
     * for the current mode, and the clock box is hidden if it is open.
     */
    private void refreshAlarmButton() {
        if (alarmBtn != null) {
            alarmBtn.setImageResource(alarmMode ? R.mipmap.im_bottom_menu_alarm : R.mipmap.im_bottom_menu_count_down);
        }
        ConversationActivity activity = (ConversationActivity) getActivity();
        if (activity != null && activity.isClockBoxVisible()) {
            activity.hideClockBox();
        }
    }

    /**
     * Only sets the default item as selected and never clears the others; unknown mode keys select
     * the music item through getMenuView's default.
     */
    private void selectActiveMenu() {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        JJJView box = getMenuView(activity.getDefaultMode());
        box.setSelected(true);
    }

    /**
     * Every button's click goes through ViewClickThrottle's default setting rather than a plain
     * OnClickListener.
     */
    private void setMenuListener() {
        ViewClickThrottle.setDefaultThrottledClick(alarmBtn, this::onAlarmBtnClick);
        ViewClickThrottle.setDefaultThrottledClick(imageBtn, this::onImageBtnClick);
        ViewClickThrottle.setDefaultThrottledClick(musicMenu, this::onMusicClick);
        ViewClickThrottle.setDefaultThrottledClick(paintedMenu, this::onPaintedClick);
        ViewClickThrottle.setDefaultThrottledClick(sceneMenu, this::onSceneClick);
        ViewClickThrottle.setDefaultThrottledClick(nextBtn, this::onNextClick);
        ViewClickThrottle.setDefaultThrottledClick(showListBtn, this::onShowListClick);
    }

    /**
     * Acts as a toggle. If the clock box is open, focusing the editor and posting TextInput lets
     * the input-mode observer hide the box. If it is closed, NormalMode is posted and showKeyboard
     * opens it. postValue delivers the change later on the main thread, not within this call.
     */
    private void onAlarmBtnClick(View v) {
        // 定时
        ConversationActivity activity = ((ConversationActivity) getActivity());
        if (activity != null) {
            if (activity.isClockBoxVisible()) {
                extensionViewModel.getEditTextWidget().requestFocus();
                extensionViewModel.getInputModeLiveData().postValue(InputMode.TextInput);
            } else {
                extensionViewModel.getInputModeLiveData().postValue(InputMode.NormalMode);
                showKeyboard();
            }
        }
    }

    private void onImageBtnClick(View v) {
        showInputSourceDialog();
    }

    /**
     * Music goes through the activity's permission-checking entry point, while painting and scene
     * open their control panels directly with their MenuKey.
     */
    private void onMusicClick(View v) {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        activity.showControlPanelWithPermission();
    }

    private void onPaintedClick(View v) {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        activity.showControlPanel(MenuKey.ITEM_HAND_PAINT);
    }

    private void onSceneClick(View v) {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        activity.showControlPanel(MenuKey.ITEM_SCENCE);
    }

    private void onNextClick(View v) {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        activity.playNextWithPermission();
    }

    private void onShowListClick(View v) {
        ConversationActivity activity = (ConversationActivity) requireActivity();
        activity.showPlaylistWithPermission();
    }

    /**
     * Registered in a field initializer so that registration happens while the fragment is
     * constructed, as AndroidX requires before the fragment is created; both the camera and the
     * gallery pickers report back here.
     */
    ActivityResultLauncher<Intent> pictureLauncher = (registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPictureResult(result)));


    /**
     * The recipient is always a private conversation with the id from Friend's singleton. Sending
     * is posted to the UI thread through PictureThreadUtils.
     */
    private void onPictureResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        String targetId = Friend.getInstance().getUuuid();
        ArrayList<LocalMedia> resultList = PictureSelector.obtainSelectorList(data);
        PictureThreadUtils.runOnUiThread(() -> sendSelectedImages(resultList, type, targetId));
    }

    /**
     * Sends only items whose MIME type starts with "image": "image/jpeg" is sent, "video/mp4" is
     * skipped. Each sent image is followed by a typing status for "RC:ImgMsg". An empty list sends
     * nothing.
     */
    private void sendSelectedImages(ArrayList<LocalMedia> selectedImages, Conversation.ConversationType conversationType, String targetId) {
        if (!selectedImages.isEmpty()) {
            for (LocalMedia media : selectedImages) {
                String pictureType = media.getMimeType();
                if (pictureType.startsWith("image")) {
                    ConversationIdentifier conversationIdentifier = new ConversationIdentifier(conversationType, targetId);
                    io.rong.imkit.picture.entity.LocalMedia localMedia = toRongMedia(media, pictureType);
                    SendImageManager.getInstance().sendImage(conversationIdentifier, localMedia, false);
                    RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
                }
            }
        }
    }

    /**
     * Copies the picker's fields onto Rong's own LocalMedia type, which SendImageManager accepts.
     * The path comes from getAvailablePath, and the MIME type is passed in rather than read again.
     */
    private io.rong.imkit.picture.entity.LocalMedia toRongMedia(LocalMedia media, String pictureType) {
        io.rong.imkit.picture.entity.LocalMedia rongMedia = new io.rong.imkit.picture.entity.LocalMedia();
        rongMedia.setPath(media.getAvailablePath());
        rongMedia.setChecked(media.isChecked());
        rongMedia.setDuration(media.getDuration());
        rongMedia.setNum(media.getNum());
        rongMedia.setMimeType(pictureType);
        rongMedia.setHeight(media.getHeight());
        rongMedia.setWidth(media.getWidth());
        rongMedia.setOriginal(media.isOriginal());
        rongMedia.setSize(media.getSize());
        rongMedia.setPosition(media.getPosition());
        rongMedia.setChooseModel(media.getChooseModel());
        return rongMedia;
    }

    /**
     * Item order matters: onSourceChosen treats index 0 as the camera and every other index as the
     * gallery, so reordering the array swaps the actions. Cancel only closes the dialog.
     */
    private void showInputSourceDialog() {
        final String[] items = new String[]{getString(R.string.feedback_from_camera),
                getString(R.string.feedback_from_gallery)};
        new AlertDialog.Builder(requireActivity())
                .setItems(items, (dialog, which) -> onSourceChosen(dialog, which))
                .setNegativeButton(R.string.game_cancel, ConversationMenuFragment::onCancelClicked)
                .show();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
    }

    /**
     * The camera always needs every camera permission. The gallery skips the storage check when
     * ScreenUtils reports scoped storage. When a check fails, a PermissionDialogFragment requests
     * the permissions, and its callback opens the picker or shows a toast.
     */
    private void onSourceChosen(DialogInterface dialog, int which) {
        if (which == 0) {
            String[] cameraPermission = PermissionGroups.INSTANCE.getCameraPermissions();
            if (hasAllPermissions(cameraPermission)) {
                openCamera();
            } else {
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(getString(R.string.ps_title_pic),
                                getString(R.string.ps_desc_pic),
                                getString(R.string.ps_reject_pic), cameraPermission))
                        .setCallback(this::onCameraPermissionResult)
                        .show(getFragmentManager(), tag);
            }
        } else {
            String[] storagePermission = PermissionGroups.INSTANCE.getStoragePermissions();
            if (ScreenUtils.isScopedStorage() || hasAllPermissions(storagePermission)) {
                openGallery();
            } else {
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(getString(R.string.ps_title_sd),
                                getString(R.string.ps_desc_pic),
                                getString(R.string.ps_reject_sd), storagePermission))
                        .setCallback(this::onStoragePermissionResult)
                        .show(getFragmentManager(), tag);
            }
        }
    }

    /**
     * Opens the selector configured by PictureSelectorHelper, with false and null as arguments,
     * and routes the result to pictureLauncher.
     */
    private void openCamera() {
        PictureSelectorHelper.getInstance().selectImages(
                getContext(),
                false,
                null).forResultActivity(pictureLauncher);
    }

    /**
     * Uses the system picker with a limit of 9, and the result arrives through the same launcher
     * as the camera's.
     */
    private void openGallery() {
        PictureSelectorHelper.getInstance().selectImagesWithLimit(
                getActivity(),
                9).forSystemResultActivity(pictureLauncher);
    }

    /**
     * On grant, the same camera path runs as when the permissions were already held; on denial,
     * only a toast is shown.
     */
    private void onCameraPermissionResult(com.tbruyelle.rxpermissions2.Permission permission) {
        if (permission.granted) {
            openCamera();
        } else {
            ToastUtils.postShowShortRes(R.string.feedback_camera_auth);
        }
    }

    private void onStoragePermissionResult(com.tbruyelle.rxpermissions2.Permission permission) {
        if (permission.granted) {
            openGallery();
        } else {
            ToastUtils.postShowShortRes(R.string.ps_reject_sd);
        }
    }

    /**
     * Assumes setupExtension has run; the three menu views are null otherwise.
     */
    public void clearMenuSelection() {
        paintedMenu.setSelected(false);
        sceneMenu.setSelected(false);
        musicMenu.setSelected(false);
    }

    /**
     * ITEM_REMOTE_ALARM, ITEM_REMOTE_PWM and any unknown key fall through to the music view; for
     * example, key 3 returns musicMenu.
     */
    public JJJView getMenuView(@MenuKey int key) {
        JJJView view;
        switch (key) {
            case MenuKey.ITEM_HAND_PAINT:
                view = paintedMenu;
                break;
            case MenuKey.ITEM_SCENCE:
                view = sceneMenu;
                break;
            case MenuKey.ITEM_MUSIC:
            default:
                view = musicMenu;
                break;
        }
        return view;
    }

    /**
     * Shows the keyboard-toggle drawable only when alarmMode is false, then opens the activity's
     * clock box if it is hidden; nothing here raises a soft keyboard.
     */
    private void showKeyboard() {
        if (alarmBtn != null) {
            if (!alarmMode) {
                alarmBtn.setImageResource(R.drawable.rc_ext_toggle_keyboard_btn);
            }
        }
        ConversationActivity activity = ((ConversationActivity) getActivity());
        if (activity != null) {
            if (!activity.isClockBoxVisible()) {
                activity.showClockBox();
            }
        }
    }

    /**
     * true selects the alarm icon and false the count-down icon. If the button does not exist yet,
     * only the flag is stored, and onViewCreated applies it.
     */
    public void setAlarmMode(boolean alarmMode) {
        this.alarmMode = alarmMode;
        if (alarmBtn != null) {
            alarmBtn.setImageResource(alarmMode ? R.mipmap.im_bottom_menu_alarm : R.mipmap.im_bottom_menu_count_down);
        }
    }

    /**
     * Does nothing until both the extension and the ViewModel are set, which needs onViewCreated
     * to have reached an input panel.
     */
    public void focusTextInput() {
        if (extension != null && extensionViewModel != null) {
            extensionViewModel.getEditTextWidget().requestFocus();
            extensionViewModel.getInputModeLiveData().postValue(InputMode.TextInput);
        }
    }

    /**
     * Every loaded alarm card whose msgId matches the given card is stored as 1, and any other
     * card stored as 1 becomes 2. For example, with A=1 and B=0, passing B leaves B=1 and A=2.
     * Cards outside the adapter keep their stored values. Every alarm-card item is redrawn,
     * changed or not, and the argument's msgId must be non-null.
     */
    public void updateAlarmCardState(AlarmCardMessage alarmCardMessage) {
        List<UiMessage> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            UiMessage item = data.get(i);
            MessageContent messageContent = item.getMessage().getContent();
            if (messageContent instanceof AlarmCardMessage) {
                AlarmCardMessage curAlarmMessage = (AlarmCardMessage) messageContent;
                if (alarmCardMessage.getMsgId().equals(curAlarmMessage.getMsgId())) {
                    PreferenceUtils.putAlarmMessageId(alarmCardMessage.getMsgId(), 1);
                } else if (PreferenceUtils.getAlarmMessageId(curAlarmMessage.getMsgId()) == 1) {
                    PreferenceUtils.putAlarmMessageId(curAlarmMessage.getMsgId(), 2);
                }
                // 更新当前item
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    // 有闹钟消息将之前的消息状态更改
    public void updateAlarmCardStateById(String id) {
        // Follows the same rule as updateAlarmCardState, keyed by a bare id instead of a message;
        // id must be non-null because equals is called on it.
        List<UiMessage> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            UiMessage item = data.get(i);
            MessageContent messageContent = item.getMessage().getContent();
            if (messageContent instanceof AlarmCardMessage) {
                AlarmCardMessage curAlarmMessage = (AlarmCardMessage) messageContent;
                if (id.equals(curAlarmMessage.getMsgId())) {
                    PreferenceUtils.putAlarmMessageId(id, 1);
                } else if (PreferenceUtils.getAlarmMessageId(curAlarmMessage.getMsgId()) == 1) {
                    PreferenceUtils.putAlarmMessageId(curAlarmMessage.getMsgId(), 2);
                }
                // 更新当前item
                mAdapter.notifyItemChanged(i);
            }
        }
    }
}
