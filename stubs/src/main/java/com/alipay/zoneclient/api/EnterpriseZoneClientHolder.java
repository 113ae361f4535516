/*
 * Stand-in for the zone client: zone mode comes from the system property zmode, and the zone
 * info of this node from the system properties com.alipay.ldc.zone, com.alipay.ldc.datacenter
 * and com.alipay.ldc.region.
 */
package com.alipay.zoneclient.api;

public class EnterpriseZoneClientHolder {

    public static volatile String  self_datacenter;

    public static volatile String  self_region;

    private static volatile String selfZone;

    public static boolean isZoneMode() {
        return Boolean.parseBoolean(System.getProperty("zmode"));
    }

    public static void queryZoneInfo(String appName) {
        selfZone = System.getProperty("com.alipay.ldc.zone");
        self_datacenter = System.getProperty("com.alipay.ldc.datacenter");
        self_region = System.getProperty("com.alipay.ldc.region");
    }

    public static String getSelfZone() {
        return selfZone;
    }
}
