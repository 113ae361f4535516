/*
 * Stand-in for the RPC framework's transmit launcher factory: one launcher per type.
 */
package com.alipay.sofa.rpc.transmit;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TransmitLauncherFactory {

    private static final ConcurrentMap<String, TransmitLauncher> LAUNCHERS = new ConcurrentHashMap<String, TransmitLauncher>();

    public static TransmitLauncher getTransmitLauncher(String type) {
        return LAUNCHERS.computeIfAbsent(type, t -> new TransmitLauncher());
    }
}
