/*
 * App-private folder paths under getFilesDir, plus a byte-count formatter.
 */
package com.obralix.email2018.utils;

import com.obralix.email2018.BaseApplication;

import java.io.File;
import java.util.Locale;

public class FileUtil {
    /**
     * Only builds the path; nothing here creates the folder.
     */
    public static String getAttachFolderPath() {
        return new File(BaseApplication.getInstance().getFilesDir(), "attachments").getPath();
    }

    public static String getInlineFolderPath() {
        return new File(BaseApplication.getInstance().getFilesDir(), "inline").getPath();
    }

    /**
     * Bytes as text, e.g. 512 gives "512 B" and 3500 gives "3.4 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) return size + " B";
        // Float division with Locale.US gives a dot as the decimal separator; 1048575 bytes stays
        // in this branch and prints "1024.0 KB".
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024f);
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }
}
