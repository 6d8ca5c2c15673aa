// Stand-in for the mini-game SDK (not served by any registry): a task, filled from the SDK server's JSON.
package com.qq.e.o.minigame.data.model;

public class Task {
    private int type;
    private TaskGame taskGame;

    public int getType() {
        return type;
    }

    public TaskGame getTaskGame() {
        return taskGame;
    }
}
