/*
 * Drives a two-person chat room screen. Its two buttons either create a room and share its invite
 * code, or ask for a code and join an existing room; it also reconnects to a remembered room or
 * joins from a launch link, a stored invite or an RxBus label. Each of these actions first needs a
 * connected RongIM session. When there is none, the wanted action is saved in actionType, a token
 * is read from the account or fetched through RetrofitManager, and the connect callback then runs
 * the saved action. Room work goes through the shared SocketManager, and the broadcast receiver
 * registered in initData turns room events into dialog changes and a route into the conversation
 * screen. The isResumed flag, set in onResume and cleared in onPause, guards most steps so dialogs
 * only appear on a resumed fragment.
 */
package com.quanolin.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.bean.Friend;
import com.quanolin.bean.ImToken;
import com.quanolin.database.table.Account;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.ResultResponse;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;
import com.quanolin.mvp.presenter.MapRequestPresenter;
import com.quanolin.rx.LabelHolder;
import com.quanolin.rx.RxBus;
import com.quanolin.secretTalk.ConversationActivity;
import com.quanolin.share.VTShare;
import com.quanolin.share.share.VTImage;
import com.quanolin.share.share.VTMedia;
import com.quanolin.share.share.VTShareListener;
import com.quanolin.skin.SkinHelper;
import com.quanolin.socket.SocketConstants;
import com.quanolin.socket.SocketManager;
import com.quanolin.ui.RegisterActivity;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ServerUrls;
import com.quanolin.utils.ToastUtils;
import com.quanolin.widget.dialog.ConnectingDialog;
import com.quanolin.widget.dialog.PasswordDialog;
import com.quanolin.widget.dialog.ShareDialog;
import com.quanolin.widget.dialogfragment.BatteryOptDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import contract.MapRequestContract;

