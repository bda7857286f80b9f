/*
 * Returns File handles for named files in subfolders of the app's internal cache ("logCache",
 * "gifCache") or its external cache ("apkCache"). The folder and an empty file are created first
 * when they are missing. readFileText reads a file's bytes as UTF-8 text. Paths are built by
 * joining strings with "/".
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CacheFileUtils {

    public static File getLogFile(final Context context,String fileName) {

        return ensureFile(ensureDirectory(getCacheDirPath(context, "logCache")) + "/" + fileName);
    }

    public static File getGifCacheFile(final Context context,String fileName) {

        return ensureFile(ensureDirectory(getCacheDirPath(context, "gifCache")) + "/" + fileName);
    }

    public static File getApkCacheFile(final Context context,String fileName) {

        return ensureFile(ensureDirectory(getExternalCacheDirPath(context, "apkCache")) + "/" + fileName);
    }

    /**
     * fileName is opened as a full path, not looked up in a cache folder. Any failure is printed
     * and leaves the result as the empty string.
     */
    public static String readFileText(final Context context,String fileName) {

        String result="";

        try (FileInputStream stream = new FileInputStream(fileName)) {
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String getCacheDirPath(final Context context, final String extraPath) {
        return context.getCacheDir() + "/" + extraPath;
    }

    private static String getExternalCacheDirPath(final Context context, final String extraPath) {
        return context.getExternalCacheDir() + "/" + extraPath;
    }


    /**
     * The absolute path is returned only when the folder was missing. Otherwise the path comes
     * back as given, and the two forms name the same folder.
     */
    private static String ensureDirectory(final String dirPath) {
        String resultPath = dirPath;

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
            resultPath = dir.getAbsolutePath();
        }

        return resultPath;
    }

    /**
     * If createNewFile fails, the error is only printed and the handle is still returned, so
     * callers can receive a File that does not exist.
     */
    private static File ensureFile(final String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
