// Replacement for the XXPermissions (com.hjq.permissions) library (no registry serves it), written from the app's calls.
package com.hjq.permissions;

import java.util.List;

/** Result of XXPermissions.request: the granted ones (all = every requested one), then the denied ones. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied with "don't ask again" (the system will not ask any more). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
