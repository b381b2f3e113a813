/*
 * Wraps one RoomSocket as a singleton that listens to all of its callbacks, turning app requests
 * into socket calls and socket events into broadcasts limited to this app's package. Most senders
 * check isConnected and otherwise only call reconnectSocketIO. Room operations store a state and
 * room id on the client first; onSocketConnected, exitRoom and the join callbacks branch on that
 * shared state to resume or finish a session. For a joiner, a one-second Handler timer armed by
 * onRoomSendUserInfoSuccess resends the info request after 10 ticks and gives up after two
 * resends; arriving partner info stops it.
 */
package com.quanolin.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.quanolin.bean.Friend;
import com.quanolin.database.table.Account;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.LogUtils;

/**
 * socket.io连接, 业务处理类
 *
 */
public class SocketManager implements RoomStateListener, SocketDataListener {
    private static final String TAG = "SocketManager.SocketIOClient->";

    /**
     * Built eagerly when the class loads, so MainApplication.getContext() must already return a
     * usable context at that moment; the constructor stores it once and every broadcast uses it.
     */
    private static SocketManager instance = new SocketManager();
    /**
     * Created only by initClient; its state and room id are the state shared by exitRoom,
     * onSocketConnected and the join callbacks, and getRoomState reports STATE_IDLE while it is
     * null.
     */
    private RoomSocket socketIOClient;

    /**
     * Number of one-second ticks before the pending info request counts as unanswered: 10 ticks,
     * about 10 seconds.
     */
    private final int timeoutSeconds = 10;//邀请码有效时长（秒）
    /**
     * Ticks since the timer was last armed; onRoomSendUserInfoSuccess sets it back to 0 before
     * each countdown.
     */
    private int countTime = 0;
    /**
     * Resends made so far without a partner reply; joinRoom and onReceivedPartnerInfo reset it to
     * 0.
     */
    private int sendCount = 0;

