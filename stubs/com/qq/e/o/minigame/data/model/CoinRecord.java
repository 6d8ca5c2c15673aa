// Stand-in for the mini-game SDK (not served by any registry): a coin record, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class CoinRecord {
    private String typeName;
    private String description;
    private double gold;
    private String createTime;

    public String getTypeName() {
        return typeName;
    }

    public String getDescription() {
        return description;
    }

    public double getGold() {
        return gold;
    }

    public String getCreateTime() {
        return createTime;
    }
}
