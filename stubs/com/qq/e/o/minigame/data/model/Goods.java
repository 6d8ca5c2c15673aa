// Stand-in for the mini-game SDK (not served by any registry): goods to exchange for coins, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Goods implements Serializable {
    private String goodsName;
    private String exchangeGold;

    public String getGoodsName() {
        return goodsName;
    }

    public String getExchangeGold() {
        return exchangeGold;
    }
}
