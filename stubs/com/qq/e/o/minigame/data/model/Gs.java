// Stand-in for the mini-game SDK (not served by any registry): a game of the game lists, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Gs implements Serializable {
    private String gn;
    private String gu;
    private String gd;
    private String gjs;
    private String gt;
    private int gun;
    private String description;
    private String bigIcon;
    private String middleIcon;
    private String smallIcon;
    private String gifIcon;

    public String getGn() {
        return gn;
    }

    public String getGu() {
        return gu;
    }

    public String getGd() {
        return gd;
    }

    public String getGjs() {
        return gjs;
    }

    public String getGt() {
        return gt;
    }

    public int getGun() {
        return gun;
    }

    public String getDescription() {
        return description;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getGifIcon() {
        return gifIcon;
    }
}
