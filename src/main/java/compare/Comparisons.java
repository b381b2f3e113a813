/*
 * Equality checks for each value type, where a null object equals only null and any other object
 * defers to equals called on the first argument.
 */
package compare;

public final class Comparisons {
    public static boolean equalsDouble(double x, double y) {
        // Comparing bit patterns makes NaN equal NaN but 0.0 unequal to -0.0, unlike ==.
        return Double.doubleToLongBits(x) == Double.doubleToLongBits(y);
    }

    public static boolean equalsFloat(float x, float y) {
        return Float.floatToIntBits(x) == Float.floatToIntBits(y);
    }

    public static boolean equalsObject(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    public static boolean equalsChar(char x, char y) {
        return x == y;
    }

    public static boolean equalsLong(long x, long y) {
        return x == y;
    }

    public static boolean equalsBoolean(boolean x, boolean y) {
        return x == y;
    }

}
