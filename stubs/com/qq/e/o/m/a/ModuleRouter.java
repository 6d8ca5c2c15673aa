// Stand-in for the mini-game SDK (not served by any registry): opens the SDK's page for a module's
// games, here the plain stand-in screen with the module's name and full game list as extras.
package com.qq.e.o.m.a;

import android.content.Context;
import android.content.Intent;

import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;

import java.util.ArrayList;
import java.util.List;

public class ModuleRouter {
    public static void start(Context context, List<Gs> games, String moduleName) {
        context.startActivity(new Intent(context, HXGameWebActivity.class).putExtra("mn", moduleName)
                .putExtra("gs", new ArrayList<Gs>(games)));
    }
}
