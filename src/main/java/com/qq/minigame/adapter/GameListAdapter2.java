/*
 * Shows a numbered list of games, each row with an icon, index, name, category and description;
 * tapping a row opens that game in HXGameWebActivity. The list is held by reference, and a null
 * list becomes an empty one. Rows come from a layout resolved by name. Binding loads the icon
 * through the SDK's shared image loader and attaches a click listener.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameListAdapter2 extends RecyclerView.Adapter<GameListAdapter2.GameListViewHolder> {

    private Context context;
    private List<Gs> items;

    public GameListAdapter2(Context context, List<Gs> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<Gs>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GameListViewHolder helper, int position) {
        final Gs game = items.get(position);
        // Loads the middle-size icon into the rounded image view, with corner-style placeholder
        // and error drawables resolved by name.
        HXGameSDK.getGameImageLoader().loadImage(context, game.getMiddleIcon(), helper.icon,
                Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        // The shown index is the position plus 4, padded to at least two digits. Position 0 shows
        // "04", position 5 shows "09", and position 96 shows "100", because %02d sets only a
        // minimum width.
        helper.indexView.setText(String.format(Locale.getDefault(), "%02d", position + 4));
        helper.nameView.setText(game.getGn());
        // The category text is the game's gt value followed by "类", e.g. a gt of "益智" shows "益智类".
        helper.typeView.setText(String.format(Locale.getDefault(), "%s类", game.getGt()));
        helper.descView.setText(game.getDescription());

        // A fresh listener is set on every bind and captures this position's game. A recycled row
        // therefore opens the game it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the game's gu, gd and gjs values plus its middle icon to
                // HXGameWebActivity.actionStart, using the adapter's context.
                HXGameWebActivity.actionStart(context, game.getGu(), game.getGd(), game.getGjs(), game.getMiddleIcon());
            }
        });
    }

    @Override
    public GameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sub_2_2"), parent, false);
        return new GameListViewHolder(context, view);
    }

    static class GameListViewHolder extends RecyclerView.ViewHolder {

        HXRoundImageView icon;
        TextView indexView;
        TextView nameView;
        TextView typeView;
        TextView descView;
        TextView tryView;

        public GameListViewHolder(Context context, View rootView) {
            super(rootView);
            icon = (HXRoundImageView) rootView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            indexView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_index"));
            nameView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_name"));
            typeView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_type"));
            descView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_desc"));
            tryView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_try"));
        }

    }
}
