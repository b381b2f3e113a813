/*
 * Holds the event names, JSON keys and reply values that RoomSocket uses on both its sending and
 * receiving paths, the RoomState enum it branches on, and intent action and extra strings. A key
 * changed here changes both sides of the message format at once. Apart from PACKAGE_NAME and
 * LOCAL_MOTOR_LEVEL_ACTION, every value is a fixed string or number.
 */
package com.quanolin.socket;

public class SocketConstants {
    /**
     * This is resolved when the class is first loaded, so MainApplication must already hold a context
     * before any constant here is read. Otherwise class initialisation fails.
     */
    private static final String PACKAGE_NAME = com.quanolin.utils.MainApplication.getContext().getPackageName();

    public static final String LOCAL_MOTOR_DATA_KEY = "local_motor_data";//本地设备数据
    /**
     * RESULT carries the server's replies to room requests and RESPONSE carries messages from the
     * other party; RoomSocket reads the first as a JSONObject and the second as JSON text.
     */
    public static final String RESULT = "result";
    public static final String RESPONSE = "response";
    /**
     * Room requests go out on CREATE, JOIN, REENTER, CLOSE and EXIT; role-routed messages use
     * ACTION for the joiner and DATA for the owner.
     */
    public static final String JOIN = "join";
    public static final String ACTION = "action";
    public static final String CREATE = "create";//创建房间
    public static final String DATA = "data";
    public static final String CLOSE = "close";
    public static final String EXIT = "exit";
    public static final String REENTER = "reenter";
    public static final String USER_ID = "userId";
    /**
     * Sent by requestUserIMInfo; its presence in a RESPONSE triggers onReceivedImInfo.
     */
    public static final String REQ_ID = "reqId";//参与方的imId
    public static final String NICK = "nick";
    public static final String AVATAR = "avatar";
    /**
     * Key both for the room id in outgoing requests and for the SOMEONE_* notices in RESPONSE.
     */
    public static final String ROOM = "room";
    public static final String UUUID = "uuuid";
    public static final String TOAST = "toast";

    public static final String MOTOR_LEVEL = "motor_level";
    public static final String X = "x";
    public static final String Y = "y";
    public static final String COLOR = "color";
    public static final String LOCK = "lock";
    public static final String IS_PLAY = "is_play";
    public static final String MODE = "mode";
    public static final String SUB_MODE = "sub_mode";
    public static final String DESCRIPTION = "des";
    public static final String BONUS_SCENE_MODE = "bonus_scene_mode";
    public static final String BONUS_SCENE_STATUS = "bonus_scene_status";
    public static final String SUPPORT_ALARM = "support_alarm";
    public static final String ALARM_RECEIVE_OK = "alarm_receive_ok"; // detail of listener: onAlarmReceiveOk()
    public static final String ALARM_MSG_ID = "alarm_msg_id";
    public static final String IS_CONNECTED = "isConn"; // 设备是否连接的状态
    public static final String SIGNAL_BARS = "sb";//蓝牙信号强度


    /**
     * YES, NO and ROOM_ENTER_SUCCESS are values found under SUCCESS in a RESULT reply; CAUSE
     * accompanies NO.
     */
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String SUCCESS = "success";    
    public static final String CAUSE = "cause";
    public static final String ROOM_NOT_EXISTS = "room not exists";
    public static final String ROOM_ENTER_SUCCESS = "room enter success";

    public static final String CLOSED = "closed";
    public static final String DISCONNECTED = "disconnected";//服务器通知断开连接
    /**
     * Key whose value DISCONNECTED makes RoomSocket reset to IDLE and close its own socket.
     */
    public static final String CONNECTION = "connection";

    /**
     * Values under ROOM; joined and reentered lead to the same callback, and left is reported only
     * when the local state is not IDLE.
     */
    public static final String SOMEONE_JOINED = "someone joined";
    public static final String SOMEONE_LEFT = "someone left";
    public static final String SOMEONE_REENTERED = "someone reentered";

    public static int FLAG_ENABLED = 1;
    public static int FLAG_DISABLED = 0;

    public static final String TRUE_VALUE = "1";
    public static final String FALSE_VALUE = "0";

