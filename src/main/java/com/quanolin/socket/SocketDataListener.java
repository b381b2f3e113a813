package com.quanolin.socket;

/**
 * Data received from the other participant in a room. SocketManager re-sends each call as an
 * in-app broadcast and caches alarm support and device info on Friend.
 */
public interface SocketDataListener {



    /**
     * 闹钟模式改变监听
     * @param remAlarmMode
     */
    void onRemoteAlarmModeChange(int remAlarmMode);

    /**
     * 闹钟状态改变监听
     * @param isAlaming
     */
    void onRemoteAlarmStatusChange(boolean isAlaming);

    /**
     * 接收对方用户信息
     */
    void onReceivedImInfo(String uuid, String nick, String avatarUrl);

    /**
     * 接收对方用户信息
     * @param uuid 对方UUID
     * @param nick 对方昵称
     * @param uri 对方头像
     */
    void onReceivedPartnerInfo(String uuid, String nick, String uri);

    /**
     * 游戏模式变化监听
     * @param play
     * @param mode
     * @param subMode
     * @param des
     */
    void onModeChanged(boolean play, int mode, int subMode, String des);

    /**
     * 设置点击后的位置坐标变化监听
     * @param x
     * @param y
     */
    @Deprecated
    void onPosition(float x, float y);



    /**
     * 支持闹钟
     * @param isSupport
     */
    void onSupportAlarm(boolean isSupport);

    /**
     * 押力变化监听
     * @param pwm
     */
    void onPwmChanged(String pwm);

    /**
     * 闹钟返回的messageId
     * @param messageId
     */
    void onAlarmReceiveOk(String messageId);

    /**
     * 设备连接信息
     * @param isConn
     * @param signal
     */
    void onDeviceInfo(boolean isConn, int signal);

    /**
     * A端锁屏/解锁状态回调
     */

    @Deprecated
    void onLock(String isLock);

    /**
     * 服务结束回调
     */
    void onDisconnected();

    /**
     * 有人加入房间监听
     */
    void onSomeoneJoined();
    /**
     * Counterpart of onSomeoneJoined, called when another participant leaves the room.
     */
    void onSomeoneLeft();
}
