/*
 * Holds a single shared string constant, an external web address.
 */
package com.quanolin.constant;

public class BeianConstants {
    public static final String BEIAN_URL = "https://beian.miit.gov.cn";
}
