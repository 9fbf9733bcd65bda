/* Replacement for the JSMaster base SDK, which no registry serves: the permissions asked for when the game activity starts. */
package com.jsgame.master.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JSPermissionUtil {
    public static final int REQUEST_CODE = 0x4a53;
    private static final Set<JSPermissionGroup> groups = new LinkedHashSet<>();

    public static void addPermissionGroup(JSPermissionGroup group) {
        groups.add(group);
    }

    /** Asks for the permissions of the groups added, those not granted yet. */
    public static void requestPermissions(Activity activity) {
        List<String> wanted = new ArrayList<>();
        for (JSPermissionGroup group : groups) {
            for (String permission : group.permissions) {
                if (activity.checkSelfPermission(permission) != 0) {
                    wanted.add(permission);
                }
            }
        }
        if (!wanted.isEmpty()) {
            activity.requestPermissions(wanted.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
