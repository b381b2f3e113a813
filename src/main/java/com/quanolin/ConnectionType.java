/*
 * Four connection modes that BleController stores and returns; its default is type_override.
 */
package com.quanolin;

/**
 * 蓝牙链接模式
 */

public enum ConnectionType {
    type_changeSpeed,
    type_merge,
    type_override,
    type_remote
}
