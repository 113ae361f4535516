/*
 * Stand-in for the runtime's API reference parameters; the project only uses it as a key.
 */
package com.alipay.sofa.runtime.api.client.param;

public class ReferenceParam {
}
