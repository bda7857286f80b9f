/*
 * Reports a permission request's outcome as a message and a granted flag.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnPermissionResultCallback {
    void onPermissionReault(String message, boolean granted);
}
