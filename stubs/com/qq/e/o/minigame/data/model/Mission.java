// Stand-in for the mini-game SDK (not served by any registry): a mission: its name and state (1 done), filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class Mission {
    private String missionName;
    private int missionState;

    public String getMissionName() {
        return missionName;
    }

    public int getMissionState() {
        return missionState;
    }
}
