/*
 * Holds shared error constants: a few numeric codes and many string codes, grouped by comments
 * into user and internal sets. There is no behavior here; callers compare or report these values.
 */
package app.error2;

public class ErrorCodes {

    /**
     * Numeric codes are int and the rest are String, so callers compare ints with == and strings
     * with equals.
     */
    public final static int ERR_CODE_NEGATIVE_100 = -100;

    // User module error code
    public final static String ERR_USER_NOT_EXISTS = "USER_NOT_EXISTS";            // 客户不存在
    public final static String ERR_USER_NOT_AUTH = "USER_NOT_AUTH";                // 客户未认证
    public static final String ERR_USER_EXISTS = "USER_EXISTS";                    // 用户已经存在

    // Internal SDK error code
    public final static String ERR_INTERNAL = "INTERNAL_ERROR";                    // 内部错误
    /**
     * Strings in the internal group begin with INTERNAL_, which separates them from the USER_
     * values.
     */
    public static final String ERR_INTERNAL_UNKNOWN = "INTERNAL_UNKNOWN_ERROR";
    public static final String ERR_INVALID_PARAMETER = "INTERNAL_INVALIDE_PARAMETER";
    public static final String ERR_ILLEGAL_OPERATION = "INTERNAL_ILLEGAL_OPT";
    public static final String ERR_INVALID_DATA_FORMAT = "INTERNAL_INVALIDE_DATAFORMAT";
    public static final String ERR_DB_OPERATION_FAILED = "INTERNAL_DB_OPT_FAIL";
    public static final String ERR_DB_RECORD_NOT_FOUND = "INTERNAL_DB_RECORD_NOT_EXIST";

    public static final String ERR_CACHE_OPERATION_FAILED = "INTERNAL_CACHE_OPT_FAIL";
    public static final String ERR_HTTP_UNAVAILABLE = "INTERNAL_HTTP_NOT_AVAILABLE";
    public static final String ERR_SINA_API_UNAVAILABLE = "INTERNAL_SINAAPI_NOT_AVAILABLE";
    public static final String ERR_USERINFO_NOT_FOUND = "INTERNAL_USERINFO_NOT_EXIST";
    public static final String ERR_DB_SAVE_KEY = "INTERNAL_DB_SAVE_KEY_ERROR";

    public static final String ERR_LOGGER_UNAVAILABLE = "INTERNAL_LOGGER_NOT_AVAILABLE";
    public static final String ERR_STAT_UNAVAILABLE = "INTERNAL_STAT_NOT_AVAILABLE";


    // User Module的error code
    public static final String ERR_USER_TOKEN_EXPIRED = "USER_TOKEN_EXPIRE";
    public static final String ERR_USERNAME_NOT_FOUND = "USER_USERNAME_NOT_EXIST";
    public static final String ERR_PASSWORD_WRONG = "USER_PASSWORD_WRONG";

    /**
     * This value has no group prefix, unlike the strings around it.
     */
    public static final String ERR_MISSING_PARAMETERS = "MISSING_PARAMETERS";


    /**
     * A run of four consecutive int codes, separate from the string codes.
     */
    public final static int ERR_CODE_4001 = 4001;
    public final static int ERR_CODE_4002 = 4002;
    public final static int ERR_CODE_4003 = 4003;
    public final static int ERR_CODE_4004 = 4004;

    /**
     * This holds a different string from ERR_USER_EXISTS, so a check against one does not match
     * the other.
     */
    public final static String ERR_USER_ALREADY_EXISTS = "USER_ALREADY_EXIST";
    public final static String ERR_DEST_USER_NOT_FOUND = "USER_DEST_NOT_EXIST";
    public final static String ERR_USER_NOT_IN_ROOM = "USER_NOT_EXIST_IN_ROOM";

}
