/*
 * Stateless static helpers for package and manifest lookups, formatting, string checks, hashing,
 * network type, app launch and APK install. openAd ties several together: it reports the click
 * through ClickRequest, opens the game with launchApp when isPackageInstalled finds it, and
 * otherwise passes the download address and a cache file named through toFileName to
 * ApkDownloader. Several lookups catch their failure and return 0, "", false or null.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenrotra.cjmgamesdk.api.ClickRequest;
import com.zenrotra.cjmgamesdk.download.ApkDownloader;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.net.ParamMap;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * 获得应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Any failure, including a missing package, yields 0.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 3 dp at density 2.625 is 7.875,
     * plus 0.5 is 8.375, giving 8.
     */
    public static int dpToPx(Context context, float dp) {
        // 首先获得当前平台中，手机的屏幕对象
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //根据公式 pxValue = dpValue * density来得到 像素值
        return (int) (dp * dm.density + 0.5f);
    }

    public static String formatTime(long time, String pattern) {
        Date date = new Date(time);
        // A new formatter per call allows any pattern; it formats in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String getMetaDataString(Context context, String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A key missing from the meta-data bundle gives null here; only a missing package
            // gives "".
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 构建服务器返回结果
     *
     * @param success <p>是否成功</p>
     * @param result  <p>返回结果</p>
     */
    public static String buildResultJson(boolean success, String result) {
        // Yields {"state":true,"result":"..."}; a null result makes JSONObject.put remove the key,
        // so only state appears.
        JSONObject json = new JSONObject();
        try {
            json.put("state", success);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static void openAd(Context context, AdEntity adEntity, AdParams adParams) {
        if (context == null || adEntity == null || adParams == null)
            return;
        // 上报游戏点击
        ParamMap map = new ParamMap();
        map.put("adid", "" + adEntity.getId());
        map.put("position", adParams.getAdId());
        // No listener is passed, so nothing here waits for or reacts to the report, and the report
        // is sent whether the game is then launched or downloaded.
        new ClickRequest(context).send(map, null);
        // 查看游戏是否已安装
        if (isPackageInstalled(context, adEntity.getPackageName()))
        // 已安装则打开游戏
        {
            // Returning here keeps an installed game from also being downloaded; otherwise the
            // cache file name is the game name plus ".zip".
            launchApp(context, adEntity.getPackageName());
            return;
        }
        // 未安装则下载游戏安装包
        ApkDownloader.download(context,
                adEntity.getDown(),
                CacheFileUtils
                        .getApkCacheFile(context, toFileName(adEntity.getName()) + ".zip"));
    }

    private static String toFileName(String name) {
        // Replaces backslashes, forward slashes and NUL characters with underscores so the name
        // stays one path segment: "a/b\c" becomes "a_b_c".
        return name.replaceAll("[\\\\/\\x00]", "_");
    }

    /**
     * 安装APK文件
     */
    public static void installApk(Context context, File file) {
        // A null, missing or zero-length file returns without starting anything.
        if (file == null || !file.exists() || file.length() == 0)
            return;
        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file Uri in an intent throws FileUriExposedException, so a
        // CjmFileProvider content Uri with a read grant is used instead. Its authority, the
        // package name plus ".provider", must match the provider's declared authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = CjmFileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    public static boolean isValidString(String str) {
        if (str == null)
            return false;
        // Null, empty and the exact text "null" are invalid; "NULL" or a blank " " still pass.
        return str.length() != 0 && !str.equals("null") && !str.equals("");
    }

    /**
     * <p>获得应用的版本名</p>
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * <p>MD5签名，取中间16位</p>
     */
    public static String md5(final String str) {
        if (!isValidString(str))
            return null;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes());
            String retStr = "";
            for (byte aDigest : digest) {
                // Masking with 0xFF reads the byte as unsigned, and a single digit gets a leading
                // zero: byte -1 gives "ff", byte 10 gives "0a".
                String s = Integer.toHexString(aDigest & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                retStr += s;
            }
            // The 16-byte digest is 32 hex characters, so substring(8, 24) keeps 16, dropping 8 at
            // each end.
            return retStr.length() < 24 ? retStr : retStr.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * <p>查看包名对应的app是否已安装</p>
     *
     * @param context 上下文
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (!isValidString(packageName))
            return false;
        // 查看游戏是否已安装
        try {
            // MATCH_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so those
            // count as installed too.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * <p>得到网络类型</p>
     *
     * @param context 上下文
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Gives names such as "WIFI" or "MOBILE"; no active network yields "NoNetwork".
        if (info != null) {
            return info.getTypeName();
        }
        return "NoNetwork";
    }

    /**
     * <p>启动其他app</p>
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static void launchApp(Context context, String packageName) {
        if (!isValidString(packageName))
            return;
        PackageManager packageManager = context.getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(packageName);
        // A package with no launcher activity has no launch intent, so nothing starts.
        if (it == null)
            return;
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    public static String getGameId(Context context) {
        return AppUtils.getMetaDataString(context, "CJMSDK_GAMEID");
    }
}
