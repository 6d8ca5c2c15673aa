// Stand-in for the mini-game SDK (not served by any registry): a winner of the prize draw, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class Winning {
    private String prizeName;
    private String userInfo;
    private String createTime;

    public String getPrizeName() {
        return prizeName;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
