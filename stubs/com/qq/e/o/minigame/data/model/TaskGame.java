// Stand-in for the mini-game SDK (not served by any registry): the game of a task, with its challenge targets, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;
import java.util.List;

public class TaskGame implements Serializable {
    private String gameId;
    private String gameName;
    private String gameUrl;
    private String gameBigIcon;
    private String gameMiddleIcon;
    private String gameSmallIcon;
    private double taskRewardCount;
    private int passNumber;
    private int score;
    private int duration;
    private List<Rule> ruleList;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameBigIcon() {
        return gameBigIcon;
    }

    public String getGameMiddleIcon() {
        return gameMiddleIcon;
    }

    public String getGameSmallIcon() {
        return gameSmallIcon;
    }

    public double getTaskRewardCount() {
        return taskRewardCount;
    }

    public int getPassNumber() {
        return passNumber;
    }

    public int getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }
}
