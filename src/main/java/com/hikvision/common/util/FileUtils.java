package com.hikvision.common.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty folder.
        deleteAllChildFiles(file);
        return file.delete();
    }

    /**
     * Empties a folder and keeps it.
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // listFiles returns null for plain files and unreadable folders, so there is nothing to
        // empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }
}
