/*
 * Holds byte command codes, the SDK app key, and two static tables from byte codes to string
 * resource ids, both filled once by the static initializer when the class loads. buildDeviceList
 * walks the keys of both tables in turn and turns each key into a VTCommand, producing the kind of
 * list BleController.startScan takes. It ignores the resource-id values; only the keys matter
 * there.
 */
package com.quanolin;

import com.quanolin.lib_ble.R;
import com.quanolin.vtble.VTCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 玩具命令值和蓝牙命令值
 */

public class CommandCodes {

    //鸡鸡命令类值
    public static final byte command33 = 33;
    /**
     * Each constant's name matches its value; several of these values reappear below as literal
     * table keys rather than through these constants.
     */
    public static final byte command34 = 34;
    public static final byte command35 = 35;
    public static final byte command37 = 37;
    public static final byte command36 = 36;
    public static final byte command38 = 38;
    public static final byte command39 = 39;
    public static final byte command41 = 41;
    public static final byte command47 = 47;
    public static final byte command45 = 45;
    public static final byte command4 = 4;
    public static final byte command11 = 11;
    public static final byte command12 = 12;
    public static final byte command14 = 14;
    public static final byte command15 = 15;
    public static final byte command16 = 16;
    public static final byte command17 = 17;
    public static final byte command42 = 42;
    public static final byte command43 = 43;
    public static final byte command48 = 48;
    public static final byte command49 = 49;
    public static final byte command50 = 50;
    public static final byte command51 = 51;
    public static final byte command52 = 52;
    public static final byte command53 = 53;
    public static final byte command54 = 54;
    public static final byte command55 = 55;
    /**
     * Package-private, unlike most of its neighbours; command1a and command1b both hold 1, just as
     * command2a and command2b both hold 2.
     */
    static final byte command1a = 1;
    public static final byte command56 = 56;
    public static final byte command2a = 2;
    public static final byte command57 = 57;
    public static final byte command18 = 18;
    public static final byte command58 = 58;
    /**
     * Passed as the fourth VTCommand argument for every entry built by buildDeviceList.
     */
    static final byte commandMinusOne = -1;
    public static final byte command59 = 59;
    /**
     * The status values are int rather than byte because 273 and above fall outside the byte range
     * of -128 to 127.
     */
    static final int statusZero = 0;
    public static final byte command60 = 60;
    public static final int status273 = 273;
    public static final byte command61 = 61;
    public static final int status546 = 546;
    /**
     * The codes 97 to 108 still fit in a byte, so the (byte) casts below keep their values
     * unchanged.
     */
    public static final byte command97 = 97;
    public static final int status819 = 819;
    public static final byte command98 = 98;
    public static final int status1092 = 1092;
    public static final byte command99 = 99;
    public static final byte command0 = 0;
    public static final byte command100 = 100;
    public static final byte command1b = 1;
    public static final byte command101 = 101;
    public static final byte command2b = 2;
    public static final byte command102 = 102;
    public static final byte command6 = 6;
    public static final byte command103 = 103;
    public static final byte command8 = 8;
    public static final byte command104 = 104;
    public static final byte command13 = 13;
    public static final byte command105 = 105;
    public static final byte command19 = 19;
    public static final byte command106 = 106;
    public static final byte command22 = 22;
    public static final byte command107 = 107;
    public static final byte command23 = 23;
    public static final byte command108 = 108;
    public static final byte command24 = 24;
    public static final byte command25 = 25;
    public static final byte command28 = 28;
    public static final byte command29 = 29;
    public static final byte command30 = 30;
    public static final byte command31 = 31;
    public static final byte command32 = 32;

    //蓝牙配置
    public static final String appKey = "YOUR_VTBLE_APP_KEY";

    //设备型号列表--资源文件id
    public static Map<Byte, Integer> modelStringIds = new HashMap<>();

    //蓝牙命令cmd--资源文件id
    public static Map<Byte, Integer> effectStringIds = new HashMap<>();

