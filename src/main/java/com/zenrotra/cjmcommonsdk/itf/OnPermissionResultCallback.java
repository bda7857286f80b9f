/*
 * Delivers permission outcomes as a map from string keys to booleans.
 */
package com.zenrotra.cjmcommonsdk.itf;

import java.util.Map;

/**
 * @description: 权限对话框是否开启的结果返回
 */
public interface OnPermissionResultCallback {

    void onPermissionReault(Map<String, Boolean> maps);

}
