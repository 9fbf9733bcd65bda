/*
 * Static wrappers around GDTAction. init must run first with a config that holds both dmp keys,
 * and each log call then records one action.
 */
package com.lib.jsmaster.utils;

import android.content.Context;

import com.qq.gdt.action.GDTAction;

import java.util.Map;

/**
 * Reports app start, register and purchase to the ad-tracking (DMP) SDK, under the dmpAppID and
 * dmpAppkey of the config.
 */
public class YSDKDataStat {

    public static void init(Context context, Map<String, String> config) {
        GDTAction.init(context, config.get("dmpAppID"), config.get("dmpAppkey"));
    }

    public static void logStartApp(Context context) {
        GDTAction.logAction(GDTAction.START_APP, null);
    }

    public static void logRegister(Context context) {
        GDTAction.logAction(GDTAction.REGISTER, null);
    }

    public static void pay(Context context, String amount, String productName) {
        // The purchase data is a query-style string. For example, amount 6 and product 60钻石 give
        // "amount=6&product=60钻石".
        GDTAction.logAction(GDTAction.PURCHASE, "amount=" + amount + "&product=" + productName);
    }
}
