/*
 * Stand-in for the RPC framework's transmit config: where calls are forwarded and how long they
 * may take.
 */
package com.alipay.sofa.rpc.transmit;

public class TransmitConfig {

    private String address;

    private int    transmitTimeout = 10000;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTransmitTimeout() {
        return transmitTimeout;
    }

    public void setTransmitTimeout(int transmitTimeout) {
        this.transmitTimeout = transmitTimeout;
    }
}
