/*
 * Checks the task screens' adapters, each fed from a JSON fixture: TaskAdapter with its nested
 * rule list, MissionTypeAdapter with its mission list, and ChallengeAdapter. Assertions cover text
 * joined across views, placeholder images and what a tap does. An open game rule starts the game
 * page with the task's targets, a done task rule toasts a reward, and a challenge row hands its
 * TaskGame to the router.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.MissionType;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.minigame.data.model.TaskGame;

import org.junit.Test;

import java.util.List;

public class TaskAdaptersTest extends AdapterHarness {

    /**
     * Task 1 is a game task whose rules have states 0, 2 and 1. Task 2's rules carry rewards and
     * have states 0 and 1.
     */
    private static final String TASKS = "[{type:1,taskGame:{gameName:跑酷,gameUrl:u,gameId:g,gameMiddleIcon:m,passNumber:3,score:100,duration:60,"
            + "ruleList:[{ruleText:r0,state:0},{ruleText:r1,state:2},{ruleText:r2,state:1}]}},"
            + "{type:2,taskGame:{ruleList:[{ruleText:s0,state:0,reward:5},{ruleText:s1,state:1,reward:2.5}]}}]";

    @Test
    public void taskAdapterShowsGameTaskHeaderAndRulesOfBothKinds() {
        RecyclerView list = show(new TaskAdapter(a, items(Task.class, TASKS), 7, 3));
        // "2/3" counts the two rules with a nonzero state out of three.
        assertEquals("跑酷 任务数（2/3）", text(list, 0, R.id.tv_name, R.id.tv_progress));
        // The image loader stub only sets the placeholder, so the placeholder id is what the view
        // ends up with.
        assertEquals(R.drawable.hxg_icon_place_circle, image(list, 0, R.id.iv_small_icon));
        RecyclerView rules = sub(list, 0, R.id.task_sub);
        assertEquals("r0 未完成", text(rules, 0, R.id.tv_rule, R.id.tv_state));
        // State 0 shows 未完成 and state 2 shows 已完成.
        assertEquals("r1 已完成", text(rules, 1, R.id.tv_rule, R.id.tv_state));
        assertEquals("s1", text(sub(list, 1, R.id.task_sub), 1, R.id.tv_rule));
    }

    @Test
    public void ruleAdapterStartsOpenGameRulesAndClaimsDoneTaskRules() {
        RecyclerView list = show(new TaskAdapter(a, items(Task.class, TASKS), 7, 3));
        RecyclerView gameRules = sub(list, 0, R.id.task_sub);
        // r1 has state 2, so tapping it starts nothing.
        assertNull(tap(row(gameRules, 1)));
        Bundle game = tap(row(gameRules, 0)).getExtras();
        // Open rule r0 starts the game page with the task game's url, id, middle icon and its
        // three targets as extras.
        assertEquals("u g m 3 100 60", game.get("gu") + " " + game.get("gd") + " " + game.get("icon") + " "
                + game.get("passNumber") + " " + game.get("score") + " " + game.get("duration"));
        RecyclerView taskRules = sub(list, 1, R.id.task_sub);
        // s0 is still open (state 0), so no reward is toasted.
        assertNull(tapToast(row(taskRules, 0)));
        // In RewardHelper's format the constructor's 3 lands in the type slot and 7 in the number
        // slot. The reward 2.5 is shown as "2.5".
        assertEquals("获得奖励 2.5金币（类型 3，编号 7）", tapToast(row(taskRules, 1)));
    }

    private static final String MISSIONS = "[{type:1,typeName:日常,missionList:[{missionName:m0,missionState:1},{missionName:m1,missionState:2}]},"
            + "{type:0,typeName:新手,missionList:[]}]";

    @Test
    public void missionTypeAdapterCountsDoneMissionsAndMissionAdapterListsThem() {
        RecyclerView list = show(new MissionTypeAdapter(a, items(MissionType.class, MISSIONS)));
        // Mission type 1 gets the large holder and type 0 the small one.
        assertTrue(list.getChildViewHolder(row(list, 0)) instanceof MissionTypeAdapter.MissionTypeLargeViewHolder);
        assertTrue(list.getChildViewHolder(row(list, 1)) instanceof MissionTypeAdapter.MissionTypeSmallViewHolder);
        assertEquals("日常 (1/2)", text(list, 0, R.id.mission_name, R.id.mission_progress));
        // An empty mission list gives 0/0 rather than failing.
        assertEquals("新手 (0/0)", text(list, 1, R.id.mission_name, R.id.mission_progress));
        RecyclerView missions = sub(list, 0, R.id.rv_mission);
        assertEquals("m0 已完成", text(missions, 0, R.id.tv_name, R.id.tv_state));
        // missionState 1 shows 已完成 and state 2 shows 未完成.
        assertEquals("m1 未完成", text(missions, 1, R.id.tv_name, R.id.tv_state));
    }

    @Test
    public void challengeAdapterShowsRewardAndHandsTaskToRouter() {
        List<TaskGame> tasks = items(TaskGame.class, "[{gameName:c0,taskRewardCount:5},{gameName:c1,taskRewardCount:2.5}]");
        RecyclerView list = show(new ChallengeAdapter(a, tasks));
        // A whole reward of 5 is shown as "5", without ".0".
        assertEquals("闯关赚5金币", text(list, 0, R.id.tv_coin));
        assertEquals("c1 闯关赚2.5金币", text(list, 1, R.id.tv_name, R.id.tv_coin));
        assertEquals(R.drawable.hxg_icon_place_corner, image(list, 1, R.id.hx_iv_icon));
        // The test expects the very TaskGame instance from the list as the extra, not a copy.
        assertSame(tasks.get(1), tap(row(list, 1)).getSerializableExtra("task"));
    }
}
