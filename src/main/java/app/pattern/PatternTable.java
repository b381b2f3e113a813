/*
 * Holds a fixed table of nine byte sequences in one public static field. The class has no methods,
 * so any use of it is through direct indexing of patterns.
 */
package app.pattern;

/**
 * Every value in the table is 0, 50 or 100, and only the fourth row uses 50. Rows differ in
 * length, from 17 to 25 entries, so a reader must use each row's own length rather than assume one
 * size for all.
 */
public class PatternTable {

    /**
     * The outer array and each row are ordinary mutable arrays, so a write through this field
     * changes the values every reader sees. Row lengths in order are 24, 24, 18, 17, 22, 25, 23,
     * 18 and 17. For example, patterns[0] repeats the group 100, 100, 0, 0 six times, and
     * patterns[1] repeats 100, 0 twelve times. The casts to byte keep every value as written,
     * because all of them lie within the byte range of -128 to 127.
     */
    public static final byte[][] patterns = new byte[][]{
            new byte[]{
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 100,
                    (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 50, (byte) 0, (byte) 50, (byte) 0, (byte) 50, (byte) 0,
                    (byte) 50, (byte) 0, (byte) 50, (byte) 0, (byte) 50,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 50, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 0, (byte) 100, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 0,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 0, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0
            },
            new byte[]{
                    (byte) 100, (byte) 0, (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 100, (byte) 100, (byte) 100, (byte) 100,
                    (byte) 0, (byte) 100, (byte) 0, (byte) 100, (byte) 0
            },
    };
}
