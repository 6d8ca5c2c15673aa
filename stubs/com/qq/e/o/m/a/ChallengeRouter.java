// Stand-in for the mini-game SDK (not served by any registry): opens the SDK's page for the challenge's task game,
// here the plain stand-in screen with the item as an extra.
package com.qq.e.o.m.a;

import android.content.Context;
import android.content.Intent;

import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.TaskGame;

public class ChallengeRouter {
    public static void start(Context context, TaskGame task) {
        context.startActivity(new Intent(context, HXGameWebActivity.class).putExtra("task", task));
    }
}
