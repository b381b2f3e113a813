package com.quanolin.drkegel.utils;

import java.io.File;
import java.io.IOException;

/**
 * Prepares files that images are saved into.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** True when file is (or now is) a file, its folders made as needed. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** True when an old file is deleted (if any) and a new empty one made. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        return createOrExistsFile(file);
    }

    private static boolean createOrExistsDir(File dir) {
        return dir == null || (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
