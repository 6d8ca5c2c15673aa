// Stand-in for the mini-game SDK (not served by any registry): a day of the sign-in rewards, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class Sign {
    private int state;
    private double signReward;

    public int getState() {
        return state;
    }

    public double getSignReward() {
        return signReward;
    }
}
