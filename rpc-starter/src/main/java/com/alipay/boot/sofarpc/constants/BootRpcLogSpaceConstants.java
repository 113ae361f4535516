package com.alipay.boot.sofarpc.constants;

/**
 * 定义日志空间常量
 *
 */
public class BootRpcLogSpaceConstants {
    /**
     * rpc日志空间
     */
    public static final String RPC_LOG_SPACE = "com.alipay.boot.rpc";
}
