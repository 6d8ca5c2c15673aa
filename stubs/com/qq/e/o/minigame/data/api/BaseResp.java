// Stand-in for the mini-game SDK (not served by any registry): the common answer of the SDK's server, parsed by JsonUtil.
package com.qq.e.o.minigame.data.api;

public class BaseResp {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