    static {
        // Model codes, 35 keys in all. An entry of 0 carries no resource id, since Android does
        // not issue 0 as one, but its key still goes into buildDeviceList.
        modelStringIds.put((byte)0, 0);
        modelStringIds.put((byte)1, R.string.VT_VTOY_SMV06);
        modelStringIds.put((byte)2, R.string.VT_VTOY_SMV01A);
        modelStringIds.put((byte)4, R.string.VT_VTOY_SMV08);
        modelStringIds.put((byte)6, R.string.VT_VTOY_SMV16);
        modelStringIds.put((byte)8, R.string.VT_VTOY_SMV05);
        // Several codes share one resource: 8 and 32 give the same string, as do 23 and 33, 28 and
        // 36, 29 and 34, and 1 and 47.
        modelStringIds.put((byte)32, R.string.VT_VTOY_SMV05);
        modelStringIds.put((byte)13, R.string.VT_VTOY_ODV03);
        modelStringIds.put((byte)19, R.string.VT_VTOY_ODV11);
        modelStringIds.put((byte)22, R.string.VT_VTOY_ODV14);
        modelStringIds.put((byte)23, R.string.VT_VTOY_SMV15);
        modelStringIds.put((byte)33, R.string.VT_VTOY_SMV15);
        modelStringIds.put((byte)24, R.string.VT_VTOY_SMV18);
        modelStringIds.put((byte)25, R.string.VT_VTOY_SMV23);
        modelStringIds.put((byte)28, R.string.VT_VTOY_SMV26);
        modelStringIds.put((byte)36, R.string.VT_VTOY_SMV26);
        modelStringIds.put((byte)29, R.string.VT_VTOY_SMV27);
        modelStringIds.put((byte)34, R.string.VT_VTOY_SMV27);
        modelStringIds.put((byte)30, R.string.VT_VTOY_SMV28);
        modelStringIds.put((byte)31, 0);
        modelStringIds.put((byte)35, R.string.VT_VTOY_FUN01);
        modelStringIds.put((byte)37, R.string.VT_VTOY_FUN06);
        modelStringIds.put((byte)38, R.string.VT_VTOY_SMV32);
        modelStringIds.put((byte)39, R.string.VT_VTOY_SMV33);
        modelStringIds.put((byte)41, R.string.VT_VTOY_SMV42);
        modelStringIds.put((byte)11, 0);
        modelStringIds.put((byte)12, 0);
        modelStringIds.put((byte)14, 0);
        modelStringIds.put((byte)15, 0);
        modelStringIds.put((byte)16, 0);
        modelStringIds.put((byte)17, 0);
        modelStringIds.put((byte)42, 0);
        modelStringIds.put((byte)43, 0);
        modelStringIds.put((byte)45, 0);
        modelStringIds.put((byte)47, R.string.VT_VTOY_SMV06);

        // Effect codes 48 to 61 and 97 to 108, 26 keys in all. None of them overlaps a model key,
        // but resources can repeat across the tables: 49 here and model code 8 both give
        // VT_VTOY_SMV05.
        effectStringIds.put((byte)48, R.string.VT_VTOY_SMV40);
        effectStringIds.put((byte)49, R.string.VT_VTOY_SMV05);
        effectStringIds.put((byte)50, R.string.VT_VTOY_ODV12);
        effectStringIds.put((byte)51, R.string.VT_VTOY_SMV16);
        effectStringIds.put((byte)52, R.string.VT_VTOY_SMV45);
        effectStringIds.put((byte)53, 0);
        effectStringIds.put((byte)54, R.string.VT_VTOY_SMV27);
        effectStringIds.put((byte)55, R.string.VT_VTOY_SMV28);
        effectStringIds.put((byte)56, R.string.VT_VTOY_FUN06);
        effectStringIds.put((byte)57, 0);
        effectStringIds.put((byte)58, 0);
        effectStringIds.put((byte)59, 0);
        effectStringIds.put((byte)60, R.string.VT_VTOY_FUN01);
        effectStringIds.put((byte)61, R.string.VT_VTOY_SMV48);
        effectStringIds.put((byte)97, R.string.VT_VTOY_LR_101);
        effectStringIds.put((byte)98, R.string.VT_VTOY_LR_102);
        effectStringIds.put((byte)99, R.string.VT_VTOY_LR_103);
        effectStringIds.put((byte)100,R.string.VT_VTOY_LR_104);
        effectStringIds.put((byte)101,R.string.VT_VTOY_LR_105);
        effectStringIds.put((byte)102,R.string.VT_VTOY_LR_106);
        effectStringIds.put((byte)103,R.string.VT_VTOY_LR_107);
        effectStringIds.put((byte)104,R.string.VT_VTOY_LR_108);
        effectStringIds.put((byte)105,R.string.VT_VTOY_LR_109);
        effectStringIds.put((byte)106,R.string.VT_VTOY_LR_10a);
        effectStringIds.put((byte)107,R.string.VT_VTOY_LR_10b);
        effectStringIds.put((byte)108,R.string.VT_VTOY_LR_10c);
    }

    /**
     * Returns a new list of 61 commands, 35 from the model table followed by 26 from the effect
     * table. HashMap iteration leaves the order within each group unspecified, but model entries
     * always come first. The tables are public and mutable, so the result reflects whatever they
     * hold at call time.
     */
    public static ArrayList<VTCommand> buildDeviceList() {
        ArrayList<VTCommand> list = new ArrayList<>();
        for (Map.Entry<Byte,Integer> entry : modelStringIds.entrySet()) {
            // Model entries use 1 and 2 as their first two arguments, while effect entries below
            // use 1 and 18.
            list.add(new VTCommand((byte)1, (byte)2, entry.getKey(), commandMinusOne));
        }
        for (Map.Entry<Byte,Integer> entry : effectStringIds.entrySet()) {
            list.add(new VTCommand((byte)1, (byte)18, entry.getKey(), commandMinusOne));
        }
        return list;
    }
}
