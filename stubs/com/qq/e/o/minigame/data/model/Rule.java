// Stand-in for the mini-game SDK (not served by any registry): a rule of a task: its text, state (0 open) and reward, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

import java.io.Serializable;

public class Rule implements Serializable {
    private String ruleText;
    private int state;
    private double reward;

    public String getRuleText() {
        return ruleText;
    }

    public int getState() {
        return state;
    }

    public double getReward() {
        return reward;
    }
}
