/*
 * Stores the bound device's identity and capability flags in the private "DeviceInfo"
 * SharedPreferences, and answers classification and naming questions from those stored values.
 * saveDeviceInfo writes MAC, name, type and subtype as strings taken from a VTDevice.
 * saveDeviceFlags then reads that stored type and subtype back to derive the Velsaren, alarm and
 * motor2 flags and versions, so it must run after saveDeviceInfo. Most predicates compare the
 * stored subtype string with decimal literals through String.valueOf. The display-name methods map
 * subtypes to string resources through the CommandCodes tables. Writes use apply(), so reads see
 * them at once while the disk write happens in the background.
 */
package com.quanolin.bindDevice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.v.magicmotion.R;
import com.quanolin.CommandCodes;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.DeviceLocale;
import com.quanolin.vtble.ToyCommandHandler;
import com.quanolin.vtble.VTDevice;

import app.context.LocaleHelper;

public class DeviceHelper {

  private static final String TAG = "DeviceHelper";

  /**
   * Each key holds one value type. Type, subtype, cell type and firmware are strings, the flags
   * are booleans, and the two versions are ints. Reading a key with another getter makes
   * SharedPreferences throw ClassCastException.
   */
  private static final String KEY_DEVICE_MAC = "device_mac";

  private static final String KEY_DEVICE_NAME = "device_name";

  private static final String KEY_DEVICE_SUB_TYPE = "device_sub_type";

  private static final String KEY_DEVICE_TYPE = "device_type";

  private static final String KEY_IS_MOTOR2_SUPPORT = "is_motor2_support";

  private static final String KEY_IS_VELSAREN_DEVICE = "is_velsaren_device";

  private static final String KEY_IS_ALARM_DEVICE = "is_alarm_device";

  private static final String KEY_ALARM_VERSION = "alarm_version";

  private static final String KEY_VELSAREN_VERSION = "velsaren_version";

  private static final String KEY_DEVICE_CELL_TYPE = "device_cell_type";

  private static final String KEY_FIRMWARE_VERSION = "device_firm_ware_version";

