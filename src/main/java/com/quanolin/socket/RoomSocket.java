/*
 * Wraps one socket.io connection used to create, join, re-enter, close and exit a two-party room,
 * and to pass control messages (play mode, motor level, alarm state, partner and IM info, device
 * connection state) to the other party. The constructor registers the listeners and connects at
 * once. Outgoing requests all pass through emit, which drops them while the connected flag is
 * false. Server replies arrive on RESULT and are read against the current RoomState plus three
 * pending-request flags. Peer messages arrive on RESPONSE and go to the SocketDataListener
 * according to which key they carry.
 */
package com.quanolin.socket;

import static com.quanolin.socket.SocketConstants.*;

import android.text.TextUtils;

import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ToastUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomSocket {
    /**
     * Log tag for every method here; the anonymous listeners reach it through getTag.
     */
    private static final String TAG = "b";

    private Socket socket;
    /**
     * Mirrors the connect and disconnect callbacks and starts false, so emit refuses to send until
     * the first connect callback has run; connect() and the RESPONSE handler query
     * socket.connected() instead.
     */
    private boolean connected = false;
    private RoomStateListener roomStateListener;//房间状态监听(创建、加入、进入、关闭、退出)
    private SocketDataListener responseListener;//数据反馈 监听（断开、参与方信息、震动中心、触摸中心）
    /**
     * Read by the RESULT handler to decide what a plain YES means, and by the send methods to
     * choose ACTION (joiner) or DATA (owner).
     */
    private SocketConstants.RoomState state = SocketConstants.RoomState.STATE_IDLE;
    /**
     * Set only by createRoom and setRoomId and sent by closeRoom and exitRoom; joinRoom and
     * reEnterRoom do not store their argument, so after a join the id must be set with setRoomId
     * before closing or exiting sends it.
     */
    private String roomId;
    /**
     * Each flag below is set when its request is sent and cleared only in the matching YES branch,
     * so a refused, dropped or unanswered request leaves it set.
     */
    private boolean reEnteringRoom = false;//正在重新进入房间
    private boolean requestingUserInfo = false;//正在请求对方信息
    private boolean exitingRoom = false;//正在退出房间

    static String getTag() {
        return TAG;
    }

    private Emitter.Listener onConnectListener = new Emitter.Listener() {//连接成功
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                LogUtils.d(getTag(), "call: onConnect->" + arg);
            }
            // Only the false-to-true change calls onSocketConnected, so repeated connect events
            // give one callback until a disconnect clears the flag.
            if (!isConnected()) {
                setConnected(true);
                if (roomStateListener != null) {
                    roomStateListener.onSocketConnected();
                }
            }
        }
    };

    private Emitter.Listener onDisconnectListener = new Emitter.Listener() {//socket断开
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                LogUtils.d(getTag(), "call: onDisconnect->" + arg);
            }
            // Cleared unconditionally, so emit stops sending from here on; the room state is left
            // unchanged, unlike in the error handler.
            setConnected(false);
            if (roomStateListener != null) {
                roomStateListener.onSocketDisconnect();
            }
        }
    };

    /**
     * Shared by connect_error, connect_timeout, message and error. An owner or joiner moves to its
     * RE_CONNECTING state before onSocketAbnormalDisconnect. The connected flag is untouched, and
     * with no RoomStateListener registered even the state change is skipped.
     */
    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            for (Object arg : args) {
                LogUtils.e(getTag(), "call: onConnectError：" + arg);
            }

            if (roomStateListener != null) {
                if (getState() == SocketConstants.RoomState.STATE_OWNER) {
                    setState(SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING);
                }
                if (getState() == SocketConstants.RoomState.STATE_JOINER) {
                    setState(SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING);
                }
                roomStateListener.onSocketAbnormalDisconnect();
            }
        }
    };

    //服务器对创建、进入、重进、关闭等请求的结果
    private Emitter.Listener onResultListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // RESULT payloads are taken as an already parsed JSONObject, whereas RESPONSE payloads
            // are parsed from text.
            JSONObject jsonObject = (JSONObject) args[0];
            LogUtils.d(getTag(), "onResult: " + jsonObject.toString());
            try {
                // Replies without a SUCCESS key, or arriving while no RoomStateListener is set,
                // are only logged.
                if (jsonObject.has(SUCCESS)) {
                    String result = jsonObject.getString(SUCCESS);
                    if (roomStateListener != null) {
                        switch (result) {
                            // A plain YES does not say which request it answers, so the branch is
                            // picked from the state and a pending flag, tried in order: creation,
                            // re-entry, close or exit, info request. Example: state
                            // STATE_ENTER_ROOM with reEnteringRoom and exitingRoom both true takes
                            // the re-entry branch and leaves exitingRoom set for the next YES. A
                            // YES matching no branch is dropped.
                            case SocketConstants.YES:
                                if (state == SocketConstants.RoomState.STATE_CREATE_ROOM) {
                                    setState(SocketConstants.RoomState.STATE_ENTER_ROOM);
                                    //设置成创建房间成功 可以拿到房间号roomId
                                    roomStateListener.onRoomCreateSuccess();
                                } else if (((state == SocketConstants.RoomState.STATE_ENTER_ROOM)
                                        || (state == SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING))
                                        && reEnteringRoom) {//重新进入房间成功
                                    reEnteringRoom = false;
                                    roomStateListener.onRoomReenterSuccess();
                                } else if (((state == SocketConstants.RoomState.STATE_ENTER_ROOM)
                                        || (state == SocketConstants.RoomState.STATE_OWNER)
                                        || (state == SocketConstants.RoomState.STATE_JOINER))
                                        && exitingRoom) {//有房间的状态下的close
                                    exitingRoom = false;
                                    // State goes to IDLE before the callback and the disconnect,
                                    // so a SOMEONE_LEFT arriving afterwards is not reported as an
                                    // abnormal departure.
                                    setState(SocketConstants.RoomState.STATE_IDLE);
                                    roomStateListener.onClosedRoom();
                                    LogUtils.d(getTag(), "socket.disconnect()");
                                    socket.disconnect();
                                } else if (state == SocketConstants.RoomState.STATE_JOIN_ROOM && requestingUserInfo) {
                                    requestingUserInfo = false;
                                    roomStateListener.onRoomSendUserInfoSuccess();
                                }
                                break;
                            // The join reply is recognised by its own value and changes no state
                            // here.
                            case SocketConstants.ROOM_ENTER_SUCCESS://加入房间成功
                                roomStateListener.onRoomJoinSuccess();
                                break;
                            // Any refusal resets to IDLE and passes CAUSE on; if CAUSE is absent,
                            // getString throws in the log line, the catch below takes over, and
                            // neither setState nor the callback runs.
                            case SocketConstants.NO:
                                //未创建
                                LogUtils.d(getTag(), "cause: " + jsonObject.getString(CAUSE));
                                setState(SocketConstants.RoomState.STATE_IDLE);
                                roomStateListener.onRoomEnterFailed(jsonObject.getString(CAUSE));
                                break;
                            default:
                                LogUtils.d(getTag(), "without parsed result: " + result);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onResponseListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d(getTag(), "onResponse: " + args[0]);
            try {
                // A payload that is not valid JSON text raises JSONException, caught below, and
                // the message is dropped.
                JSONObject jsonObject = new JSONObject((String) args[0]);
                if (responseListener != null) {
                    // Keys are tested in a fixed order and only the first match is handled, so a
                    // message holding both X and LOCK is delivered only as a position.
                    if (jsonObject.has(CONNECTION)) {
                        String connection = jsonObject.optString(CONNECTION);
                        if (DISCONNECTED.equals(connection)) {
                            // The other party was disconnected by the server: reset to IDLE,
                            // notify, then close the local socket if the library still reports it
                            // open.
                            setState(SocketConstants.RoomState.STATE_IDLE);
                            responseListener.onDisconnected();
                            if (null != socket && socket.connected()) {
                                socket.disconnect();//对方断开了连接，就要close自己的socket
                            }
                        }
                    } else if (jsonObject.has(X)) {// socket消息 位置信息
                        String x = jsonObject.optString(X);
                        String y = jsonObject.optString(Y);
                        // Only x is checked for emptiness; y is parsed as given, e.g. x "12.5" and
                        // y "30" give onPosition(12.5f, 30f).
                        if (!TextUtils.isEmpty(x)) {
                            responseListener.onPosition(Float.parseFloat(x), Float.parseFloat(y));//触摸坐标
                        }
                    } else if (!TextUtils.isEmpty(jsonObject.optString(LOCK))) {
                        responseListener.onLock(jsonObject.optString(LOCK));//锁屏
                    } else if (jsonObject.has(USER_ID)) {
                        String userId = jsonObject.optString(USER_ID);//用户id
                        if (!TextUtils.isEmpty(userId)) {
                            // Missing NICK or AVATAR become empty strings; a message whose userId
                            // is empty stops here and reaches no later branch.
                            String nick = jsonObject.has(NICK) ? jsonObject.optString(NICK) : "";// 昵称
                            String avatar = jsonObject.has(AVATAR) ? jsonObject.optString(AVATAR) : "";// 头像
                            responseListener.onReceivedPartnerInfo(userId, nick, avatar);
                        }
                    } else if (jsonObject.has(ROOM)) {// someone join
                        String room = jsonObject.optString(ROOM);
                        if (SOMEONE_JOINED.equals(room)) {
                            responseListener.onSomeoneJoined();
                        } else if (SOMEONE_LEFT.equals(room)) {
                            // Local close or exit has already reset the state to IDLE through the
                            // YES branch, so only a departure while in a room is reported.
                            if (state != SocketConstants.RoomState.STATE_IDLE) {//房主和加入者主动退出就不会
                                LogUtils.d(getTag(), "call: 对方异常退出");
                                responseListener.onSomeoneLeft();
                            }
                        } else if (SOMEONE_REENTERED.equals(room)) {
                            // A re-entry by the other party is reported through the same callback
                            // as a first join.
                            responseListener.onSomeoneJoined();
                        }
                    } else if (jsonObject.has(REQ_ID)) {//onResponse房主或者加入者的IMID NICK AVATAR
                        String imId = jsonObject.optString(REQ_ID);
                        String nick = jsonObject.has(NICK) ? jsonObject.optString(NICK) : "";
                        String avatar = jsonObject.has(AVATAR) ? jsonObject.optString(AVATAR) : "";
                        if (!TextUtils.isEmpty(imId))
                            responseListener.onReceivedImInfo(imId, nick, avatar);
                    } else if (jsonObject.has(MODE)) {
                        //mode改变
                        boolean is_play = jsonObject.has(IS_PLAY) ? jsonObject.getBoolean(IS_PLAY) : false;
                        // MODE is known to be present in this branch, so the 0 fallback never
                        // applies; IS_PLAY and SUB_MODE default to false and 0.
                        int mode = jsonObject.has(MODE) ? jsonObject.getInt(MODE) : 0;
                        int sub_mode = jsonObject.has(SUB_MODE) ? jsonObject.getInt(SUB_MODE) : 0;
                        String description = jsonObject.has(DESCRIPTION) ? jsonObject.getString(DESCRIPTION) : "";
                        responseListener.onModeChanged(is_play, mode, sub_mode, description);
                    } else if (jsonObject.has(MOTOR_LEVEL)) {
                        //pwmChanged
                        responseListener.onPwmChanged(jsonObject.getString(MOTOR_LEVEL));
                    } else if (jsonObject.has(BONUS_SCENE_MODE)) {
                        // getInt and getBoolean throw on a wrong type, which drops the whole
                        // message through the catch.
                        int mode = jsonObject.getInt(BONUS_SCENE_MODE);
                        responseListener.onRemoteAlarmModeChange(mode);
                    } else if (jsonObject.has(BONUS_SCENE_STATUS)) {
                        boolean isRing = jsonObject.getBoolean(BONUS_SCENE_STATUS);//开始状态，或停止状态
                        responseListener.onRemoteAlarmStatusChange(isRing);
                    } else if (jsonObject.has(SUPPORT_ALARM)) {
                        boolean supportAlarm = jsonObject.getBoolean(SUPPORT_ALARM);
                        responseListener.onSupportAlarm(supportAlarm);
                    } else if (jsonObject.has(IS_CONNECTED)) {//发送的是房主这端的连接状态
                        boolean isConn = jsonObject.getBoolean(IS_CONNECTED);
                        // SIGNAL_BARS must accompany IS_CONNECTED; without it getInt throws and
                        // onDeviceInfo is not called.
                        int signalBars = jsonObject.getInt(SIGNAL_BARS);
                        responseListener.onDeviceInfo(isConn, signalBars);
                    } else if (jsonObject.has(ALARM_RECEIVE_OK)) {
                        // ALARM_MSG_ID must accompany the ok flag, or the message is dropped.
                        String alarmMsgId = jsonObject.getString(ALARM_MSG_ID);
                        responseListener.onAlarmReceiveOk(alarmMsgId);
                    } else {// 未处理的操作
                        LogUtils.d(getTag(), "without parsed response: " + jsonObject);
                    }
                } else {
                    LogUtils.e(getTag(), "responseListener is null ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Creating an instance starts connecting at once; a malformed server URL surfaces as a
     * RuntimeException from the constructor. All listeners are registered before connect() is
     * called.
     */
    public RoomSocket() {
        try {
            socket = IO.socket(com.vt.net_lib.base.ServerUrls.INSTANCE.getRemoteControlUrl());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        socket.on("connect", onConnectListener);
        socket.on("disconnect", onDisconnectListener);
        socket.on("connect_error", onConnectErrorListener);
        // connect_timeout, message and error reuse the connect-error handler, so each of them
        // moves an owner or joiner into a RE_CONNECTING state.
        socket.on("connect_timeout", onConnectErrorListener);
        socket.on("message", onConnectErrorListener);
        socket.on("error", onConnectErrorListener);
        socket.on(RESULT, onResultListener);
        socket.on(RESPONSE, onResponseListener);
        socket.connect();
    }

    /**
     * Nothing is queued: a request made while the flag is false is dropped with a toast, and the
     * caller is not told, so a pending flag it set just before (exiting, re-entering, requesting
     * info) stays set.
     */
    private void emit(String event, Object... args) {//这个方法用户封装日志和isConnected
        if (event == null || TextUtils.isEmpty(event) || args == null) {
            LogUtils.d(TAG, "sendMessage: event or args is null, return.");
            return;
        }
        if (socket == null) {
            LogUtils.d(TAG, "sendMessage: socket is null , return.");
            return;
        }
        for (Object arg : args) {
            LogUtils.d(TAG, "sendMessage: event=" + event + ",arg= " + arg);
        }
        if (!isConnected()) {
            LogUtils.d(TAG, "sendMessage: socket  disconnected, return.");
            ToastUtils.postShowShortText("socket error: socket disconnected");
            return;
        }
        socket.emit(event, args);
    }

    /**
     * 事件模式改变
     */
    public void sendPlayMode(boolean is_play, int mode, int subMode, String description) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(IS_PLAY, is_play);
            jsonObject.put(MODE, mode);
            jsonObject.put(SUB_MODE, subMode);
            jsonObject.put(DESCRIPTION, description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Joiner sends on ACTION and owner on DATA; in any other state, the RE_CONNECTING ones
        // included, nothing is sent. The receiver sees MODE and calls onModeChanged.
        if (state == SocketConstants.RoomState.STATE_JOINER) {
            emit(ACTION, jsonObject);
        } else if (state == SocketConstants.RoomState.STATE_OWNER) {
            emit(DATA, jsonObject);
        }
    }


    /**
     * 发送房主-加入者头像和昵称
     */
    public void sendPartnerInfo(String userId, String nick, String avatar) {
        LogUtils.d(TAG, "sendPartnerInfo，userId：" + userId + "，nick：" + nick + "，avatar：" + avatar);
        // Sent on DATA whatever the state; an empty userId sends nothing, just as the receiver
        // ignores an empty userId.
        if (!TextUtils.isEmpty(userId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(USER_ID, userId);
                jsonObject.put(NICK, nick);
                jsonObject.put(AVATAR, avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emit(DATA, jsonObject);
        } else {
            LogUtils.d(TAG, "userId is empty");
        }
    }

    /**
     * 本地设备档位变化 上传到服务器
     */
    public void sendMotorLevel(int motorLevel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MOTOR_LEVEL, String.valueOf(motorLevel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same role routing as sendPlayMode; in other states the level is not sent.
        if (state == SocketConstants.RoomState.STATE_JOINER) {
            emit(ACTION, jsonObject);
        } else if (state == SocketConstants.RoomState.STATE_OWNER) {
            emit(DATA, jsonObject);
        }
    }


    /**
     * 接收到闹钟信息，发送ok给对方
     */
    public void sendAlarmReceived(String msgId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The receiver needs both keys and answers with onAlarmReceiveOk(msgId); sent on DATA
            // in any state.
            jsonObject.put(ALARM_RECEIVE_OK, true);
            jsonObject.put(ALARM_MSG_ID, msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(DATA, jsonObject);
    }

    /**
     * 远程闹钟通知 通知对方开启
     */
    public void sendBonusSceneOn() {//闹钟状态：开
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent on ACTION in any state; the receiver calls onRemoteAlarmStatusChange(true).
            jsonObject.put(BONUS_SCENE_STATUS, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(ACTION, jsonObject);
    }


    /**
     * 远程闹钟通知 改变模式
     */
    public void sendBonusSceneMode(int mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Must be an int, since the receiver reads it with getInt before calling
            // onRemoteAlarmModeChange.
            jsonObject.put(BONUS_SCENE_MODE, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(ACTION, jsonObject);
    }

    /**
     * 发送给对方我是否支持闹钟（仅房主发送）
     */
    public void sendSupportAlarm(boolean supportAlarm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SUPPORT_ALARM, supportAlarm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the owner sends; in every other state the call does nothing.
        if (state == SocketConstants.RoomState.STATE_OWNER) {
            emit(DATA, jsonObject);
        }
    }


    /**
     * 本地手机手指触摸位置改变 发送到服务器
     */
    @Deprecated//触摸坐标
    public void sendTouchLocation(String x, String y) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The receiver needs a non-empty x and both values parseable as floats.
            jsonObject.put(X, x);
            jsonObject.put(Y, y);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "sendTouchLocation,x=" + x + ",y=" + y);
        emit(ACTION, jsonObject);
    }

    /**
     * Reports the flag kept by the callbacks, not socket.connected().
     */
    public boolean isConnected() {
        return connected;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }



    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Without a listener every RESPONSE message, DISCONNECTED included, is only logged and no
     * state change happens.
     */
    public void setResponseListener(SocketDataListener listener) {
        responseListener = listener;
    }

    /**
     * Without a listener RESULT replies and connect callbacks are only logged, and the error
     * handler also skips its state change.
     */
    public void setRoomStatusListener(RoomStateListener listener) {
        roomStateListener = listener;
    }

    /**
     * OWNER, JOINER, CREATE_ROOM and JOIN_ROOM are entered only through this method, yet the
     * RESULT handler and the send methods depend on them.
     */
    public void setState(SocketConstants.RoomState state) {
        this.state = state;
        LogUtils.d(TAG, "setStatus: " + state);
    }

    public void sendBonusSceneOff() {//闹钟状态：关
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent on ACTION in any state; the receiver calls onRemoteAlarmStatusChange(false).
            jsonObject.put(BONUS_SCENE_STATUS, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(ACTION, jsonObject);
    }

    /**
     * 关闭房间
     */
    public void closeRoom() {
        // Sets exitingRoom before sending so the YES reply is read as a close, which only happens
        // while in ENTER_ROOM, OWNER or JOINER; that branch also disconnects the socket.
        LogUtils.d(TAG, "closeRoom");
        if (null == socket) return;
        exitingRoom = true;
        JSONObject jsonObject = new JSONObject();
        try {//发送自己room的id
            jsonObject.put(ROOM, getRoomId());//房间号id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(CLOSE, jsonObject);
    }

    /**
     * socket连接
     */
    public void connect() {
        // The constructor already connects, so this only calls connect when the library reports
        // the socket not connected.
        if (socket == null) {
            LogUtils.e(TAG, "socket is null");
            return;
        }
        if (!socket.connected()) {
            socket.connect();
            LogUtils.d(TAG, "socket connect");
        } else {
            LogUtils.e(TAG, "socket is connected");
        }
    }

    /**
     * 创建房间
     */
    public void createRoom(String roomId) {
        // Stores the id first so closeRoom and exitRoom can send it; the state is not changed
        // here, and the YES reply counts as creation only if STATE_CREATE_ROOM was set beforehand.
        LogUtils.d(TAG, "createRoom: " + roomId);
        setRoomId(roomId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ROOM, roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(CREATE, jsonObject);
    }

    /**
     * socket断开
     */
    public void disconnectSocket() {
        // Disconnects without sending CLOSE or EXIT and leaves state and pending flags as they
        // are.
        if (socket == null) return;
        LogUtils.d(TAG, "socket disconnect");
        socket.disconnect();
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Same as closeRoom but on EXIT; both share exitingRoom and the same YES branch, so the
        // reply handling does not tell them apart.
        LogUtils.d(TAG, "exitRoom");
        if (null == socket) return;
        exitingRoom = true;
        JSONObject jsonObject = new JSONObject();
        try {//发送自己room的id
            jsonObject.put(ROOM, getRoomId());//房间号id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(EXIT, jsonObject);
    }


    public String getRoomId() {
        return roomId;
    }

    public SocketConstants.RoomState getState() {
        return state;
    }

    /**
     * 加入已有房间
     */
    public void joinRoom(String roomId) {
        LogUtils.d(TAG, "joinRoom, roomId: " + roomId);
        // The id is sent but not stored; success arrives as ROOM_ENTER_SUCCESS, refusal as NO.
        if (!TextUtils.isEmpty(roomId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ROOM, roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emit(JOIN, jsonObject);
        } else {
            LogUtils.d(TAG, "roomId is empty");
        }
    }

    /**
     * 重新进入一个已经有房间号的房间
     */
    public void reEnterRoom(String roomId) {
        LogUtils.d(TAG, "reEnterRoom, roomId: " + roomId);
        // The flag is set only for a non-empty id; YES counts as re-entry only in ENTER_ROOM or
        // OWNER_RE_CONNECTING, so in JOINER_RE_CONNECTING the YES matches no branch.
        if (!TextUtils.isEmpty(roomId)) {
            reEnteringRoom = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ROOM, roomId);//加入房间号id
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emit(REENTER, jsonObject);
        } else {
            LogUtils.d(TAG, "reEnter roomId is empty");
        }
    }

    /**
     * 发送本地用户的imId、昵称和头像，请求对方用户信息
     */
    public void requestUserIMInfo(String localId, String nick, String avatar) {
        LogUtils.d(TAG, "requestUserIMInfo，localId: " + localId + ",nick: " + nick + ",avatar: " + avatar);
        // Sent on ACTION in any state; YES counts as its success only while in JOIN_ROOM. The
        // other party receives REQ_ID and calls onReceivedImInfo.
        if (!TextUtils.isEmpty(localId)) {
            requestingUserInfo = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(REQ_ID, localId);
                jsonObject.put(NICK, nick);
                jsonObject.put(AVATAR, avatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            emit(ACTION, jsonObject);
        } else {
            LogUtils.d(TAG, "local id is empty");
        }
    }


    /**
     * 连接状态、信号：发送自己的连接状态和强度给对方（仅房主发送）
     */
    public void sendConnState(int signalBars, boolean isConn, String firmwareVersion) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(IS_CONNECTED, isConn);
            jsonObject.put(SIGNAL_BARS, signalBars);
            jsonObject.put("firmwareVersion", firmwareVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the owner sends; the receiver reads IS_CONNECTED and SIGNAL_BARS and needs both.
        if (state == SocketConstants.RoomState.STATE_OWNER) {
            emit(DATA, jsonObject);
        }
    }

    /**
     * 锁屏 解锁
     */
    @Deprecated//锁定/解锁
    public void sendLock(String lock) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent on ACTION in any state; the receiver ignores an empty lock value.
            jsonObject.put(LOCK, lock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit(ACTION, jsonObject);
    }


}