public class SecretTalkFragment extends GestureBaseFragment implements View.OnClickListener,
        MapRequestContract.MapRequestView, DialogInterface.OnCancelListener{
    /**
     * Shared singleton assigned in initData; it creates, joins, re-enters and leaves rooms.
     */
    private SocketManager socketClient;
    /**
     * Current account. It is reloaded in ensureImConnected and shareInviteCode, and gets a freshly
     * fetched IM token in bindIm.
     */
    private Account account;
    /**
     * Spinner shown while a room id is requested. It is closed when the share dialog appears or
     * when the request fails, and cancelling it aborts the room.
     */
    private ProgressDialog progressDialog;
    /**
     * Token for RongIM.connect; an empty value means it must be fetched with bindIm. The receiver
     * also ignores a partner's arrival while it is empty.
     */
    private String imToken;
    private ShareDialog shareDialog;
    private LinearLayout invitationCodeButton;
    private LinearLayout enterButton;
    private ConnectingDialog inviteDialog;
    private MapRequestPresenter presenter;
    private boolean isResumed;
    /**
     * Room id from the room-id request, reused for the share text, the share link and the room
     * shown in both dialogs.
     */
    private String inviteCode;
    /**
     * Partner JSON restored from the reconnect preferences in initData; SELF_JOIN is ignored while
     * it is empty.
     */
    private String targetInfo;
    /**
     * Set just before the receiver is registered, so onDestroy unregisters it only once;
     * unregistering a receiver that is not registered throws.
     */
    private boolean isReceiverRegistered;
    /**
     * isSupportAlarm, partnerIsConn and partnerSb hold values cached from the SUPPORT_ALARM and
     * device_info broadcasts.
     */
    private boolean isSupportAlarm;
    private boolean partnerIsConn;
    private int partnerSb;
    private Disposable labelDisposable;

    // 默认为-1，其余分别是创建room、输入验证码、扫码自动进入房间
    private int actionType = -1;
    /**
     * The three codes only need to differ from each other and from -1. The connect success
     * callback reads actionType, runs the matching step and resets it to -1.
     */
    private final int ACTION_CREATE_ROOM = 0x111;
    private final int ACTION_JOIN_ROOM = 0x222;
    private final int ACTION_INVITE_ENTER_ROOM = 0x333;

    /**
     * Handles every action added to the filter in initData. For UUUID_RECEIVED, the EXTRA_DATA
     * string is used both to clear that conversation's history and as the target of the
     * conversation that is opened.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(tag, "onReceive, action:" + action);
            if ("com.v.magicmotion.UUUID_RECEIVED".equals(action)) {
                String mTargetId = intent.getStringExtra("com.v.magicmotion.EXTRA_DATA");
                LogUtils.d(tag, "onReceive,userId= " + mTargetId + ",hasToken=" + !TextUtils.isEmpty(imToken) + " ,,RoogIm:" + (RongIM.getInstance() != null));
                // A partner id is ignored unless a RongIM instance exists and this fragment holds
                // an IM token.
                if (null == RongIM.getInstance() || TextUtils.isEmpty(imToken)) {
                    return;
                }
                // All waiting UI is closed first: the owner's connecting dialog, the share dialog
                // and any loading indicator.
                if (inviteDialog != null && inviteDialog.isShowing()) {
                    inviteDialog.dismiss();
                }
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                dismissLoading();
                // Earlier messages with this partner are cleared before the conversation opens.
                clearChatHistory(mTargetId);
                // The SELF_JOIN branch writes the same two settings, so both entry routes open the
                // conversation with the same dual-motor switch and mode.
                new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,"true");
                new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE,String.valueOf(0));
                // Registers ConversationActivity as RongIM's conversation screen before each
                // route, so the route opens this class instead of the library default.
                RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSupportAlarm", isSupportAlarm);
                bundle.putBoolean("partnerIsConn", partnerIsConn);
                bundle.putInt("partnerSb", partnerSb);
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, mTargetId, false);
            } else if ("com.v.magicmotion.SELF_JOIN".equalsIgnoreCase(action)) {
                // SELF_JOIN takes the partner from the stored JSON rather than from an intent
                // extra. It only proceeds after initData has restored targetInfo from the
                // reconnect preferences, and only while the view is active.
                if(!isViewActive()||TextUtils.isEmpty(targetInfo)){
                    return;
                }
                dismissLoading();
                new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,"true");
                new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE,String.valueOf(0));
                RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSupportAlarm", isSupportAlarm);
                bundle.putBoolean("partnerIsConn", partnerIsConn);
                bundle.putInt("partnerSb", partnerSb);
                Gson gson = new Gson();
                // The parsed Friend is copied into the Friend singleton, and its getUuuid()
                // becomes the conversation target id.
                Friend friend = gson.fromJson(targetInfo, Friend.class);
                Friend.getInstance().setInfo(friend);
                RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, friend.getUuuid(), false);
            } else if ("com.v.magicmotion.SUPPORT_ALARM".equals(action)) {
                // A missing extra reads as false, or 0 for sb, so a broadcast without values
                // resets the cached partner state.
                isSupportAlarm = intent.getBooleanExtra("support_alarm", false);
            }else if ("com.v.magicmotion.device_info".equals(action)) {
                partnerSb = intent.getIntExtra("sb", 0);
                partnerIsConn = intent.getBooleanExtra("isConn", false);
            } else if ("com.v.magicmotion.INVITE_CODE_INVALID".equals(action)) {
                // The invalid-code toast and the loading dismissal are both skipped when the view
                // is not active.
                if(isViewActive()) {
                    ToastUtils.postShowShortRes(R.string.im_invite_code_invalid);
                    dismissLoading();
                }
            } else if ("com.v.magicmotion.CREATE_ROOM_SUCCESS".equals(action)) {
                // The socket has created the room, so the code can be shared. shareInviteCode
                // returns early when the fragment is paused or inviteCode is empty.
                shareInviteCode();
            } else if ("com.v.magicmotion.ACTION_JOIN_ROOM_TIMEOUT".equals(action)) {
                // Join and create timeouts show the same network error text; only the suffix code
                // tells them apart.
                dismissLoading();
                ToastUtils.postShowResWithSuffix(R.string.networkErr, "[code:4004]");
            } else if ("com.v.magicmotion.ACTION_CREATE_ROOM_TIMEOUT".equals(action)) {
                dismissLoading();
                ToastUtils.postShowResWithSuffix(R.string.networkErr, "[code:4001]");
            }
        }
    };
    /**
     * shareChannel records the last share target for shareListener. shouldShowShareDialog asks
     * onResume to show the connecting dialog after the share flow, and isRoomCancelled makes late
     * room-id results be ignored after a user cancel.
     */
    private int shareChannel = -1;
    private boolean shouldShowShareDialog = false;
    private boolean isRoomCancelled = false;

    /**
     * Fetches a fresh IM token on an io thread and handles it on the main thread. A null result or
     * token only hides the loading indicator. Otherwise the token is saved to the account, so
     * later ensureImConnected calls skip this request, and connectRongIm runs with it.
     */
    private void bindIm() {
        LogUtils.d(tag, "start bindIm");
        showLoading();
        RetrofitManager.newInstance().getImToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultResponse<ImToken>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.d(tag, "bindIm, onError: " + e.getMessage());
                        dismissLoading();
                        ToastUtils.postShowShortText(e.getMessage());
                    }

                    @Override
                    public void onNext(ResultResponse<ImToken> imTokeResponse) {
                        ImToken responseToken = imTokeResponse.getResult();
                        dismissLoading();
                        if (responseToken == null || responseToken.getImToken() == null) {
                            return;
                        }
                        imToken = responseToken.getImToken();
                        account.setToken(imToken);
                        account.saveOrUpdate();
                        LogUtils.d(tag, "bindIm, imToken received");
                        connectRongIm(imToken);
                    }
                });
    }

    /**
     * Ends both sessions: the RongIM connection and, through disconnectSocket, the current socket
     * room. It runs when room creation or the connecting dialog is cancelled.
     */
    private void disconnectRongIm() {
        RongIM.getInstance().disconnect();
        disconnectSocket();
    }


    /**
     * Connects only while the fragment is added and resumed. Otherwise nothing runs and actionType
     * keeps its value.
     */
    private void connectRongIm(final String imToken) {
        if(isAdded() && isResumed) {
            showLoadingWithMessage(getString(R.string.im_starting));
            LogUtils.d(tag, "connectRongIm");
            RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    LogUtils.d(tag, "connectRongIm,onSuccess: " + userId + ",actionType: " + actionType);
                    dismissLoading();
                    // Runs the action saved before connecting. Example: tapping create while
                    // disconnected sets ACTION_CREATE_ROOM, and this branch calls createRoom; the
                    // reset to -1 below stops a later connect from repeating it.
                    if (actionType == ACTION_CREATE_ROOM) {
                        createRoom();
                    } else if (actionType == ACTION_JOIN_ROOM) {
                        showInviteCodeInput();
                    } else if (actionType == ACTION_INVITE_ENTER_ROOM) {
                        // The invite id is read back from the "invite" preference rather than
                        // passed on from inviteEnterRoom.
                        String inviteId = (String) PreferenceUtils.getValue("invite", "");
                        joinRoom(inviteId);
                    }
                    actionType = -1;
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    LogUtils.d(tag, "connectRongIm,onError: " + errorCode);
                    // An existing connection counts as success, so the saved action still runs;
                    // the token passed as userId is only logged.
                    if (errorCode.getValue() == RongIMClient.ErrorCode.RC_CONNECTION_EXIST.getValue()) {
                        onSuccess(imToken);
                    } else if (errorCode.getValue() == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                        bindIm();
                    } else {
                        // Any other error drops the saved action and shows the numeric error code.
                        actionType = -1;
                        dismissLoading();
                        ToastUtils.postShowResWithSuffix(R.string.networkErr, "[code:" + errorCode.getValue() + "]");
                    }
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                }
            });
        }
    }

    /**
     * Shows a spinner and asks the presenter for a room id, passing min and max as strings;
     * onRoomIdLoaded or onRoomIdError handle the outcome. isRoomCancelled is cleared so an earlier
     * cancel does not block this attempt.
     */
    private void createRoom() {
        if(!(isAdded() && isResumed)) return;
        isRoomCancelled = false;
        progressDialog = ProgressDialog.show(activity, "",
                getString(R.string.im_creating_room), false, true,
                dialog -> onCreateRoomCancel(dialog));
        // A back press cancels through onCreateRoomCancel, but touches outside the spinner do not.
        progressDialog.setCanceledOnTouchOutside(false);
        Map<String, String> map = new HashMap<>();
        map.put("min", "10000");
        map.put("max", "99999");
        presenter.submitParams(map);
    }

    private void clearChatHistory(String mTargetId) {
        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, mTargetId, 0, false, null);
    }

    // 显示输入验证码对话框
    private void showInviteCodeInput() {
        // Shows the code entry at the bottom of the screen. A non-empty code joins the room and
        // closes the dialog; an empty one leaves it open with a toast.
        PasswordDialog dialog = new PasswordDialog(activity);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.setOnPasswordListener(password -> onPasswordEntered(dialog, password));
    }

    /**
     * Leaves the room on the shared socket client; nothing happens while the client is null,
     * before initData.
     */
    private void disconnectSocket() {
        if (socketClient != null) {
            socketClient.exitRoom();
        }
    }

    /**
     * Reloads the account and its stored token, then fetches a new token when it is empty or
     * connects with the stored one. Both paths end in connectRongIm, whose success callback runs
     * the saved actionType.
     */
    private void ensureImConnected() {
        account = AccountManager.getInstance().getCurrentAccount();
        imToken = account.getToken();
        LogUtils.d(tag, "getToken rongIMConnectEnable:" + isRongImConnected()+ ",hasToken:" + !TextUtils.isEmpty(imToken));
        if (TextUtils.isEmpty(imToken)) {
            bindIm();
        } else {
            connectRongIm(imToken);
        }
    }

    /**
     * Runs from onActivityCreated. It registers the receiver and creates the presenter; for a
     * logged-in account it then resumes a remembered room or tries an invite. Last, it subscribes
     * to labels and asks for a battery exemption.
     */
    private void initData() {
        account = AccountManager.getInstance().getCurrentAccount();
        socketClient = SocketManager.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.v.magicmotion.INVITE_CODE_INVALID");
        filter.addAction("com.v.magicmotion.UUUID_RECEIVED");
        filter.addAction("com.v.magicmotion.CREATE_ROOM_SUCCESS");
        filter.addAction("com.v.magicmotion.ACTION_JOIN_ROOM_TIMEOUT");
        filter.addAction("com.v.magicmotion.ACTION_CREATE_ROOM_TIMEOUT");
        filter.addAction("com.v.magicmotion.SUPPORT_ALARM");
        filter.addAction("com.v.magicmotion.device_info");
        filter.addAction("com.v.magicmotion.SELF_JOIN");
        isReceiverRegistered = true;
        // Registered on the host activity as not exported, so only this app's broadcasts arrive.
        activity.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        presenter = new MapRequestPresenter(this);
        Intent intent = getActivity().getIntent();
        if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
            // A re_role of -1 means no remembered room. Example: role FLAG_DISABLED re-enters as
            // owner with reEnterRoom, and any other value rejoins as joiner with reJoinRoom; both
            // use re_room_id.
            int role = (int) PreferenceUtils.getValue("re_role", -1);
            // 判断是否是重连消息
            if (role != -1) {
                String roomId = (String) PreferenceUtils.getValue("re_room_id", "");
                targetInfo = (String) PreferenceUtils.getValue("re_target_info", "");
                // isResumed is still false on first creation because onResume comes later, so the
                // message only shows when initData runs on a resumed fragment.
                if(isAdded() && isResumed && !isLoadingShowing()) {
                    showLoadingWithMessage(getString(R.string.joinRoom));
                }
                // 重新重连
                if (role == SocketConstants.FLAG_DISABLED) {
                    socketClient.setRoomState(SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING);
                    socketClient.reEnterRoom(roomId);
                } else {
                    socketClient.setRoomState(SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING);
                    socketClient.reJoinRoom(roomId);
                }
                // The three keys are reset after use so the next start does not reconnect again.
                PreferenceUtils.putValue("re_role", -1);
                PreferenceUtils.putValue("re_room_id", "");
                PreferenceUtils.putValue("re_target_info", "");
            } else {
                // 从链接启动时带入邀请码
                Uri uri = intent.getData();
                // A launch link supplies the invite through its invite query parameter, which is
                // saved under "invite" before use. Without a link the saved invite is used, and
                // inviteEnterRoom ignores an empty id.
                if (uri != null) {
                    String inviteId = uri.getQueryParameter("invite");
                    PreferenceUtils.putValue("invite", inviteId);
                    inviteEnterRoom(inviteId, "APP");
                } else {
                    String inviteId = (String) PreferenceUtils.getValue("invite", "");
                    inviteEnterRoom(inviteId, "MAIN");
                }
            }
        } else {
            // Without a login, the same launch intent is redirected to RegisterActivity, so its
            // data goes with it.
            intent.setClass(getActivity(), RegisterActivity.class);
            startActivity(intent);
        }
        // Each LabelHolder posted on RxBus is treated as an invite id and goes through
        // inviteEnterRoom; errors are only logged.
        labelDisposable = RxBus.getInstance().observe(LabelHolder.class).subscribe(holder -> onLabelReceived(holder),
                error -> onInviteEventError(error));

        // When the app is not exempt from battery optimizations, a dialog offers the system
        // request screen; any exception from starting that screen is ignored.
        if(!((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE))
                .isIgnoringBatteryOptimizations(getActivity().getPackageName())){
            new BatteryOptDialog().setShowCheckBox(false)
                    .setCallback(new BatteryOptDialog.OnOptChangeListener() {
                        @Override
                        public void onConfirm(boolean dontShow) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                startActivity(intent);
                            } catch (Exception e) {}
                        }
                    }).show(getChildFragmentManager(), "");
        }
    }

    /**
     * Creates the share dialog once and configures it: it is not cancelable, is shown at the
     * bottom, and closes the room-creation spinner when it appears.
     */
    private void initShareDialog() {
        if (shareDialog == null){
            shareDialog = new ShareDialog(activity);
        }
        shareDialog.setOnShowListener(dialog -> dismissProgressDialog(dialog));
        shareDialog.setCancelable(false);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Binds both buttons to onClick, prepares the share dialog, installs a RongIM connection
     * listener and paints the buttons in skin colors.
     */
    private void initViews(View view) {
        invitationCodeButton = (LinearLayout) view.findViewById(R.id.send_invitationCode_bt);
        enterButton = (LinearLayout) view.findViewById(R.id.enter_bt);
        invitationCodeButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        initShareDialog();
        //连接状态的监听
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                // Status changes only touch the UI while the fragment is added and resumed;
                // SIGN_OUT and other statuses change nothing.
                if(isAdded() && isResumed) {
                    if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                        showLoadingWithMessage(getString(R.string.im_starting));
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        dismissLoading();
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                        ToastUtils.postShowResWithSuffix(R.string.networkErr, "[code:" + connectionStatus + "]");
                        dismissLoading();
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SIGN_OUT) {
                    }
                }
            }
        });
        applySkin();
    }

    /**
     * Joins at once when RongIM is connected. Otherwise it saves ACTION_INVITE_ENTER_ROOM and
     * connects first, after which the id is read from the invite preference. type is only logged.
     */
    private void inviteEnterRoom(String inviteId, String type) {
        LogUtils.d(tag, "inviteEnterRoom: "+ type);
        if (!TextUtils.isEmpty(inviteId)) {
            if (isRongImConnected()) {
                joinRoom(inviteId);
            } else {
                actionType = ACTION_INVITE_ENTER_ROOM;
                ensureImConnected();
            }
        }
    }

    /**
     * Only CONNECTED counts, so a session that is still connecting is treated as disconnected and
     * a tap then runs ensureImConnected again.
     */
    private boolean isRongImConnected(){
        return RongIM.getInstance().getCurrentConnectionStatus() ==
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * Asks the socket client to join and returns at once. The loading indicator is cleared later
     * by the receiver's join-related branches or by onStop; an indicator already showing is kept
     * so its message is not replaced.
     */
    private void joinRoom(String inviteId) {
        if(!(isAdded() && isResumed)) return;
        if (!isLoadingShowing()) {
            showLoadingWithMessage(getString(R.string.joinRoom));
        }
        socketClient.joinRoom(inviteId);
    }

    /**
     * Marks the room cancelled before cancelling the request, so a result that still arrives is
     * ignored by onRoomIdLoaded and onRoomIdError; it then closes both sessions.
     */
    private void onCreateRoomCancel(DialogInterface dialog) {
        LogUtils.d("SocketIOClient", "ProgressDialog Cancel");
        isRoomCancelled = true;
        presenter.cancelRequest();
        disconnectRongIm();
        Toast.makeText(activity, R.string.im_cancel_room, Toast.LENGTH_SHORT).show();
    }

    private void onPasswordEntered(PasswordDialog dialog, String password) {
        if (!TextUtils.isEmpty(password)) {
            joinRoom(password);
            dialog.dismiss();
        } else {
            ToastUtils.postShowShortRes(R.string.im_invite_code_null);
        }
    }

    private void onLabelReceived(LabelHolder holder) throws Exception {
        inviteEnterRoom(holder.getLabel(),"CURRENT");
    }

    private void onInviteEventError(Throwable throwable) throws Exception {
        LogUtils.e(tag, "accept: "+throwable.toString());
    }

    /**
     * Show listener of the share dialog: once that dialog is visible, the room-creation spinner is
     * closed. The dialog argument is not used.
     */
    private void dismissProgressDialog(DialogInterface dialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both ways out of the connecting dialog end the owner's session with disconnectRongIm; the
     * cancel-button path below also dismisses the dialog itself.
     */
    private void onInviteDialogCancel(DialogInterface dialog) {
        disconnectRongIm();
    }

    private void onInviteDialogDismiss() {
        inviteDialog.dismiss();
        disconnectRongIm();
    }

    /**
     * Builds a new dialog on each call and shows inviteCode at the bottom of the screen; a back
     * press does not cancel it.
     */
    private void showInviteDialog() {
        inviteDialog = new ConnectingDialog(activity);
        inviteDialog.setCancelable(false);
        inviteDialog.getWindow().setGravity(Gravity.BOTTOM);
        inviteDialog.show();
        inviteDialog.setRoomId(inviteCode);
        inviteDialog.setOnCancelListener(dialog -> onInviteDialogCancel(dialog));
        inviteDialog.setCancelListener(() -> onInviteDialogDismiss());
    }

    /**
     * Builds the share media from the avatar or a bundled fallback image, a title, a description
     * containing inviteCode, and a link made of the share base URL plus the code. Example: code
     * 12345 gives the base URL followed by 12345.
     */
    private void shareInviteCode() {
        if(!(isAdded() && isResumed)) return;
        if (account == null) {
            account = AccountManager.getInstance().getCurrentAccount();
        }
        if (account == null) return;
        VTImage image = TextUtils.isEmpty(account.getAvatarUrl()) ? new VTImage(R.mipmap.share_img)
                : new VTImage(account.getAvatarUrl());
        final VTMedia media = new VTMedia(image);
        media.setTitle(getString(R.string.im_invite_title));
        media.setDescription(String.format(getString(R.string.IMInviteDescription), inviteCode));
        media.setTargetUrl(ServerUrls.getShareBaseUrl() + inviteCode);
        // The dialog is only shown when it is not already showing and inviteCode is non-empty. The
        // listener is set after showing and replaced on each call.
        if (shareDialog != null && !shareDialog.isShowing() ) {
            if (!TextUtils.isEmpty(inviteCode)) {
                shareDialog.show();
            }else{
                return;
            }
            shareDialog.setRoomId(inviteCode);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void onCancel() {
                    // Cancelling the share leaves the created room on the socket.
                    disconnectSocket();
                }

                @Override
                public void onShareSelected(int position, int channel) {
                    // Starts the share, records the channel, and sets shouldShowShareDialog so
                    // onResume shows the connecting dialog once the user comes back.
                    VTShare.shareMedia(activity, channel, media, shareListener);
                    shouldShowShareDialog = true;
                    shareChannel = channel;
                    shareDialog.dismiss();
                }
            });
        }
    }

    /**
     * Of the share outcomes, only a success on recorded channel 7 and failures reach the user;
     * cancel and warnings are ignored.
     */
    private VTShareListener shareListener = new VTShareListener() {
        @Override
        public void shareSuccess() {
            if (shareChannel == 7) {
                ToastUtils.showShortRes(R.string.im_copy_success);
            }
        }

        @Override
        public void shareFailure(Exception e) {
            ToastUtils.postShowLongText(e.getMessage());
        }

        @Override
        public void shareCancel() {
        }

        @Override
        public void onWarning(int i) {
        }
    };


    /**
     * Adds the base class's paused flag and this fragment's isResumed to the base check. The
     * receiver uses it before the invalid-code toast and before opening a chat on SELF_JOIN.
     */
    @Override
    protected boolean isViewActive() {
        return super.isViewActive() && !paused && isResumed;
    }

    /**
     * Button backgrounds come from the current skin: the create button uses the primary color and
     * the join button the pressed color.
     */
    @Override
    public void applySkin() {
        super.applySkin();
        invitationCodeButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        enterButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPressedColor()));
    }

    /**
     * Skipped after a manual cancel, which already showed its own toast. Otherwise the failure and
     * its message are shown and the spinner closed.
     */
    @Override
    public void onRoomIdError(String errorMsg) {
        if(!isRoomCancelled) {
            ToastUtils.showExceptionRes(R.string.im_create_room_failed, errorMsg);
            progressDialog.dismiss();
        }
    }

    /**
     * inviteCode is stored even after a cancel, but the socket room is only created when not
     * cancelled; the receiver's CREATE_ROOM_SUCCESS branch then shares the code.
     */
    @Override
    public void onRoomIdLoaded(String id) {
        inviteCode = id;
        if (!isRoomCancelled) {
            socketClient.createRoom(id);
        } else {
            LogUtils.d(tag, "手动取消了dialog，不需要创建房间");
        }
    }

    /**
     * initData runs here, after onCreateView, once the host activity exists for the receiver
     * registration.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Cancel callback for any dialog that uses this fragment as its listener. While the socket is
     * still creating or joining a room, the socket connection is dropped, and any saved action is
     * cleared.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        SocketConstants.RoomState roomState = socketClient.getRoomState();
        LogUtils.d("SocketIOClient", "onCancel-->roomState: " + roomState);
        if (roomState == SocketConstants.RoomState.STATE_JOIN_ROOM || roomState == SocketConstants.RoomState.STATE_CREATE_ROOM) {
            socketClient.disconnectSocketIO();
        }
        actionType = -1;
    }

    /**
     * Both buttons check the network first. They then act at once when RongIM is connected, or
     * save the action and connect. Example: join while disconnected sets ACTION_JOIN_ROOM, and
     * connect success shows the code entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击创建房间
            case R.id.send_invitationCode_bt:
                if (!ScreenUtils.isNetworkAvailable(activity)) {
                    ToastUtils.postShowShortRes(R.string.mm_network_failed);
                    return;
                }
                if (isRongImConnected()) {
                    createRoom();
                } else {
                    actionType = ACTION_CREATE_ROOM;
                    ensureImConnected();
                }
                break;
            //点击加入房间
            case R.id.enter_bt:
                if (!ScreenUtils.isNetworkAvailable(activity)) {
                    ToastUtils.postShowShortRes(R.string.mm_network_failed);
                    return;
                }
                if (isRongImConnected()) {
                    showInviteCodeInput();
                } else {
                    actionType = ACTION_JOIN_ROOM;
                    ensureImConnected();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secrettalk, container, false);
        initViews(view);
        return view;
    }

    /**
     * Undoes initData's registrations. The flag and the null check mean a repeated call does
     * nothing more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isReceiverRegistered) {
            isReceiverRegistered = false;
            activity.unregisterReceiver(receiver);
        }
        if (labelDisposable != null) {
            labelDisposable.dispose();
            labelDisposable = null;
        }
    }

    /**
     * Repaints the buttons in the current skin colors when the fragment is shown again, so a skin
     * change made while it was hidden appears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            invitationCodeButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
            enterButton.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPressedColor()));
        }
    }

    /**
     * Clearing isResumed makes the connect, create, join and share steps return early while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * After returning from a share target, shows the connecting dialog once per share.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (shouldShowShareDialog) {
            shouldShowShareDialog = false;
            showInviteDialog();
        }
    }

    /**
     * Stopping the fragment leaves no loading indicator behind.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(isLoadingShowing()){
            dismissLoading();
        }
    }
}
