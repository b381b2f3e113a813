/*
 * Listener contract for output start and stop, the connecting state, value updates and status
 * messages.
 */
package com.quanolin.drkegel.ble;

public interface KegelBleCallback {
    // 开始出波
    void onStarted();

    // 停止出波
    void onStopped();

    // 连接中
    void onConnecting();

    // 值变化
    void onValueChanged(float value, int adjustedValue);

    // 状态消息
    void onMessage(String message);
}
