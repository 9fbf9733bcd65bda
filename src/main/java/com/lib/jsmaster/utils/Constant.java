/*
 * Holds one shared int flag used in the channel params of orders.
 */
package com.lib.jsmaster.utils;

public class Constant {
    /** The "unequal_warning" of an order's channel params: warn when the balance differs from the amount. */
    public static final int existBlance = 1;
}
