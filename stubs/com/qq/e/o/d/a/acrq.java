// Stand-in for the ad SDK (not served by any registry): the server's answer to a crash report.
package com.qq.e.o.d.a;

public class acrq {
    private int errorCode;
    private String errorMessage;

    @Override
    public String toString() {
        return "acrq{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
