/*
 * Stand-in for the ad-tracking (DMP) SDK that YSDKDataStat reports to, an ad service that is not
 * rebuilt here: it keeps the actions it is given, with the data-source id and key they were sent under.
 */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final String START_APP = "START_APP";
    public static final String REGISTER = "REGISTER";
    public static final String PURCHASE = "PURCHASE";
    /** "id/key ACTION params" of each action, oldest first. */
    public static final List<String> actions = new ArrayList<>();
    private static String actionSet;

    public static void init(Context context, String actionSetId, String secretKey) {
        actionSet = actionSetId + "/" + secretKey;
    }

    public static void logAction(String action, String params) {
        actions.add(actionSet + " " + action + (params == null ? "" : " " + params));
    }
}