  /**
   * Shared instance, created on the first getInstance call.
   */
  private static DeviceHelper instance;
  /**
   * The preferences are opened when the instance is built, so MainApplication.getContext() must
   * already return a context before the first getInstance call.
   */
  private SharedPreferences preferences = MainApplication.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);

  private void saveString(@NonNull String key, @NonNull String value) {
    preferences.edit().putString(key, value).apply();
  }

  private void saveBoolean(@NonNull String key, @NonNull boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }

  private void saveInt(@NonNull String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  private boolean getBoolean(@NonNull String key, @NonNull boolean def) {
    return preferences.getBoolean(key, def);
  }

  public static DeviceHelper getInstance() {
    if (instance == null) {
      instance = new DeviceHelper();
    }
    return instance;
  }

  private int getInt(@NonNull String key, @NonNull int def) {
    return preferences.getInt(key, def);
  }

  private String getString(@NonNull String key) {
    return getStringWithDefault(key, "");
  }

  private String getStringWithDefault(@NonNull String key, @NonNull String def) {
    return preferences.getString(key, def);
  }

  /**
   * Returns true only for type "2" with subtype "34", or type "18" with subtype "54". A null type
   * throws NullPointerException.
   */
  public boolean isVelsarenCompatible(String type, String subType) {
    if (type.equalsIgnoreCase(String.valueOf(2))) {
      return subType.equals(String.valueOf(34));
    }
    if (type.equalsIgnoreCase(String.valueOf(18))) {
      return subType.equalsIgnoreCase(String.valueOf(54));
    }
    return false;
  }

  public boolean isVelsarenDevice() {
    return getBoolean(KEY_IS_VELSAREN_DEVICE, false);
  }

  /**
   * For example, type "18" with subtype "55" gives true. Type "2" with subtype "55" gives false,
   * because isType18 fails first and the subtype is never checked.
   */
  public boolean isVelsarenSubType(String type, String subType) {
    return isType18(type) && (subType.equals(String.valueOf(54)) || subType.equals(String.valueOf(55)));
  }

  public boolean isMotor2Support() {
    return getBoolean(KEY_IS_MOTOR2_SUPPORT, false);
  }

  /**
   * The stored firmware string is uppercased by saveDeviceFlags and must equal one of three exact
   * values. An empty or missing version gives false, and any exception is swallowed with false.
   */
  public boolean isSupportedFirmware() {
    boolean isSupported = false;
    try {
      String version = getFirmwareVersion();
      if (!TextUtils.isEmpty(version)) {
        isSupported = version.equals("S021E.10.01.0A") || version.equals("S021E.10.02.02") || version.equals("S021E.10.02.03");
      }
    } catch (Exception e) {
    }
    return isSupported;
  }

  public boolean isSubType52() {
    return getSubType().equals(String.valueOf(52));
  }

  public boolean isCurrentType18() {
    return getDeviceType().equals(String.valueOf(18));
  }

  public boolean isSubTypeGroupA() {
    String subType = getSubType();
    boolean isSubType37 = subType.equals(String.valueOf(37));
    boolean isSubType52 = isSubType52();
    boolean isSubType56 = subType.equals(String.valueOf(56));
    return isSubType37 || isSubType52 || isSubType56;
  }

  public boolean isSmv07DDevice() {
    return isSmv07D();
  }

  public boolean isType18(String type) {
    return type.equals(String.valueOf(18));
  }

  public boolean isSubType48Or52() {
    return getSubType().equals(String.valueOf(48)) || isSubType52();
  }

  public boolean isSubType2Or6(String subType) {
    return subType.equals(String.valueOf(6)) || subType.equals(String.valueOf(2));
  }

  public void saveFirmwareVersion(String version) {
    saveString(KEY_FIRMWARE_VERSION, version);
  }

  public void saveDeviceInfo(VTDevice device) {
    saveString(KEY_DEVICE_MAC, device.getBluetoothDevice().getAddress());
    saveString(KEY_DEVICE_NAME, device.getBluetoothDevice().getName());
    saveString(KEY_DEVICE_SUB_TYPE, String.valueOf(device.getModel().getSubType()));
    saveString(KEY_DEVICE_TYPE, String.valueOf(device.getModel().getType()));
  }

  public void saveCellType(int cellType) {
    saveString(KEY_DEVICE_CELL_TYPE, String.valueOf(cellType));
  }

  /**
   * Type and subtype come from preferences, not from this device, so saveDeviceInfo must run first
   * for the same device. The cast means any VTDevice that is not a ToyCommandHandler throws
   * ClassCastException.
   */
  public void saveDeviceFlags(VTDevice device) {
    ToyCommandHandler toy = (ToyCommandHandler) device;
    String type = getDeviceType();
    String subType = getSubType();
    boolean isVelsarenDevice = DeviceLocale.isVelsarenEnabled();
    // Velsaren needs both a compatible type/subtype pair and the locale switch.
    boolean velsarenFlag = isVelsarenCompatible(type, subType) && isVelsarenDevice;
    // isAlarmSubType also reads the stored type, so type 18 with subtype 54 or 55 counts as an
    // alarm device.
    boolean alarmFlag = isAlarmSubType(subType);
    saveBoolean(KEY_IS_VELSAREN_DEVICE, velsarenFlag);
    saveBoolean(KEY_IS_ALARM_DEVICE, alarmFlag);
    // When a flag is off, its version is stored as -1. The getters return 1 only if
    // saveDeviceFlags never ran.
    if (alarmFlag) {
      saveInt(KEY_ALARM_VERSION, toy.getAlarmVersion().version);
    } else {
      saveInt(KEY_ALARM_VERSION, -1);
    }
    if (velsarenFlag) {
      saveInt(KEY_VELSAREN_VERSION, toy.getDreamVersion().version);
    } else {
      saveInt(KEY_VELSAREN_VERSION, -1);
    }
    saveBoolean(KEY_IS_MOTOR2_SUPPORT, toy.isMotor2Supported());

    // Firmware is only overwritten when the device reports one. A null keeps the previously stored
    // value.
    if (toy.getFirmwareVersion() != null) {
      saveFirmwareVersion(toy.getFirmwareVersion().toUpperCase());
    }
  }

  public void saveMac(String mac) {
    saveString(KEY_DEVICE_MAC, mac);
  }

  /**
   * isCurrentSubTypeZeroOrThirtyOne adds subtypes 0 and 31, so the group is 0, 1, 4, 16, 17 and
   * 31.
   */
  public boolean isRemoteGroup() {
    String subType = getSubType();
    boolean isSubType1 = subType.equals(String.valueOf(1));
    boolean isSubType0 = isCurrentSubTypeZeroOrThirtyOne();
    boolean isSubType4 = subType.equals(String.valueOf(4));
    boolean isSubType16 = subType.equals(String.valueOf(16));
    boolean isSubType17 = subType.equals(String.valueOf(17));
    return isSubType1 || isSubType0 || isSubType4 || isSubType16 || isSubType17;
  }

  public boolean isCurrentSubTypeInRange() {
    return isSubTypeInRange(getSubType());
  }

  /**
   * Matches 11, 12, 14, 15, 16 and 17; 13 is not in this set.
   */
  public boolean isSubTypeInRange(String subType) {
    return subType.equals(String.valueOf(11)) || subType.equals(String.valueOf(12)) || subType.equals(String.valueOf(14)) || subType.equals(String.valueOf(15)) || subType.equals(String.valueOf(16)) || subType.equals(String.valueOf(17));
  }

  public boolean isSupportedSubType() {
    String subType = getSubType();
    boolean isSubType1 = subType.equals(String.valueOf(1));
    boolean isSubType47 = subType.equals(String.valueOf(47));
    boolean isSubType8 = subType.equals(String.valueOf(8));
    boolean isSubType32 = subType.equals(String.valueOf(32));
    boolean isSubType49 = subType.equals(String.valueOf(49));
    boolean isSubType6 = subType.equals(String.valueOf(6));
    boolean isSubType51 = subType.equals(String.valueOf(51));
    boolean isSubType23 = subType.equals(String.valueOf(23));
    boolean isSubType33 = subType.equals(String.valueOf(33));
    boolean isSubType13 = subType.equals(String.valueOf(13));
    boolean isSubType57 = subType.equals(String.valueOf(57));
    boolean isSubType22 = subType.equals(String.valueOf(22));
    boolean isSubType25 = subType.equals(String.valueOf(25));
    boolean isSubType53 = subType.equals(String.valueOf(53));
    boolean isSubType28 = subType.equals(String.valueOf(28));
    boolean isSubType36 = subType.equals(String.valueOf(36));
    boolean isSubType30 = subType.equals(String.valueOf(30));
    boolean isSubType55 = subType.equals(String.valueOf(55));

    return isSubType1 || isSubType47 || isSubType8 || isSubType32 || isSubType49 || isSubType6 || isSubType51 || isSubType23 || isSubType33 || isSubType13 || isSubType57 || isSubType22 || isSubType25 || isSubType53 || isSubType28 || isSubType36 || isSubType30 || isSubType55;
  }

  /**
   * Returns -1 for a non-alarm device after saveDeviceFlags has run, and 1 if nothing was ever
   * saved.
   */
  public int getAlarmVersion() {
    return getInt(KEY_ALARM_VERSION, 1);
  }

  public String getModelName() {
    // Any other cell type, including the -1 default, gives the SMV07C name.
    if (getCellType() == 0x222) { // SMV07D
      return LocaleHelper.getAppContext().getResources().getString(R.string.VT_VTOY_SMV07D);
    } else { // SMV07C
      return LocaleHelper.getAppContext().getResources().getString(R.string.VT_VTOY_SMV07C);
    }
  }

  public int getCellType() {
    // saveCellType stores the cell type as a string, and it is parsed back here. With no saved
    // value the result is -1.
    return Integer.parseInt(getStringWithDefault(KEY_DEVICE_CELL_TYPE, "-1"));
  }

  public String getMac() {
    return getString(KEY_DEVICE_MAC);
  }

  /**
   * Starts from the stored Bluetooth name and replaces it by subtype. Subtypes 11–17 keep the
   * stored name, 0 and 31 use getModelName, 6 chooses by getModelCode, type 18 uses
   * effectStringIds, and everything else uses modelStringIds. If a table lacks the subtype,
   * unboxing the null throws. A subtype above 127 fails Byte.parseByte. In both cases the catch
   * keeps the stored name.
   */
  public String getDisplayName() {
    String name = getString(KEY_DEVICE_NAME);
    String subType = getSubType();
    String type = getDeviceType();
    try {
      if (isCurrentSubTypeInRange()) {
        name = getString(KEY_DEVICE_NAME);
      } else if (isCurrentSubTypeZeroOrThirtyOne()) {
        // SMV07C/SMV07D
        name = getModelName();
      } else if (subType.equals(String.valueOf(6))) {
        // For example, firmware "S021E.10.02.02" has "02" at indexes 9–10, so getModelCode returns
        // 0x333 and the SMV16 name is used.
        if (getModelCode() == 0x333) {
          name = LocaleHelper.getAppContext().getResources().getString(R.string.VT_VTOY_SMV16);
        } else if (getModelCode() == 0x444) {
          name = LocaleHelper.getAppContext().getResources().getString(R.string.VT_VTOY_SMV01A);
        } else {
          name = LocaleHelper.getAppContext()
                             .getResources()
                             .getString(CommandCodes.modelStringIds.get(Byte.valueOf(Byte.parseByte(subType))));
        }
      } else if (isType18(type)) {
        name = LocaleHelper.getAppContext()
                           .getResources()
                           .getString(CommandCodes.effectStringIds.get(Byte.valueOf(Byte.parseByte(subType))));
      } else {
        name = LocaleHelper.getAppContext()
                           .getResources()
                           .getString(CommandCodes.modelStringIds.get(Byte.valueOf(Byte.parseByte(subType))));
      }
    } catch (Exception e) {

    }
    return name;
  }

  /**
   * Looks the subtype up in both tables; if both hold it, effectStringIds wins, and SMV05 is the
   * fallback when neither does. A subtype above 127, such as 200, makes Byte.parseByte throw
   * NumberFormatException.
   */
  public int getNameResId(int subType) {
    int resId = 0;
    byte key = Byte.parseByte(subType + "");
    if (CommandCodes.modelStringIds.get(key) != null) {
      resId = CommandCodes.modelStringIds.get(key);
    }
    if (CommandCodes.effectStringIds.get(key) != null) {
      resId = CommandCodes.effectStringIds.get(key);
    }
    if (resId == 0) {
      resId = R.string.VT_VTOY_SMV05;
    }
    return resId;
  }

  /**
   * Defaults to "0" when nothing is saved, which puts an unbound state in the subtype 0/31 group.
   */
  public String getSubType() {
    return getStringWithDefault(KEY_DEVICE_SUB_TYPE, "0");
  }

  /**
   * Returns "" when nothing is saved, so isType18 and the other type checks are false.
   */
  public String getDeviceType() {
    return getString(KEY_DEVICE_TYPE);
  }

  public int getVelsarenVersion() {
    return getInt(KEY_VELSAREN_VERSION, 1);
  }

  public String getFirmwareVersion() {
    return getString(KEY_FIRMWARE_VERSION);
  }

  /**
   * Reads the firmware from DeviceController, not the stored copy. For a version starting with S,
   * characters 9–10 decide: "02" gives 0x333 and anything else gives -1. An empty version or one
   * not starting with S gives 0x444. An S version shorter than 11 characters makes substring throw
   * StringIndexOutOfBoundsException.
   */
  public int getModelCode() {
    String version = DeviceController.getInstance().getFirmWareVersion();
    if (!TextUtils.isEmpty(version) && version.toUpperCase().startsWith("S")) {
      String s = version.substring(9, 11);
      if (!TextUtils.isEmpty(s) && s.equals("02")) {
        /* SMV16 0x333 819 */
        return 0x333;
      }
    } else {
      /* SMV01A 0x444 1092 */
      return 0x444;
    }
    return -1;
  }

  /**
   * Follows the same scheme as getDisplayName, but reads the given device instead of preferences.
   * Subtypes 0, 11–17 and 31 keep the advertised name, and 2 and 6 use the VINI string. Any lookup
   * failure keeps device.getName().
   */
  public String getDisplayNameFor(VTDevice device) {
    String name = device.getName();
    String subType = String.valueOf(device.getModel().getSubType());
    String type = String.valueOf(device.getModel().getType());
    try {
      if (isSubTypeInRange(subType) || isSubTypeZeroOrThirtyOne(subType)) {
        name = device.getName();
      } else if (isSubType2Or6(subType)) {
        name = LocaleHelper.getAppContext().getResources().getString(R.string.VT_VTOY_VINI);
      } else if (isType18(type)) {
        name = LocaleHelper.getAppContext()
                           .getResources()
                           .getString(CommandCodes.effectStringIds.get(Byte.valueOf(Byte.parseByte(subType))));
      } else {
        name = LocaleHelper.getAppContext()
                           .getResources()
                           .getString(CommandCodes.modelStringIds.get(Byte.valueOf(Byte.parseByte(subType))));
      }
    } catch (Exception e) {

    }
    return name;
  }

  public boolean isSubTypeGroupD() {
    String subType = getSubType();
    boolean isSubType36 = subType.equals(String.valueOf(36));
    boolean isSubType28 = subType.equals(String.valueOf(28));
    boolean isSubType41 = subType.equals(String.valueOf(41));
    boolean isSubType30 = subType.equals(String.valueOf(30));
    boolean isSubType55 = subType.equals(String.valueOf(55));
    boolean isSubType48 = subType.equals(String.valueOf(48));
    return isSubType36 || isSubType28 || isSubType41 || isSubType30 || isSubType55 || isSubType48;
  }

  public boolean isAlarmDevice() {
    return getBoolean(KEY_IS_ALARM_DEVICE, false);
  }

  public boolean isAlarmSubType(String subType) {
    boolean isSubTypeInAlarm = subType.equals(String.valueOf(29)) || subType.equals(String.valueOf(34)) || subType.equals(String.valueOf(30));
    return isSubTypeInAlarm || isVelsarenSubType(getDeviceType(), subType);
  }

  public boolean isVelsarenType() {
    return isType18(getDeviceType());
  }

  public boolean isSubType4() {
    return getSubType().equals(String.valueOf(4));
  }

  public boolean isCurrentSubTypeZeroOrThirtyOne() {
    return isSubTypeZeroOrThirtyOne(getSubType());
  }

  public boolean isSubTypeZeroOrThirtyOne(String subType) {
    return subType.equals(String.valueOf(0)) || subType.equals(String.valueOf(31));
  }

  /**
   * Needs subtype 0 or 31 and a saved cell type of exactly 0x222. Without saveCellType,
   * getCellType is -1, so this is false.
   */
  public boolean isSmv07D() {
    return isCurrentSubTypeZeroOrThirtyOne() && getCellType() == 0x222;
  }

  public boolean isSubType52Or48(int subType) {
    return subType == 52 || subType == 48;
  }
}
