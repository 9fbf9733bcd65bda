/* Replacement for the JSMaster base SDK, which no registry serves: the permission groups a channel may ask for. */
package com.jsgame.master.utils;

import android.Manifest;

public enum JSPermissionGroup {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    final String[] permissions;

    JSPermissionGroup(String... permissions) {
        this.permissions = permissions;
    }
}
