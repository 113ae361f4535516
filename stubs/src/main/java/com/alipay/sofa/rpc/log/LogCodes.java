/*
 * Stand-in for the RPC framework's log codes: gives the code followed by its arguments.
 */
package com.alipay.sofa.rpc.log;

public class LogCodes {

    public static String getLog(String code, Object... args) {
        StringBuilder sb = new StringBuilder(code);
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
        }
        return sb.toString();
    }
}
