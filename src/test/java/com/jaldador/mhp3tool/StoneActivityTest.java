/*
 * Checks the charm search screen. Six spinners set the filters; the QUERY button lists matches and
 * the BEST button lists best charms. Results fill a TableLayout, which is read back as rows with
 * cells joined by "|": name, skill 1, skill 2, slots and map. search() waits until the progress
 * dialog closes before it reads the table. The expected rows follow from the bundled stone
 * database.
 */
package com.jaldador.mhp3tool;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoneActivityTest {
    private static final int QUERY = R.id.lv_stone_query;
    private static final int BEST = R.id.lv_best_stone;
    // skill1, skill1 level, skill2, skill2 level, slot, map: the order search() takes its picks in
    private static final int[] SPINNERS = {R.id.sp_skill1, R.id.sp_skill1_level, R.id.sp_skill2,
            R.id.sp_skill2_level, R.id.sp_slot, R.id.sp_map};

    private ActivityController<StoneActivity> controller;
    private StoneActivity activity;

    /**
     * setup runs the activity through resume, and idle drains the tasks it posted.
     */
    private void start() {
        controller = Robolectric.buildActivity(StoneActivity.class).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    private Spinner spinner(int i) {
        return activity.findViewById(SPINNERS[i]);
    }

    /** Picks the given entries (the rest "----"), taps the button and returns the table once filled. */
    private List<String> search(int button, String... picks) throws InterruptedException {
        // Every spinner is set on each call, so picks from an earlier search do not carry over.
        // Missing trailing picks become "----".
        for (int i = 0; i < SPINNERS.length; i++) {
            String want = i < picks.length ? picks[i] : "----";
            Spinner sp = spinner(i);
            int pos = -1;
            // Keeps the last entry whose text matches. If none matches, the assertion message
            // names the wanted entry.
            for (int j = 0; j < sp.getCount(); j++) {
                if (want.equals(sp.getItemAtPosition(j).toString())) pos = j;
            }
            assertTrue(want, pos >= 0);
            sp.setSelection(pos);
            shadowOf(getMainLooper()).idle();
        }
        activity.findViewById(button).performClick();
        Dialog progress;
        // Polls every 5 ms until the latest dialog is gone or no longer showing.
        do {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
            progress = ShadowDialog.getLatestDialog();
        } while (progress != null && progress.isShowing());
        List<String> rows = new ArrayList<>();
        TableLayout table = activity.findViewById(R.id.tb_stone_info);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                sb.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    @Test
    public void noFilterAndNoMatchToast() throws Exception {
        start();
        assertEquals(asList(), search(QUERY));
        assertEquals("请选择查询条件", ShadowToast.getTextOfLatestToast());
        // The skill and level pair chosen here matches no row, so the table is empty and the
        // not-found toast shows.
        assertEquals(asList(), search(QUERY, "装填数", "-10"));
        assertEquals("未找到对应护石", ShadowToast.getTextOfLatestToast());
        // a level left behind when its skill goes back to "----" is no filter
        search(QUERY, "攻击", "+10");
        assertEquals(asList(), search(QUERY, "----", "+10"));
        assertEquals("请选择查询条件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skillFilters() throws Exception {
        start();
        // skill1 alone: sorted on skill1_level as numbers (+10 above +9, -2 last)
        assertEquals(asList("国王护石|攻击+10|--|3|SP1", "女王护石|攻击+9|防御-3|0|2",
                "龙之护石|攻击+3|防御+4|1|1", "城塞护石|攻击-2|风压+1|2|3"), search(QUERY, "攻击"));
        // skill1 with a negative level: exact match, no sort
        assertEquals(asList("城塞护石|攻击-2|风压+1|2|3"), search(QUERY, "攻击", "-2"));
        // skill2 alone: sorted on skill2_level
        assertEquals(asList("骑士护石|体力+5|防御+6|3|1", "龙之护石|攻击+3|防御+4|1|1",
                "女王护石|攻击+9|防御-3|0|2"), search(QUERY, "----", "----", "防御"));
    }

    @Test
    public void slotAndSpMapFilters() throws Exception {
        start();
        // With slot 3 as the only filter, four rows come back.
        assertEquals(asList("国王护石|攻击+10|--|3|SP1", "骑士护石|体力+5|防御+6|3|1",
                "士兵护石|达人+7|匠+1|3|2", "斗士护石|装填数+4|回避性能-1|3|3"),
                search(QUERY, "----", "----", "----", "----", "3"));
        // The 特殊1 map entry appears as SP1 in the table.
        assertEquals(asList("国王护石|攻击+10|--|3|SP1", "斗士护石|达人+2|匠+1|1|SP1",
                "骑士护石|痛击+2|耳塞+3|2|SP1"), search(QUERY, "----", "----", "----", "----", "----", "特殊1"));
    }

    @Test
    public void sortedCombinations() throws Exception {
        start();
        // "1011": skill1, skill2 with level -> skill1_level desc
        assertEquals(asList("士兵护石|达人+7|匠+1|3|2", "斗士护石|达人+2|匠+1|1|SP1"),
                search(QUERY, "达人", "----", "匠", "+1"));
        // "1110": skill1 with level, skill2 -> skill2_level desc
        assertEquals(asList("女王护石|体力+5|斩味+4|0|SP2", "国王护石|体力+5|斩味+1|2|2",
                "城塞护石|体力+5|斩味-2|1|3"), search(QUERY, "体力", "+5", "斩味"));
        // "1111": all four
        assertEquals(asList("骑士护石|痛击+2|耳塞+3|2|SP1"), search(QUERY, "痛击", "+2", "耳塞", "+3"));
    }

    @Test
    public void bestStone() throws Exception {
        start();
        // With no pick, BEST still returns these five rows.
        assertEquals(asList("国王护石|攻击+7|回避性能+5|3|SP1", "龙之护石|装填数+6|攻击+4|2|2",
                "女王护石|攻击+10|--|3|SP2", "骑士护石|攻击+8|装填数+3|2|1", "斗士护石|风压+5|攻击+6|1|3"),
                search(BEST));
        // the level spinners are not read here
        assertEquals(asList("女王护石|攻击+10|--|3|SP2", "骑士护石|攻击+8|装填数+3|2|1",
                "国王护石|攻击+7|回避性能+5|3|SP1"), search(BEST, "攻击", "+1"));
        assertEquals(asList("斗士护石|风压+5|攻击+6|1|3", "龙之护石|装填数+6|攻击+4|2|2"),
                search(BEST, "----", "----", "攻击"));
        assertEquals(asList("骑士护石|攻击+8|装填数+3|2|1"), search(BEST, "攻击", "----", "装填数"));
        // No charm pairs these two skills, so the table is empty and the not-found toast shows.
        assertEquals(asList(), search(BEST, "防御", "----", "攻击"));
        assertEquals("未找到对应护石", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleTapResetsAndShowsVersion() throws Exception {
        start();
        // A level spinner stays disabled until its skill is picked.
        assertFalse(spinner(1).isEnabled());
        search(QUERY, "攻击", "+3", "防御", "+4", "1", "1");
        assertTrue(spinner(1).isEnabled() && spinner(3).isEnabled());
        // The title tap resets all six spinners to position 0, disables the level spinners again
        // and shows the version dialog.
        activity.findViewById(R.id.pic_title).performClick();
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < SPINNERS.length; i++) {
            assertEquals(0, spinner(i).getSelectedItemPosition());
        }
        assertFalse(spinner(1).isEnabled() || spinner(3).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("护石查询程序", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("版本号:1.1"));
    }

    @Test
    public void databaseThatCannotOpen() {
        // a folder where the database file belongs: it is not copied over and SQLite can't open it
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("stone.db").mkdirs());
        start();
        assertEquals("打开数据库失败", ShadowToast.getTextOfLatestToast());
        // Runs the rest of the lifecycle, so pause, stop and destroy must also get through after
        // the database failed to open.
        controller.pause().stop().destroy();
    }
}
