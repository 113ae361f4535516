/*
 * Stand-in for the RPC framework's LDC provider holder: a singleton.
 */
package com.alipay.sofa.rpc.ldc;

public class LdcProviderDrmHolder {

    private static final LdcProviderDrmHolder INSTANCE = new LdcProviderDrmHolder();

    public static LdcProviderDrmHolder getInstance() {
        return INSTANCE;
    }
}
