/*
 * Callbacks a room socket uses to report channel connect, normal and abnormal disconnect, and room
 * outcomes: enter failure with a cause, info sent, create, join, reenter and close.
 */
package com.quanolin.socket;

public interface RoomStateListener {
    /**
     * 通道连接
     */
    void onSocketConnected();


    /**
     * 通道连接断开
     */
    void onSocketDisconnect();

    /**
     * 通道异常断开
     */
    void onSocketAbnormalDisconnect();
    /**
     * 进入房间失败监听
     */
    void onRoomEnterFailed(String cause);


    /**
     * 发送对方用户信息成功
     */
    void onRoomSendUserInfoSuccess();

    /**
     * 创建房间成功
     */
    void onRoomCreateSuccess();

    /**
     * 加入房间成功
     */
    void onRoomJoinSuccess();

    /**
     * 关闭房间
     */
    void onClosedRoom();

    /**
     * 重新进入房间
     */
    void onRoomReenterSuccess();

}
