// Stand-in for the mini-game SDK (not served by any registry): a prize record, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class LuckyRecord {
    private int recordId;
    private String prizeName;
    private int prizeType;
    private int state;
    private String stateName;
    private String createTime;

    public int getRecordId() {
        return recordId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
