// Stand-in for the mini-game SDK (not served by any registry): a mission type with its missions, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.util.List;

public class MissionType {
    private int type;
    private String typeName;
    private List<Mission> missionList;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<Mission> getMissionList() {
        return missionList;
    }
}
