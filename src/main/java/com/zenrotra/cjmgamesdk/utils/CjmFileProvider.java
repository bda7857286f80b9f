/*
 * FileProvider subclass that installApk uses to hand APK files over as content Uris.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.support.v4.content.FileProvider;

public class CjmFileProvider extends FileProvider {
}
