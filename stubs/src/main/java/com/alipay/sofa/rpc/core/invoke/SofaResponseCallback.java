/*
 * Stand-in for the RPC framework's response callback.
 */
package com.alipay.sofa.rpc.core.invoke;

public interface SofaResponseCallback {

    void onAppResponse(Object appResponse, String methodName, Object request);
}
