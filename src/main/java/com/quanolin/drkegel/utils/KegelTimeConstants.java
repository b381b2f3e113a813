/*
 * Millisecond counts for common time units, held as int values.
 */
package com.quanolin.drkegel.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间常量
 *
 */
public final class KegelTimeConstants {

    public static final int MILLISECOND = 1;
    public static final int SECOND      = 1000;
    public static final int MINUTE      = 60000;
    public static final int HOUR        = 3600000;
    /**
     * DAY fits in an int, but int products overflow from 25 days on, since 25 * 86400000 exceeds
     * 2147483647.
     */
    public static final int DAY         = 86400000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {};
}
