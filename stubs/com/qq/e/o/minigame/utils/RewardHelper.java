// Stand-in for the mini-game SDK (not served by any registry): gives a reward, here a toast naming it.
package com.qq.e.o.minigame.utils;

import android.content.Context;

import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.Locale;

public class RewardHelper {
    public static void giveReward(Context context, int type, double reward, int id) {
        ToastUtil.showShort(context, String.format(Locale.getDefault(), "获得奖励 %s金币（类型 %d，编号 %d）",
                Utils.formatDouble(reward), type, id));
    }
}
