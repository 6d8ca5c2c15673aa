/*
 * Checks that ModuleAdapter turns Hxms modules into rows whose nested lists get the right adapter
 * and share of games for each style. It also checks that each row shows its module name, that the
 * "more" tap hands the module's full game list to the router, and how attachView places views into
 * the rows' native containers. Each test builds its modules from JSON through the modules helper
 * and shows them with the harness.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Hxms;

import org.junit.Test;

import java.util.List;

public class ModuleAdapterTest extends AdapterHarness {

    /**
     * Each comma-separated style becomes one module named "M" plus the style. For example, "1,0"
     * builds "[{mn:M1,style:1,...},{mn:M0,style:0,...}]".
     */
    private RecyclerView modules(String styles, int gameCount) {
        StringBuilder json = new StringBuilder();
        for (String style : styles.split(",")) {
            json.append(",{mn:M").append(style).append(",style:").append(style).append(",gs:").append(games(gameCount)).append("}");
        }
        // Every entry starts with a comma, so substring(1) drops the first one before the brackets
        // are added.
        return show(new ModuleAdapter(a, items(Hxms.class, "[" + json.substring(1) + "]")));
    }

    /**
     * A null nested adapter would throw here, so cases that expect no adapter assert null
     * directly.
     */
    private static void assertSubList(RecyclerView sub, Class<?> adapter, int count, String firstName) {
        assertEquals(adapter, sub.getAdapter().getClass());
        assertEquals(count, sub.getAdapter().getItemCount());
        assertEquals(firstName, text(sub, 0, R.id.tv_name));
    }

    @Test
    public void moduleAdapterFillsFiveStylesAndHandsAllGamesToRouter() {
        RecyclerView list = modules("1,2,3,4,5", 12);
        assertSubList(sub(list, 0, R.id.rv_sub_1), GameListAdapter.class, 8, "G0");
        // Style 2 splits the twelve games: G0 to G2 go to the rank list, and the second list
        // starts at G3 with eight more.
        assertSubList(sub(list, 1, R.id.rv_sub_2_1), RankGameAdapter.class, 3, "G0");
        assertSubList(sub(list, 1, R.id.rv_sub_2_2), GameListAdapter2.class, 8, "G3");
        assertSubList(sub(list, 2, R.id.rv_sub_3), GameDescAdapter.class, 3, "G0");
        assertSubList(sub(list, 3, R.id.rv_sub_4), GameTypeAdapter.class, 9, "G0");
        assertSubList(sub(list, 4, R.id.rv_sub_5), PlayingCountAdapter.class, 9, "G0");
        for (int i = 0; i < 5; i++) {
            // Labels follow the order of the styles string: M1 to M5.
            assertEquals("M" + (i + 1), text(list, i, R.id.item_name));
        }
        // Rows 0, 3 and 4 hold styles 1, 4 and 5. The router must get all 12 games, not just the 8
        // or 9 their lists show.
        for (int i : new int[] {0, 3, 4}) {
            Intent intent = tap(row(list, i).findViewById(R.id.item_more));
            assertEquals("M" + (i + 1), intent.getStringExtra("mn"));
            assertEquals(12, ((List<?>) intent.getSerializableExtra("gs")).size());
        }
    }

    @Test
    public void moduleAdapterStyleTwoWithThreeGamesHasNoSecondList() {
        RecyclerView list = modules("2", 3);
        // With only three games, the rank list takes them all and the second list is left with no
        // adapter.
        assertEquals(3, sub(list, 0, R.id.rv_sub_2_1).getAdapter().getItemCount());
        assertNull(sub(list, 0, R.id.rv_sub_2_2).getAdapter());
        // a row that showed twelve games reused for a module of three
        list = show(new ModuleAdapter(a, items(Hxms.class, "[{mn:A,style:2,gs:" + games(12) + "},{mn:B,style:2,gs:" + games(3) + "}]")));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Row 0 had twelve games, so its second list had an adapter. Rebinding that row with
        // module B (three games) must clear the old adapter rather than keep it.
        list.getAdapter().bindViewHolder(holder, 1);
        assertNull(((RecyclerView) holder.itemView.findViewById(R.id.rv_sub_2_2)).getAdapter());
    }

    @Test
    public void moduleAdapterAttachesViewsToNativeContainersInBindOrder() {
        // Styles 1, 0 and 7 with one game each. Rows 1 and 2 both have a native container.
        RecyclerView list = modules("1,0,7", 1);
        ModuleAdapter adapter = (ModuleAdapter) list.getAdapter();
        View ad = new View(a);
        adapter.attachView(1, ad);
        FrameLayout container = row(list, 2).findViewById(R.id.native_container);
        // Index 1 picks the second container bound, which is row 2's, not row 1's.
        assertSame(ad, container.getChildAt(0));
        adapter.attachView(1, new View(a));
        // A second view at the same index leaves the container with one child.
        assertEquals(1, container.getChildCount());
        adapter.attachView(2, new View(a));
        // With only two containers, index 2 matches none, so row 1's container stays empty.
        assertEquals(0, ((FrameLayout) row(list, 1).findViewById(R.id.native_container)).getChildCount());
        // rebinding keeps two containers
        adapter.notifyDataSetChanged();
        idle();
        View late = new View(a);
        adapter.attachView(2, late);
        // Attaching follows idle() after the notifyDataSetChanged rebind. The rebind must not add
        // a third container, so index 2 still matches nothing and the view gets no parent.
        assertNull(late.getParent());
    }
}