    /**
     * OWNER, JOINER, CREATE_ROOM and JOIN_ROOM are entered only through RoomSocket.setState; a
     * connection error moves OWNER and JOINER to the RE_CONNECTING states, and a successful
     * re-entry reply does not move them back.
     */
    public enum RoomState {
        STATE_IDLE,//空闲
        STATE_OWNER,//房主
        STATE_JOINER,//加入者
        STATE_CREATE_ROOM,//创建房间
        STATE_ENTER_ROOM,//进入房间
        STATE_JOIN_ROOM,//加入房间
        STATE_OWNER_RE_CONNECTING,//再次请求：房主
        STATE_JOINER_RE_CONNECTING//再次请求：加入者
    }

    /**
     * Built from PACKAGE_NAME, so unlike the fixed action strings below it differs per application
     * package.
     */
    public static final String LOCAL_MOTOR_LEVEL_ACTION = PACKAGE_NAME + ".LOCAL_MOTOR_LEVEL";//本地设备挡位变化 广播
    public static final String EXTRA_DATA = "com.v.magicmotion.EXTRA_DATA";
    public static final String PWM_CHANGE_ACTION = "com.v.magicmotion.PWM_CHANGE";//对端设备挡位变化 广播
    public static final String REMOTE_ALARM_MODE_CHANGE_ACTION = "com.v.magicmotion.REMOTE_ALARM_MODE_CHANGE";
    public static final String REMOTE_ALARM_STATUS_CHANGE_ACTION = "com.v.magicmotion.REMOTE_ALARM_STATUS_CHANGE";
    public static final String TOAST_TYPE_ACTION = "com.v.magicmotion.TOAST_TYPE";//对端设备提示

    public static final String EXTRA_SHOW_PLUGIN_BOARD = "com.v.magicmotion.showPluginBoard";
    public static final String EXTRA_HIDE_PLUGIN_BOARD = "com.v.magicmotion.hidePluginBoard";


    public static final String ROOM_CREATE_ACTION = "com.v.magicmotion.ROOM_CREATE";
    public static final String ROOM_CLOSE_ACTION = "com.v.magicmotion.ROOM_CLOSE";
    public static final String ROOM_EXIT_ACTION = "com.v.magicmotion.ROOM_EXIT";
    public static final String CREATE_ROOM_SUCCESS_ACTION = "com.v.magicmotion.CREATE_ROOM_SUCCESS";//服务器通知创建房间成功
    public static final String MODE_CHANGE_ACTION = "com.v.magicmotion.MODE_CHANGE";//服务器通知模式变化
    public static final String SOMEONE_JOIN_ACTION = "com.v.magicmotion.SOMEONE_JOIN";//服务器通知加入房间成功
    public static final String SOMEONE_LEFT_ACTION = "com.v.magicmotion.SOMEONE_LEFT";//服务器通知对方退出房间
    public static final String LOCK_ACTION = "com.v.magicmotion.LOCK";//对端锁定/解锁 广播
    public static final String POSITION_ACTION = "com.v.magicmotion.POSITION";//接收触摸位置
    public static final String AVATAR_RECEIVED_ACTION = "com.v.magicmotion.AVATAR_RECEIVED";//接收到对方的头像数据
    public static final String NICK_RECEIVED_ACTION = "com.v.magicmotion.NICK_RECEIVED";//接收到对方的nick数据
    public static final String UUUID_RECEIVED_ACTION = "com.v.magicmotion.UUUID_RECEIVED";//接收到对方的uuuid数据
    public static final String DEVICE_INFO_ACTION = "com.v.magicmotion.device_info";//对端连接状态与强度
    public static final String SUPPORT_ALARM_ACTION = "com.v.magicmotion.SUPPORT_ALARM";//接收到对方是否有闹钟支持
    public static final String DISCONNECTED_ACTION = "com.v.magicmotion.DISCONNECTED";
    public static final String INVITE_CODE_INVALID_ACTION = "com.v.magicmotion.INVITE_CODE_INVALID";//邀请码失效
    public static final String JOIN_ROOM_TIMEOUT_ACTION = "com.v.magicmotion.ACTION_JOIN_ROOM_TIMEOUT";//加入房间超时
    public static final String CREATE_ROOM_TIMEOUT_ACTION = "com.v.magicmotion.ACTION_CREATE_ROOM_TIMEOUT";//创建房间超时
    public static final String OWNER_LEFT_ACTION = "com.v.magicmotion.OWNER_LEFT";
    public static final String JOINER_LEFT_ACTION = "com.v.magicmotion.JOINER_LEFT";
    public static final String SELF_JOIN_ACTION = "com.v.magicmotion.SELF_JOIN";
    public static final String SELF_LEFT_ACTION = "com.v.magicmotion.SELF_LEFT";

}