    private static final int MSG_COUNT_TIMER = 0;
    /**
     * Bound to the looper of the thread that loads this class, so handleMessage runs there and
     * updates countTime and sendCount without locking.
     */
    private Handler timerHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_COUNT_TIMER){
                // The next tick is queued before counting, so the timeout branch has to remove it
                // again to stop the loop.
                timerHandler.sendEmptyMessageDelayed(MSG_COUNT_TIMER, 1000);
                countTime++;
                LogUtils.info(TAG, "mHandler->countTime: "+countTime);
                // Example: armed at countTime 0, the tenth tick raises it to 10 and stops the
                // timer; it only runs again when onRoomSendUserInfoSuccess arms it.
                if(countTime >= timeoutSeconds){
                    timerHandler.removeMessages(MSG_COUNT_TIMER);
                    LogUtils.info(TAG, "mHandler-->mSendCount："+sendCount);
                    // Trace from sendCount 0: the first expiry resends and sets 1, the second
                    // resends and sets 2, the third broadcasts the timeout and resets to 0, so two
                    // resends happen before giving up.
                    if(sendCount >= 2){//发送邀请码第二次也无响应, 重置发送次数, 退出房间
                        sendCount = 0;
                        sendBroadcastAction("com.v.magicmotion.ACTION_JOIN_ROOM_TIMEOUT");
                    }else{//发送邀请码第二次
                        sendCount++;
                        //请求对方信息
                        requestUserIMInfo();
                    }
                }
            }
        }
    };

    private Context context;

    private SocketManager() {
        context = MainApplication.getContext();
        initClient();
    }

    public static SocketManager getInstance() {
        return instance;
    }

    /**
     * Registers this object as both the room and the data listener, so every callback from the
     * client arrives in the methods below.
     */
    private void initClient(){
        socketIOClient = new RoomSocket();
        socketIOClient.setRoomStatusListener(this);
        socketIOClient.setResponseListener(this);
    }

    private String getAppPackageName() {
        return context.getPackageName();
    }

    /**
     * 发送广播, 带action
     *
     * @param action
     */
    private void sendBroadcastAction(String action) {
        // setPackage limits delivery to receivers in this app's own package;
        // sendBroadcastWithValue and the callbacks below do the same.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Counts onSocketConnected calls made while in STATE_CREATE_ROOM; only onRoomCreateSuccess
     * sets it back to 0.
     */
    private int createRetryCount = 0;

    private void sendBroadcastWithValue(String action, String value) {
        Intent bloodIntent = new Intent(action);
        bloodIntent.setPackage(getAppPackageName());
        bloodIntent.putExtra("com.v.magicmotion.EXTRA_DATA", value);
        LogUtils.debug(TAG, "broadcast action: " + action + ", value = " + value);

        context.sendBroadcast(bloodIntent);
    }

    /**
     * 获取房间的状态
     *
     * @return
     */
    public SocketConstants.RoomState getRoomState() {
        if (socketIOClient != null) {
            return socketIOClient.getState();
        }
        return SocketConstants.RoomState.STATE_IDLE;
    }

    /**
     * 断开连接
     */
    public void disconnectSocketIO(){
        // Stops any pending resend timer first, so a later tick does not call requestUserIMInfo,
        // which would start a reconnect while disconnected.
        if (timerHandler.hasMessages(MSG_COUNT_TIMER)) {
            LogUtils.info(TAG, "disConnectSocketIO-->removeHandler");
            timerHandler.removeMessages(MSG_COUNT_TIMER);
        }
        if(socketIOClient != null){
            LogUtils.info(TAG, "disConnectSocketIO——>disconnect");
            socketIOClient.disconnectSocket();
        }
    }

    /**
     * socketIO重连
     */
    public void reconnectSocketIO(){
        // With no client, a fresh one is created and wired in place of calling connect, so the
        // caller's request is not resumed by this branch.
        if(socketIOClient != null){
            LogUtils.info(TAG, "reConnectSocketIO——>connect");
            socketIOClient.connect();
        }else{
            LogUtils.info(TAG, "reConnectSocketIO——>newSocketIOClient");
            initClient();
        }
    }

    public boolean isConnected(){
        if(socketIOClient != null) {
            LogUtils.info(TAG, "isConnected: " + socketIOClient.isConnected());
        }else{
            LogUtils.info(TAG, "isConnected mSocketIOClient is null");
        }
        // A null client and a disconnected client both give false, which sends callers down their
        // reconnectSocketIO path.
        return socketIOClient != null && socketIOClient.isConnected();
    }

    /**
     * 发布 指定的房间ID
     * Owner join room and created a room id,
     *
     * @param roomId
     */
    public void createRoom(String roomId){
        LogUtils.info(TAG, "createSocketRoom-->isConnected:"+isConnected()+",roomId: "+roomId);
        // State and id are stored before the connection check so that, when disconnected,
        // onSocketConnected finds STATE_CREATE_ROOM and the id and calls createRoom again.
        socketIOClient.setState(SocketConstants.RoomState.STATE_CREATE_ROOM);
        socketIOClient.setRoomId(roomId);
        if (isConnected()){
            socketIOClient.createRoom(roomId);
        }else{
            reconnectSocketIO();
        }
    }

    /**
     * Joiner use a roomId to join a room
     *
     * @param roomId 房间号
     */
    public void joinRoom(String roomId) {
        LogUtils.info(TAG, "joinRoom-->roomId: " + roomId);
        //清空保存的邀请码
        PreferenceUtils.putValue("invite", "");

        // A new join discards any resend cycle left from an earlier attempt and restarts the
        // resend budget at 0.
        if (timerHandler.hasMessages(MSG_COUNT_TIMER)) {
            LogUtils.info(TAG, "joinRoom-->removeHandler");
            timerHandler.removeMessages(MSG_COUNT_TIMER);
        }
        sendCount = 0;
        socketIOClient.setState(SocketConstants.RoomState.STATE_JOIN_ROOM);
        socketIOClient.setRoomId(roomId);
        if (isConnected()) {
            socketIOClient.joinRoom(roomId);
        }else{
            reconnectSocketIO();
        }
    }

    /**
     * 重新进入自己的房间
     * @param roomId
     */
    public void reEnterRoom(String roomId){
        // The state is not stored here: resuming after a reconnect depends on a reconnecting state
        // already set through setRoomState. The id is stored, so onSocketConnected re-enters it.
        socketIOClient.setRoomId(roomId);
        if (isConnected()) {
            socketIOClient.reEnterRoom(roomId);
        }else{
            reconnectSocketIO();
        }
    }

    /**
     * 采蛋人重连房间
     * @param roomId
     */
    public void reJoinRoom(String roomId){
        LogUtils.info(TAG, "reJoinRoom-->roomId: "+roomId+",isConnected: "+isConnected());
        // Unlike joinRoom, the state, sendCount and the timer are left untouched, so a
        // reconnecting state survives until onRoomJoinSuccess promotes it.
        socketIOClient.setRoomId(roomId);
        if (isConnected()) {
            socketIOClient.joinRoom(roomId);
        }else{
            reconnectSocketIO();
        }
    }

    /**
     * 退出房间
     * A participant left the room
     */
    public void exitRoom() {
        // Read before the connection check; when connected, only owner, ENTER_ROOM and joiner
        // states send anything, and any other state leaves the room as it is.
        SocketConstants.RoomState status = getRoomState();
        LogUtils.info(TAG, "exitSocketRoom-->isConnected: "+isConnected()+",status: "+status);
        if (isConnected()) {
            if (status == SocketConstants.RoomState.STATE_OWNER || status == SocketConstants.RoomState.STATE_ENTER_ROOM) {
                socketIOClient.closeRoom();
            } else if (status == SocketConstants.RoomState.STATE_JOINER) {
                socketIOClient.exitRoom();
            }
        } else {
            // Without a connection nothing is sent; the state is reset so a later
            // onSocketConnected resumes no room.
            socketIOClient.setState(SocketConstants.RoomState.STATE_IDLE);
            LogUtils.warn(TAG, "exitSocketRoom-->disConnected");
        }
    }

    /**
     * 获取房间号
     *
     * @return
     */
    public String getRoomId() {
        // Returns the stored id only while isConnected is true, otherwise an empty string;
        // onSocketConnected passes this result to the resume calls.
        if (isConnected()) {
            return socketIOClient.getRoomId();
        }
        return "";
    }

    /**
     * 开始闹钟提醒
     */
    public void sendRemoteAlarm(){
        LogUtils.info(TAG, "sendRemoteAlarm");
        if(isConnected()){
            // A disconnected call is not stored here and onSocketConnected does not resend it;
            // only a reconnect is started, as in the other senders below.
            socketIOClient.sendBonusSceneOn();
        }else{
            LogUtils.info(TAG, "sendRemoteAlarm-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 取消闹钟提醒
     */
    public void cancelRemoteAlarm(){
        LogUtils.info(TAG, "cancelRemoteAlarm");
        if(isConnected()){
            socketIOClient.sendBonusSceneOff();
        }else{
            LogUtils.info(TAG, "cancelRemoteAlarm-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 设置闹钟模式
     * @param rem
     */
    public void sendRemoteAlarmMode(int rem){
        LogUtils.info(TAG, "sendRemoteAlarmMode-->alarmMode:"+rem);
        if(isConnected()){
            socketIOClient.sendBonusSceneMode(rem);
        }else{
            LogUtils.info(TAG, "sendRemoteAlarmMode-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 发送是否支持闹钟
     */
    public void sendSupportAlarm(boolean support){
        LogUtils.info(TAG, "sendSupportAlarm");
        if(isConnected()){
            socketIOClient.sendSupportAlarm(support);
        }else{
            LogUtils.info(TAG, "sendSupportAlarm-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 发送游戏模式信息
     * @param playMode
     * @param globalMode
     * @param currMode
     * @param desTitle
     */
    public void sendMenuModeInfo(boolean playMode, int globalMode, int currMode, String desTitle){
        LogUtils.info(TAG, "sendMenuModeInfo----------------------------------------->"
            +"isPlay:"+playMode+",mode: "+globalMode+",subMode: "+currMode+",des: "+desTitle);
        LogUtils.info(TAG, "sendMenuModeInfo------>>>\n\n");
        if(isConnected()) {
            socketIOClient.sendPlayMode(playMode, globalMode, currMode, desTitle);
        }else{
            LogUtils.info(TAG, "sendMenuModeInfo-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * Room会话开始时,请求对方信息
     */
    public void requestUserIMInfo(){
        // The current account is read on every call, including timer resends, and must be non-null
        // because its fields are read before the connection check.
        Account account = AccountManager.getInstance().getCurrentAccount();
        String reqId = account.getUuuId();
        String nick = account.getNickname();
        String avatarHead = account.getAvatarUrl();
        LogUtils.info(TAG, "requestUserIMInfo-->status: "+getRoomState()+",localId: "+reqId+",nick: "+nick+",avatar: "+avatarHead);

        if(isConnected()){
            // The reply is expected as onReceivedPartnerInfo, which stops the resend timer and
            // resets sendCount.
            socketIOClient.requestUserIMInfo(reqId, nick, avatarHead);
        }else{
            LogUtils.info(TAG, "requestUserIMInfo-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 发送设备连接信息
     */
    public void sendDeviceInfo(boolean isConn, int signal, String info) {
        if (isConnected()) {
            // RoomSocket.sendConnState takes signal before isConn, the reverse of this method's
            // parameter order.
            socketIOClient.sendConnState(signal, isConn, info);
        } else {
            reconnectSocketIO();
        }
    }

    /**
     * 向对方发送自己的UUID、Nick、头像URL地址
     * UUID: 用户ID, NICK: 用户昵称, HEADER: 用户头像
     */
    public void sendPartnerInfo(String reqId, String nick, String headUrl) {
        if (isConnected()) {
            socketIOClient.sendPartnerInfo(reqId, nick, headUrl);
        } else {
            LogUtils.warn(TAG, "sendPartnerInfo-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 发送PWM值
     */
    public void sendPwm(int pwm) {
        if (isConnected()) {
            socketIOClient.sendMotorLevel(pwm);
        } else {
            LogUtils.info(TAG, "sendPwm-->disConnected");
            reconnectSocketIO();
        }
    }

    /**
     * 发送message 消息至房间
     * @param msg
     */
    public void sendMessageToRoom(String msg){
        if (isConnected()) {
            // The message text goes out through the client's alarm-received sender.
            socketIOClient.sendAlarmReceived(msg);
        }else{
            reconnectSocketIO();
        }
    }

    /**
     * 发送锁屏状态
     */
    @Deprecated
    public void sendIOLock(String lockValue) {
        LogUtils.info(TAG, "sendIOLock-->lockValue: "+lockValue);
        if (socketIOClient != null) {
            // Sends whenever a client exists, without the isConnected check or the reconnect used
            // by the other senders.
            socketIOClient.sendLock(lockValue);
        } else {
            LogUtils.info(TAG, "sendIOLock-->disConnected");
        }
    }

    /**
     * x、y 数值
     */
    @Deprecated
    public void sendTouchLocation(String x, String y) {
        LogUtils.info(TAG, "sendTouchLocation-->x: "+x+",y: "+y);
        if (isConnected()) {
            // A disconnected call is only logged; unlike most senders, no reconnect is started.
            socketIOClient.sendTouchLocation(x, y);
        } else {
            LogUtils.info(TAG, "sendTouchLocation-->disConnected");
        }
    }



    ///////////////////////////////以下为回调///////////////////////////////

    @Override
    public void onSocketConnected() {
        // Resumes whatever the stored state says was in progress; states not matched below, such
        // as STATE_OWNER and STATE_JOINER, start nothing.
        SocketConstants.RoomState status = getRoomState();
        LogUtils.info(TAG, "onSocketConnected-->roomState: "+status);

        if(status == SocketConstants.RoomState.STATE_JOIN_ROOM){//重连邀请码输入的房间
            // joinRoom resets sendCount, the timer and the saved invite, exactly as a fresh join
            // does.
            joinRoom(getRoomId());
        }else if(status == SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING) {//重连对方房间
            // reJoinRoom keeps the reconnecting state, so onRoomJoinSuccess later broadcasts
            // SELF_JOIN and skips the user info request.
            reJoinRoom(getRoomId());
        }else if(status == SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING ||
                status == SocketConstants.RoomState.STATE_ENTER_ROOM){//重连自己房间
            // reEnterRoom leaves the state as it is, so a later onRoomReenterSuccess can promote
            // STATE_OWNER_RE_CONNECTING to STATE_OWNER.
            reEnterRoom(getRoomId());
        }else if (status == SocketConstants.RoomState.STATE_CREATE_ROOM) {//重连创建自己房间
            // The count is checked before it is incremented: values 0 through 5 retry, six
            // attempts in all, and the seventh connect in this state broadcasts the timeout while
            // the count keeps growing.
            if(createRetryCount <= 5){
                createRoom(getRoomId());
            }else{
                sendBroadcastAction("com.v.magicmotion.ACTION_CREATE_ROOM_TIMEOUT");
            }
            createRetryCount++;
        }
    }

    public void setRoomState(SocketConstants.RoomState roomState){
        // Writes straight to the client without touching the timer or counters; within this class
        // the two reconnecting states that the callbacks branch on are set only through this
        // method.
        socketIOClient.setState(roomState);
    }

    /**
     * 房间内发送信息成功回调
     */
    @Override
    public void onRoomSendUserInfoSuccess() {
        LogUtils.info(TAG, "onRoomSendUserInfoSuccess");
        // Each successful send restarts the countdown from 0, so a resend gets a full 10 ticks
        // before the next expiry.
        if (timerHandler.hasMessages(MSG_COUNT_TIMER)) {
            timerHandler.removeMessages(MSG_COUNT_TIMER);
        }
        countTime = 0;
        timerHandler.sendEmptyMessage(MSG_COUNT_TIMER);
    }

    /**
     * 进入房间失败回调
     */
    @Override
    public void onRoomEnterFailed(String cause) {
        // The cause string is passed on as the broadcast's extra value.
        sendBroadcastWithValue("com.v.magicmotion.INVITE_CODE_INVALID", cause);
        LogUtils.info(TAG, "onRoomEnterFailed, cause: "+cause);
    }

    /**
     * 创建房间成功回调
     */
    @Override
    public void onRoomCreateSuccess() {
        // Resets the retry budget so that a later create needing reconnects gets six attempts
        // again.
        createRetryCount = 0;
        LogUtils.info(TAG, "onRoomCreateSuccess");
        sendBroadcastAction("com.v.magicmotion.CREATE_ROOM_SUCCESS");
    }

    @Override
    public void onRoomReenterSuccess(){
        LogUtils.info(TAG, "onRoomReenterSuccess");
        // Only the two reconnecting states are promoted; any other state, including
        // STATE_ENTER_ROOM, is kept, yet SELF_JOIN is broadcast in every case.
        if(getRoomState() == SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING){
            socketIOClient.setState(SocketConstants.RoomState.STATE_OWNER);
        }
        if(getRoomState() == SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING){
            socketIOClient.setState(SocketConstants.RoomState.STATE_JOINER);
        }
        sendBroadcastAction("com.v.magicmotion.SELF_JOIN");
    }

    /**
     * 采蛋人加入房间回调
     */
    @Override
    public void onRoomJoinSuccess() {
        // The state is captured before promotion so the branch below still sees the reconnecting
        // state.
        SocketConstants.RoomState status = getRoomState();
        if(getRoomState() == SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING){
            socketIOClient.setState(SocketConstants.RoomState.STATE_OWNER);
        }
        if(getRoomState() == SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING){
            socketIOClient.setState(SocketConstants.RoomState.STATE_JOINER);
        }
        LogUtils.info(TAG, "onRoomJoinSuccess-->roomState: "+status);
        if(status == SocketConstants.RoomState.STATE_JOINER_RE_CONNECTING ||
                status == SocketConstants.RoomState.STATE_OWNER_RE_CONNECTING){
            sendBroadcastAction("com.v.magicmotion.SELF_JOIN");
        }else{
            // A fresh join starts the user info handshake; the resend timer begins only when
            // onRoomSendUserInfoSuccess follows.
            requestUserIMInfo();
        }
    }


    /**
     * 关闭房间回调
     */
    @Override
    public void onClosedRoom() {
        LogUtils.info(TAG, "onClosedRoom");
        sendBroadcastAction("com.v.magicmotion.ROOM_CLOSE");
    }

    /**
     * 有人加入房间回调
     */
    @Override
    public void onSomeoneJoined() {
        LogUtils.info(TAG, "onSomeoneJoined");
        sendBroadcastAction("com.v.magicmotion.SOMEONE_JOIN");
    }

    /**
     * 有人离开房间回调
     */
    @Override
    public void onSomeoneLeft() {
        LogUtils.info(TAG, "onSomeoneLeft");
        sendBroadcastAction("com.v.magicmotion.SOMEONE_LEFT");
    }

    /**
     * 通道断开回调
     */
    @Override
    public void onSocketDisconnect() {
        LogUtils.info(TAG, "onSocketDisconnect");
    }

    @Override
    public void onSocketAbnormalDisconnect(){
        LogUtils.info(TAG, "onSocketAbnormalDisconnect: ");
        // Only the abnormal case reports that this side left; onSocketDisconnect just logs.
        sendBroadcastAction("com.v.magicmotion.SELF_LEFT");
    }

    /**
     * 服务结束回调
     */
    @Override
    public void onDisconnected(){
        LogUtils.info(TAG, "disconnected: ");
        sendBroadcastAction("com.v.magicmotion.ROOM_EXIT");
    }

    /**
     * 游戏模式变化回调
     */
    @Override
    public void onModeChanged(boolean playMode, int globalMode, int currMode, String desTitle){
        Intent intent = new Intent("com.v.magicmotion.MODE_CHANGE");
        intent.setPackage(getAppPackageName());
        intent.putExtra("is_play", playMode);
        intent.putExtra("mode", globalMode);
        intent.putExtra("sub_mode", currMode);
        intent.putExtra("des", desTitle);

        context.sendBroadcast(intent);
    }

    /**
     * 押力变化回调
     */
    @Override
    public void onPwmChanged(String motorValue) {
        Intent bloodIntent = new Intent("com.v.magicmotion.PWM_CHANGE");
        bloodIntent.setPackage(getAppPackageName());
        bloodIntent.putExtra("motor_level", motorValue);

        context.sendBroadcast(bloodIntent);
    }

    /**
     * 支持闹钟提醒
     * @param isSupportAlarm
     */
    @Override
    public void onSupportAlarm(boolean isSupportAlarm) {
        // The support flag is kept on the Friend singleton as well as sent in the broadcast.
        Friend.getInstance().setSupportAlarm(isSupportAlarm);

        Intent intent = new Intent("com.v.magicmotion.SUPPORT_ALARM");
        intent.setPackage(getAppPackageName());
        intent.putExtra("support_alarm", isSupportAlarm);

        context.sendBroadcast(intent);
    }

    /**
     * 位置变化回调
     */
    @Override
    public void onPosition(float dx, float dy){
        Intent intent = new Intent("com.v.magicmotion.POSITION");
        intent.setPackage(getAppPackageName());
        intent.putExtra("x", dx);
        intent.putExtra("y", dy);

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceivedImInfo(String reqId, String nick, String headUrl){
        // Partner details are stored on every call, even for a resent request, and this side
        // always answers with its own account info.
        LogUtils.info(TAG, "onReceivedImInfo-->reqId:"+reqId+",nick:"+nick+",avatar:"+headUrl);
        //设置对方用户信息
        Friend.getInstance().setUuuid(reqId)
                .setNick(nick)
                .setAvatar(headUrl);

        //反馈对方我的信息
        Account account = AccountManager.getInstance().getCurrentAccount();
        String localId = account.getUuuId();
        String localNick = account.getNickname();
        String localHeaderUrl = account.getAvatarUrl();
        sendPartnerInfo(localId, localNick, localHeaderUrl);

        //开始聊天
        LogUtils.info(TAG, "onReceivedImInfo-->status:"+getRoomState());
        SocketConstants.RoomState status = getRoomState();
        // Only the first request switches to STATE_OWNER and broadcasts the partner id; a resent
        // request still gets a reply but no second broadcast.
        if(status != SocketConstants.RoomState.STATE_OWNER){
            LogUtils.info(TAG, "STATE_OWNER open chat");
            socketIOClient.setState(SocketConstants.RoomState.STATE_OWNER);
            sendBroadcastWithValue("com.v.magicmotion.UUUID_RECEIVED", reqId);
        }
    }

    @Override
    public void onReceivedPartnerInfo(String uuid, String nick, String headUrl) {
        // The reply ends the resend cycle: the timer is cancelled and the resend budget goes back
        // to 0.
        if (timerHandler.hasMessages(MSG_COUNT_TIMER)) {
            LogUtils.info(TAG, "onReceivedPartnerInfo-->remove timer");
            timerHandler.removeMessages(MSG_COUNT_TIMER);
        }
        sendCount = 0;

        //开始聊天
        LogUtils.info(TAG, "STATE_JOINER open chat: "+getRoomState());
        // Unlike onReceivedImInfo, partner details are saved only on this first switch to
        // STATE_JOINER; repeated replies change nothing further.
        if (getRoomState() != SocketConstants.RoomState.STATE_JOINER) {
            LogUtils.info(TAG, "STATE_JOINER open chat");
            //设置为作为JOINER
            socketIOClient.setState(SocketConstants.RoomState.STATE_JOINER);
            //设置对方用户信息
            Friend.getInstance().setUuuid(uuid)
                    .setNick(nick)
                    .setAvatar(headUrl);

            sendBroadcastWithValue("com.v.magicmotion.UUUID_RECEIVED", uuid);
        }
    }

    @Override
    public void onAlarmReceiveOk(String messageId) {
        Intent intent = new Intent("alarm_receive_ok");
        intent.setPackage(getAppPackageName());
        intent.putExtra("alarm_msg_id", messageId);
        context.sendBroadcast(intent);
    }

    @Override
    public void onRemoteAlarmModeChange(int remAlarmMode){
        Intent intent = new Intent("com.v.magicmotion.REMOTE_ALARM_MODE_CHANGE");
        intent.setPackage(getAppPackageName());
        intent.putExtra("bonus_scene_mode", remAlarmMode);

        context.sendBroadcast(intent);
    }

    @Override
    public void onRemoteAlarmStatusChange(boolean isAlaming){
        Intent intent = new Intent("com.v.magicmotion.REMOTE_ALARM_STATUS_CHANGE");
        intent.setPackage(getAppPackageName());
        intent.putExtra("bonus_scene_status", isAlaming);

        context.sendBroadcast(intent);
    }

    @Override
    public void onDeviceInfo(boolean isConn, int signal){
        // The connection flag and signal are kept on the Friend singleton as well as sent in the
        // broadcast extras.
        Friend.getInstance().setConn(isConn);
        Friend.getInstance().setSb(signal);

        Intent intent = new Intent("com.v.magicmotion.device_info");
        intent.setPackage(getAppPackageName());
        intent.putExtra("isConn", isConn);
        intent.putExtra("sb", signal);

        context.sendBroadcast(intent);
    }

    /**
     * A端锁屏/解锁状态回调
     */
    @Override
    public void onLock(String lockValue) {
        // The lock value travels in the same extra key that sendBroadcastWithValue uses for every
        // value broadcast.
        sendBroadcastWithValue("com.v.magicmotion.LOCK", lockValue);
    }
}
