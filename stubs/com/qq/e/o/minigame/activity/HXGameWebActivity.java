// Stand-in for the mini-game SDK (not served by any registry): the game page, here a plain screen
// listing the values it was started with. The routers hand their items to it too.
package com.qq.e.o.minigame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class HXGameWebActivity extends Activity {

    public static void actionStart(Context context, String gu, String gd, String gjs, String icon) {
        context.startActivity(intent(context, gu, gd, icon).putExtra("gjs", gjs));
    }

    /** A task's game: the rule's targets go along. */
    public static void actionStart(Context context, String gu, String gd, String icon, int passNumber, int score, int duration) {
        context.startActivity(intent(context, gu, gd, icon).putExtra("passNumber", passNumber)
                .putExtra("score", score).putExtra("duration", duration));
    }

    private static Intent intent(Context context, String gu, String gd, String icon) {
        return new Intent(context, HXGameWebActivity.class).putExtra("gu", gu).putExtra("gd", gd).putExtra("icon", icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
