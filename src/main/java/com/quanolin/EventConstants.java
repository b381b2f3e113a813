/*
 * Names integer event types, integer codes and string event names for toy interaction as public
 * constants. The integer and string sets are independent, with no mapping between them in this
 * class.
 */
package com.quanolin;

/**
 * 玩具蓝牙交互事件
 */

public class EventConstants {

    //鸡鸡事件类型
    public static final int eventType0 = 0;
    public static final int eventType1 = 1;
    public static final int eventType2 = 2;
    public static final int eventType3 = 3;
    public static final int eventType4 = 4;
    public static final int eventType5 = 5;
    public static final int eventType6 = 6;
    public static final int eventType7 = 7;
    /**
     * The type sequence skips 8.
     */
    public static final int eventType9 = 9;
    public static final int eventType10 = 10;
    public static final int eventType11 = 11;
    public static final int eventType12 = 12;
    public static final int eventType13 = 13;
    public static final int eventType14 = 14;
    public static final int eventType15 = 15;
    /**
     * Codes 200 to 208 run without gaps, and 300 stands apart.
     */
    public static final int code200 = 200;
    public static final int code201 = 201;
    public static final int code202 = 202;
    public static final int code203 = 203;
    public static final int code204 = 204;
    public static final int code205 = 205;
    public static final int code206 = 206;
    public static final int code207 = 207;
    public static final int code208 = 208;
    public static final int code300 = 300;


    //鸡鸡事件名
    public static final String button1Click = "button1_click";
    /**
     * Each button name has click and double-click variants; only button 3 adds a long press.
     */
    public static final String button1DoubleClick = "button1_double_click";
    public static final String button2Click = "button2_click";
    public static final String button2DoubleClick = "button2_double_click";
    public static final String button3Click = "button3_click";
    public static final String button3DoubleClick = "button3_double_click";
    public static final String button3LongPress = "button3_long_press";
    public static final String press = "press";
    public static final String battery = "battery";
    public static final String doubleSensor = "double_sensor";
    public static final String gSensorStatus = "g_sensor_status";
    public static final String loveChat = "love_chat";
    public static final String writeOffLine = "write_Off_line";
    public static final String playStatus = "play_status";
    public static final String pause = "pause";
    public static final String play = "play";
    public static final String kvdbStartAddress = "kvdb_start_address";
    public static final String kvdbRead = "kvdb_read";
    public static final String kvdbWrite = "kvdb_write";
    public static final String pwmDump = "pwm_dump";
    public static final String scriptWrite = "script_write";
    public static final String alarmNotify = "alarm_notify";
    /**
     * key0 and key1 each get play, pause, disable and enable names.
     */
    public static final String key0Play = "key0_play";
    public static final String key1Play = "key1_play";
    public static final String key0Pause = "key0_pause";
    public static final String key1Pause = "key1_pause";
    public static final String key0Disable = "key0_disable";
    public static final String key1Disable = "key1_disable";
    public static final String key0Enable = "key0_enable";
    public static final String key1Enable = "key1_enable";
    public static final String powerOff = "power_off";
    public static final String eventButton = "event_button";
    public static final String eventSensor = "event_sensor";
    /**
     * Orientation names come in two sets, the second marked with a _2 suffix; only that second set
     * has a down variant, x_down_2.
     */
    public static final String xUp = "x_up";
    public static final String xLay = "x_lay";
    public static final String zUp = "z_up";
    public static final String xUp2 = "x_up_2";
    public static final String xDown2 = "x_down_2";
    public static final String xLay2 = "x_lay_2";
    public static final String zUp2 = "z_up_2";
}
