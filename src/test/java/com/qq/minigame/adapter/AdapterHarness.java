/*
 * Shared base for the adapter tests. Each test gets a new Robolectric Activity, and item lists are
 * built from lenient JSON through Gson. show() puts an adapter in a RecyclerView fixed at 700 by
 * 8000 px; the helpers then look rows up by adapter position and read their texts, text colours
 * and the resource ids their drawables were created from. Layouts and taps are followed by idling
 * the paused main looper, so posted work finishes before anything is asserted.
 */
package com.qq.minigame.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.o.minigame.activity.HXGameWebActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The adapter tests' activity, list and row lookups. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterHarness {
    Activity a;

    @Before
    public void openActivity() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Items as the SDK gets them, from JSON (lenient: names and plain values need no quotes). */
    static <T> List<T> items(Class<T> cls, String json) {
        // The generic element type is erased, so TypeToken.getParameterized builds the List<cls>
        // type at runtime for Gson.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** Games G0..Gn-1: game 1 has gu u1, gd d1, gjs j1, middleIcon m1, gt t1, description desc1, gun 12999. */
    static String games(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each item starts with a comma, and substring(1) removes the first one, so n must be
            // at least 1. The player count is 12999·i: game 0 has 0 players and game 2 has 25998.
            s.append(String.format(",{gn:G%1$d,gu:u%1$d,gd:d%1$d,gjs:j%1$d,middleIcon:m%1$d,gt:t%1$d,description:desc%1$d,gun:%2$d}", i, 12999 * i));
        }
        return "[" + s.substring(1) + "]";
    }

    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        return show(adapter, new LinearLayoutManager(a));
    }

    /** 700 x 8000 px */
    RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // The fixed 700 x 8000 size gives the rows room to be laid out, and every width a test
        // derives is computed from the 700 px.
        a.setContentView(list, new ViewGroup.LayoutParams(700, 8000));
        // Idling runs the layout pass, so rows exist when show() returns.
        idle();
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // Returns null for a position that has not been laid out, so callers must scroll to far
        // rows first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static RecyclerView sub(RecyclerView list, int position, int id) {
        return (RecyclerView) row(list, position).findViewById(id);
    }

    /** The texts of these views of the row, joined by spaces. */
    static String text(RecyclerView list, int position, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(' ').append(((TextView) row(list, position).findViewById(id)).getText());
        }
        // Drops the leading space; at least one id must be given.
        return texts.substring(1);
    }

    static int color(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getCurrentTextColor();
    }

    static int image(RecyclerView list, int position, int id) {
        // Gives the resource id the drawable was loaded from, which tests compare with R.drawable
        // constants.
        return shadowOf(((ImageView) row(list, position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    Intent tap(View view) {
        view.performClick();
        idle();
        // The intent started by the click, or null if the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    String tapToast(View view) {
        // Resetting first stops an earlier toast from being read; the result is null when the
        // click shows no toast.
        ShadowToast.reset();
        view.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap on row n opens the game page with game n's values. */
    void assertOpensGame(RecyclerView list, int n) {
        Intent i = tap(row(list, n));
        assertEquals(HXGameWebActivity.class.getName(), i.getComponent().getClassName());
        // For n = 1 the expected text is "u1 d1 j1 m1", compared with the gu, gd, gjs and icon
        // extras.
        assertEquals(String.format("u%1$d d%1$d j%1$d m%1$d", n),
                i.getStringExtra("gu") + " " + i.getStringExtra("gd") + " " + i.getStringExtra("gjs") + " " + i.getStringExtra("icon"));
    }
}
