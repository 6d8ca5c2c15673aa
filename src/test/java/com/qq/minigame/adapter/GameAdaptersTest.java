/*
 * Checks that each game-list adapter puts the right Gs fields into its row views and opens the
 * game page with that game's values when a row is tapped. All data comes from the harness's
 * generated games, where game n is named Gn and has 12999·n players, so every expected text is
 * derived from the row number.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Gs;

import org.junit.Test;

public class GameAdaptersTest extends AdapterHarness {

    /** Row n shows game n's name and the corner placeholder, and opens game n. */
    private void assertGameRow(RecyclerView list, int n) {
        assertEquals("G" + n, text(list, n, R.id.tv_name));
        // The drawable id is the placeholder's, since nothing loads the real icon.
        assertEquals(R.drawable.hxg_icon_place_corner, image(list, n, R.id.hx_iv_icon));
        assertOpensGame(list, n);
    }

    @Test
    public void exitGameAdapterBadgesFirstGameAndOpensGames() {
        RecyclerView list = show(new ExitGameAdapter(a, items(Gs.class, games(2))));
        // Only the first row shows the corner badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.fl_corner).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.fl_corner).getVisibility());
        assertGameRow(list, 1);
    }

    @Test
    public void gameDescAdapterShowsBothIconsAndOpensGames() {
        RecyclerView list = show(new GameDescAdapter(a, items(Gs.class, games(2))));
        assertEquals("desc1", text(list, 1, R.id.tv_desc));
        assertEquals(R.drawable.hxg_icon_place_circle, image(list, 1, R.id.iv_small_icon));
        assertGameRow(list, 1);
    }

    @Test
    public void gameListAdapterCountsPlayersInTenThousands() {
        RecyclerView list = show(new GameListAdapter(a, items(Gs.class, games(3))));
        // Shows truncation, not rounding: 12999 gives 1万 and 25998 gives 2万, not 3.
        assertEquals("1万人在玩", text(list, 1, R.id.tv_people));
        assertEquals("2万人在玩", text(list, 2, R.id.tv_people));
        assertGameRow(list, 2);
    }

    @Test
    public void gameListAdapter2NumbersFromFourAndOpensGames() {
        RecyclerView list = show(new GameListAdapter2(a, items(Gs.class, games(97))));
        // Numbering starts at 04 for position 0 and is padded to two digits. Position 1 is 05, and
        // position 96 is 100, with no padding.
        assertEquals("04", text(list, 0, R.id.tv_index));
        assertEquals("05 t1类 desc1", text(list, 1, R.id.tv_index, R.id.tv_type, R.id.tv_desc));
        assertGameRow(list, 1);
        // Row 96 lies outside the laid-out rows, so the test scrolls and idles before reading it.
        list.scrollToPosition(96);
        idle();
        assertEquals("100 G96", text(list, 96, R.id.tv_index, R.id.tv_name));
    }

    @Test
    public void gameTypeAdapterShowsTypeAndOpensGames() {
        RecyclerView list = show(new GameTypeAdapter(a, items(Gs.class, games(2))));
        assertEquals("t1类 desc1", text(list, 1, R.id.tv_type, R.id.tv_desc));
        assertGameRow(list, 1);
    }

    @Test
    public void playingCountAdapterShowsPlayersAndOpensGames() {
        RecyclerView list = show(new PlayingCountAdapter(a, items(Gs.class, games(3))));
        // This adapter shows the raw count, 12999·2 = 25998, with no division.
        assertEquals("25998人在玩", text(list, 2, R.id.tv_people));
        assertGameRow(list, 2);
    }

    @Test
    public void rankGameAdapterLabelsTopThreeAndOpensGames() {
        RecyclerView list = show(new RankGameAdapter(a, items(Gs.class, games(3))));
        int[] corners = {R.drawable.hxg_icon_corner_1, R.drawable.hxg_icon_corner_2, R.drawable.hxg_icon_corner_3};
        for (int i = 0; i < 3; i++) {
            // Each of the top three gets a label 01 to 03 and its own corner icon.
            assertEquals("0" + (i + 1), text(list, i, R.id.tv_index));
            assertEquals(corners[i], image(list, i, R.id.iv_corner));
        }
        assertEquals("2万人在玩", text(list, 2, R.id.tv_people));
        assertGameRow(list, 2);
        // the first row's holder reused for a fourth game
        list = show(new RankGameAdapter(a, items(Gs.class, games(4))));
        RankGameAdapter.RankGameViewHolder holder = (RankGameAdapter.RankGameViewHolder) list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(holder, 3);
        assertEquals("", holder.indexView.getText().toString());
        assertNull(holder.corner.getDrawable());
    }

    @Test
    public void recentGameAdapterShowsIconsAndOpensGames() {
        RecyclerView list = show(new RecentGameAdapter(a, items(Gs.class, games(2))));
        assertEquals(R.drawable.hxg_icon_place_corner, image(list, 1, R.id.hx_iv_icon));
        assertOpensGame(list, 1);
    }
}
