/*
 * Adapts ToyDevice for one toy model. It answers three ToyDevice events by writing an empty byte
 * array through writeStandardize. It also offers helpers that write strength and raw bytes to
 * fixed GATT characteristics named in BleUuids. sendByte, setStrength and sendData return the
 * boolean from ToyDevice's write methods.
 */
package com.quanolin.vtble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * 描述:VTBleDevice
 **/
public class VTBleDevice extends ToyDevice {

    public VTBleDevice(BluetoothDevice device, Context context) {
        super(device, context);
    }

    public VTBleDevice(Context context) {
        super(context);
    }

    @Override
    public void onReset() {
        writeStandardize(new byte[]{});
    }

    @Override
    public void onDeprecatedCount(int deprecatedCount) {
        writeStandardize(new byte[]{});
    }

    @Override
    public void onEmptyEventFour() {
        writeStandardize(new byte[]{});
    }

    /// PUBLIC METHODS

    public void sendStop() {
        // Stopping is just a strength write of 0, and its result is discarded.
        setStrength(0);
    }

    /**
     * 发送单个字节
     */
    public boolean sendByte(byte data) {
        // The one byte is passed as both arguments of writeGroupRange.
        return super.writeGroupRange(data, data);
    }

    /**
     * 设置强度
     */
    public boolean setStrength(int strength) {
        // The packet is a leading 1 then the strength cast to a byte, so values above 255 wrap:
        // 300 becomes 44.
        byte[] setStrength = new byte[]{1, (byte) strength};
        //写入指定服务的uuid
        return writeCharacteristic(BleUuids.STRENGTH_SERVICE, BleUuids.STRENGTH_CHARACTERISTIC, setStrength, false);
    }

    /**
     * cmds reaches the data characteristic unchanged.
     */
    public boolean sendData(byte[] cmds) {
        //写入指定服务的uuid
        return writeCharacteristic(BleUuids.DATA_SERVICE, BleUuids.DATA_CHARACTERISTIC, cmds, false);
    }


    @Override
    public void onEmptyEventSix() {
        // ToyDevice's own handling runs before the empty write to the command characteristic.
        super.onEmptyEventSix();
        byte[] setAllStandars = new byte[]{};
        writeCharacteristic(BleUuids.COMMAND_SERVICE, BleUuids.COMMAND_CHARACTERISTIC, setAllStandars, false);
    }


}
