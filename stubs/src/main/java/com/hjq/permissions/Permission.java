// Replacement for the XXPermissions (com.hjq.permissions) library (no registry serves it), written from the app's calls.
package com.hjq.permissions;

/** The permission names the app asks for. */
public final class Permission {
    private Permission() {
    }

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
}
