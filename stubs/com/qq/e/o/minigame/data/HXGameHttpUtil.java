// Stand-in for the mini-game SDK (not served by any registry): the mini-game requests sent to the SDK's server.
package com.qq.e.o.minigame.data;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;

public class HXGameHttpUtil {
    public static void sendGameLuckyExchangeReq(GameLuckyExchangeReq req, HttpUtil.HttpUtilCallback callback) {
        HttpUtil.sendPost("game/lucky/exchange", req, callback);
    }
}
