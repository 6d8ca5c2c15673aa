// Stand-in for the mini-game SDK (not served by any registry): a module of the game home page, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.util.List;

public class Hxms {
    private String mn;
    private int style;
    private List<Gs> gs;

    public String getMn() {
        return mn;
    }

    public int getStyle() {
        return style;
    }

    public List<Gs> getGs() {
        return gs;
    }
}
