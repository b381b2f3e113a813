/*
 * Static helpers for plane angles: the atan2 angle of a point with a half-turn adjustment that
 * depends on its sign, inverse and plain sine and cosine of ratios, and conversion between degrees
 * and radians.
 */
package com.quanolin.utils;

public class AngleUtils {
    public static double getPositiveAngle(double x, double y) {
        double a = Math.atan2(y, x);
        // A negative atan2 result gains 180 degrees, e.g. (1, -1) gives -45, which becomes 135, so
        // the result lies between 0 and pi.
        if (a < 0) {
            a = radiansToDegrees(a);
            a = a + 180;
            a = degreesToRadians(a);
        }
        return a;
    }

    public static double getNegativeAngle(double x, double y) {
        double a = Math.atan2(y, x);
        // A positive result becomes 180 minus itself, e.g. 30 degrees gives 150.
        if (a > 0) {
            a = radiansToDegrees(a);
            a = 180 - a;
            a = degreesToRadians(a);
        }
        return a;
    }

    public static double arcCos(double d, double radius) {
        return Math.acos(d / radius);
    }

    public static double multiplyByCos(double b, double angle) {
        return b * Math.cos(angle);
    }

    public static double arcSin(double d, double radius) {
        return Math.asin(d / radius);
    }

    public static double multiplyBySin(double b, double angle) {
        return b * Math.sin(angle);
    }

    public static double radiansToDegrees(double angle) {
        return angle * 180.D / Math.PI;
    }

    public static double degreesToRadians(double angle) {
        return angle / 180 * Math.PI;
    }
}
