/*
 * Covers the adapters that do not list games: coin records, winners, goods, state tabs, sign-in
 * days, sign rewards, grid masks, and null lists. Horizontal lists use showRow, so cell widths
 * come from the 700 px width. The sign-reward test changes HXSdk's static init by reflection and
 * calls initSDK for real. Its finally block restores init, the default uncaught handler and
 * CrashHandler.needInit, so later tests start with a fresh SDK.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.CoinRecord;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.minigame.data.model.Sign;
import com.qq.e.o.minigame.data.model.Winning;
import com.qq.e.o.utils.crash.CrashHandler;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class ListAdaptersTest extends AdapterHarness {
    /**
     * Opaque white in ARGB.
     */
    private static final int WHITE = 0xFFFFFFFF;

    private RecyclerView showRow(RecyclerView.Adapter<?> adapter) {
        // A horizontal list lays its cells out along the 700 px width, which the width assertions
        // divide.
        return show(adapter, new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
    }

    private static int background(View view) {
        // The resource id the background drawable was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void coinRecordAdapterSignsAndColoursAmounts() {
        RecyclerView list = show(new CoinRecordAdapter(a, items(CoinRecord.class,
                "[{typeName:签到,description:d0,gold:5,createTime:t0},{gold:-2.5},{gold:0}]")));
        assertEquals("签到 d0 t0", text(list, 0, R.id.item_name, R.id.item_desc, R.id.item_date));
        String[] coins = {"+5", "-2.5", "0"};
        // Positive amounts get "+" and red; negative and zero amounts get no added sign and blue.
        // So 5 shows as "+5", -2.5 as "-2.5" and 0 as "0".
        int[] colours = {0xFFFF2A2A, 0xFF1166FF, 0xFF1166FF};
        for (int i = 0; i < 3; i++) {
            assertEquals(coins[i], text(list, i, R.id.item_coin));
            assertEquals(colours[i], color(list, i, R.id.item_coin));
        }
    }

    @Test
    public void luckyListAdapterShowsWinners() {
        RecyclerView list = show(new LuckyListAdapter(a, items(Winning.class,
                "[{prizeName:p0,userInfo:u0,createTime:t0},{prizeName:p1,userInfo:u1,createTime:t1}]")));
        assertEquals("p1 u1 t1", text(list, 1, R.id.tv_name, R.id.tv_user_info, R.id.tv_date));
    }

    @Test
    public void goodsAdapterCyclesBackgroundsAndHandsGoodsToRouter() {
        // "12.50" arrives as a string and shows as 12.5. Twelve goods test what happens after the
        // tenth background.
        List<Goods> goods = items(Goods.class, "[{exchangeGold:'12.50'},{goodsName:g1,exchangeGold:1}" + ",{exchangeGold:2}".repeat(10) + "]");
        RecyclerView list = show(new GoodsAdapter(a, goods));
        for (int i = 0; i < 12; i++) {
            String background = a.getResources().getResourceEntryName(image(list, i, R.id.iv_goods_bg));
            // The first ten rows use backgrounds 1 to 10 in order; rows 11 and 12 only need to use
            // one of those ten.
            assertTrue(background, i < 10 ? background.equals("hxg_bg_goods_" + (i + 1)) : background.matches("hxg_bg_goods_([1-9]|10)"));
        }
        assertEquals("12.5金币", text(list, 0, R.id.tv_exchange_value));
        assertEquals("g1 1金币", text(list, 1, R.id.tv_exchange_name, R.id.tv_exchange_value));
        // The tapped row's own Goods object travels as the "goods" extra.
        assertSame(goods.get(1), tap(row(list, 1)).getSerializableExtra("goods"));
    }

    @Test
    public void stateAdapterMarksSelectedItemAndReportsTappedPosition() {
        StateAdapter adapter = new StateAdapter(a, Arrays.asList(new StateItem("全部", true), new StateItem("已兑换", false)));
        RecyclerView list = show(adapter);
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        // The listener receives the adapter position of the clicked row.
        row(list, 1).performClick();
        assertEquals(1, clicked[0]);
        assertEquals("已兑换", text(list, 1, R.id.item_state));
        // The selected item has the unsigned-button background and white text; the unselected one
        // has the task-start background and grey text.
        assertEquals(R.drawable.hxg_bg_btn_unsigned, background(row(list, 0).findViewById(R.id.item_state)));
        assertEquals(WHITE, color(list, 0, R.id.item_state));
        assertEquals(R.drawable.hxg_bg_btn_task_start, background(row(list, 1).findViewById(R.id.item_state)));
        assertEquals(0xFF666666, color(list, 1, R.id.item_state));
    }

    @Test
    public void signInAdapterMarksSignedDaysInSevenEqualCells() {
        // Seven cells, of which the first 3 are signed. 700 / 7 = 100 px per cell.
        RecyclerView list = showRow(new SignInAdapter(a, 3));
        for (int i = 0; i < 7; i++) {
            assertEquals(i < 3 ? R.drawable.hxg_icon_signed_small : R.drawable.hxg_icon_unsigned_small, image(list, i, R.id.item_img));
            assertEquals(100, row(list, i).getLayoutParams().width);
        }
    }

    /**
     * Writes a private static boolean field through reflection.
     */
    private static void setStatic(Class<?> cls, String name, boolean value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, value);
    }

    private static void assertSign(RecyclerView list, int position, int icon, String text, int colour) {
        assertEquals(icon, image(list, position, R.id.iv_signed));
        assertEquals(text, text(list, position, R.id.tv_signed));
        assertEquals(colour, color(list, position, R.id.tv_signed));
    }

    @Test
    public void signRewardAdapterShowsThreeStatesAndDoublesOnlyWhileAdsOpen() throws Exception {
        // With init false the adapter is built as if ads were closed.
        setStatic(HXSdk.class, "init", false);
        List<Sign> signs = items(Sign.class, "[{state:0,signReward:5},{state:1,signReward:2.5},{state:2,signReward:1}]");
        RecyclerView list = showRow(new SignRewardAdapter(a, signs));
        // Three signs share 700 px: 700 / 3 = 233 by integer division.
        assertEquals(233, row(list, 0).getLayoutParams().width);
        assertSign(list, 0, R.drawable.hxg_icon_unsigned_big, "+5", WHITE);
        assertSign(list, 1, R.drawable.hxg_icon_signed_big, "已领取", WHITE);
        // A signed day shows no toast when tapped while ads are closed.
        assertNull(tapToast(row(list, 1).findViewById(R.id.iv_signed)));
        // The first cell's left line and the last cell's right line are hidden. Row 0's right line
        // is grey, while row 1's left line is white.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.line1).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.line2).getVisibility());
        assertEquals(0xFF666666, ((ColorDrawable) row(list, 0).findViewById(R.id.line2).getBackground()).getColor());
        assertEquals(WHITE, ((ColorDrawable) row(list, 1).findViewById(R.id.line1).getBackground()).getColor());
        // initSDK installs its own default handler, so the current one is saved for the finally
        // block.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        HXSdk.initSDK(a, "app", "name", "channel");
        try {
            list = showRow(new SignRewardAdapter(a, signs));
            // With the SDK initialised, the signed day becomes a red "翻倍" with the double icon.
            // Tapping the icon or the text gives the same reward toast; the unsigned day gives
            // none.
            assertSign(list, 1, R.drawable.hxg_icon_double_big, "翻倍", 0xFFFF2A2A);
            assertEquals("获得奖励 2.5金币（类型 1，编号 0）", tapToast(row(list, 1).findViewById(R.id.iv_signed)));
            assertEquals("获得奖励 2.5金币（类型 1，编号 0）", tapToast(row(list, 1).findViewById(R.id.tv_signed)));
            assertNull(tapToast(row(list, 0).findViewById(R.id.iv_signed)));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            setStatic(HXSdk.class, "init", false);
            setStatic(CrashHandler.class, "needInit", true);
        }
    }

    @Test
    public void gridMaskAdapterHidesNumberedCellsAndSizesCells() {
        GridLayoutManager grid = new GridLayoutManager(a, 3);
        // The list values are 1-based cell numbers: 2 hides position 1, 5 hides position 4, and
        // the repeated 2 changes nothing.
        RecyclerView list = show(new GridMaskAdapter(a, Arrays.asList(2, 2, 5), grid, 9), grid);
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 1 || i == 4 ? View.GONE : View.VISIBLE, row(list, i).getVisibility());
        }
        ViewGroup.LayoutParams params = row(list, 0).getLayoutParams();
        // The width is 700 / 3 spans = 233.
        assertEquals(233, params.width);
        // 700 / (9 / 3) minus padding 10 and margin 5 on both sides
        assertEquals(233 - 20 - 10, params.height);
        // fewer cells than spans make one row
        grid = new GridLayoutManager(a, 3);
        list = show(new GridMaskAdapter(a, null, grid, 2), grid);
        // With a null mask list and only 2 cells, the grid has one row, so the height is 700 - 30
        // = 670.
        assertEquals(700 - 20 - 10, row(list, 1).getLayoutParams().height);
    }

    @Test
    public void adaptersShowNoRowsForNullLists() throws Exception {
        // A null list is passed to both the constructor and setRecords.
        LuckyRecordAdapter records = new LuckyRecordAdapter(a, null);
        records.setRecords(null);
        for (Class<?> adapter : new Class<?>[] {ChallengeAdapter.class, CoinRecordAdapter.class, ExitGameAdapter.class,
                GameDescAdapter.class, GameListAdapter.class, GameListAdapter2.class, GameTypeAdapter.class, GoodsAdapter.class,
                LuckyListAdapter.class, MissionTypeAdapter.class, ModuleAdapter.class, PlayingCountAdapter.class,
                RankGameAdapter.class, RecentGameAdapter.class, SignRewardAdapter.class, StateAdapter.class}) {
            // Each class is built through its first public constructor with (activity, null). The
            // list must then lay out no rows.
            assertEquals(0, show((RecyclerView.Adapter<?>) adapter.getConstructors()[0].newInstance(a, null)).getChildCount());
        }
        assertEquals(0, show(records).getChildCount());
        // TaskAdapter's constructor takes two more ints, so it is built on its own.
        assertEquals(0, show(new TaskAdapter(a, null, 1, 1)).getChildCount());
    }
}
