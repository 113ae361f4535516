/*
 * Stand-in for the RPC framework's string helpers.
 */
package com.alipay.sofa.rpc.common.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(CharSequence cs) {
        // Trim counts every char up to space as blank, unlike Character.isWhitespace.
        return cs == null || cs.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }
}
