/*
 * Shows a ranked list of games. The first three rows carry a rank label and a corner badge, and
 * every row shows the game's name and its player count in units of ten thousand. Tapping a row
 * opens the game in HXGameWebActivity. The list is held by reference, and a null list becomes an
 * empty one. Rows come from a layout resolved by name, and icons load through the SDK's shared
 * image loader.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankGameAdapter extends RecyclerView.Adapter<RankGameAdapter.RankGameViewHolder> {

    private Context context;
    private List<Gs> items;

    public RankGameAdapter(Context context, List<Gs> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<Gs>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RankGameViewHolder helper, int position) {
        final Gs game = items.get(position);
        // The list uses the big icon, while a tap passes the middle icon to the web activity.
        HXGameSDK.getGameImageLoader().loadImage(context, game.getBigIcon(), helper.icon,
                Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));

        // Only positions 0 to 2 show a rank label and corner badge, as 01 to 03, each with its own
        // corner drawable; later positions show neither.
        if (position == 0) {
            helper.indexView.setText("01");
            helper.corner.setImageResource(Utils.getDrawableByName(context, "hxg_icon_corner_1"));
        } else if (1 == position) {
            helper.indexView.setText("02");
            helper.corner.setImageResource(Utils.getDrawableByName(context, "hxg_icon_corner_2"));
        } else if (2 == position) {
            helper.indexView.setText("03");
            helper.corner.setImageResource(Utils.getDrawableByName(context, "hxg_icon_corner_3"));
        } else {
            // A reused row of the top three must not keep its label and badge.
            helper.indexView.setText("");
            helper.corner.setImageDrawable(null);
        }

        helper.nameView.setText(game.getGn());

        // Integer division drops the remainder, so 25,999 players shows "2万人在玩" and fewer than
        // 10,000 shows "0万人在玩".
        String people = String.format(Locale.getDefault(), "%d万人在玩", game.getGun() / 10000);
        helper.peopleView.setText(people);

        // A new listener per bind captures this row's game, so recycled rows launch the right one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch call as the plain game list: gu, gd, gjs and the middle icon.
                HXGameWebActivity.actionStart(context, game.getGu(), game.getGd(), game.getGjs(), game.getMiddleIcon());
            }
        });
    }

    @Override
    public RankGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; the rank look differs only through the values set at bind
        // time.
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sub_2_1"), parent, false);
        return new RankGameViewHolder(context, view);
    }

    static class RankGameViewHolder extends RecyclerView.ViewHolder {

        HXRoundImageView icon;
        ImageView corner;
        TextView indexView;
        TextView nameView;
        TextView peopleView;
        TextView tryView;

        public RankGameViewHolder(Context context, View rootView) {
            super(rootView);
            // tryView is found here but bind never writes to it.
            icon = (HXRoundImageView) rootView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            corner = (ImageView) rootView.findViewById(Utils.getIdByName(context, "iv_corner"));
            indexView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_index"));
            nameView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_name"));
            peopleView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_people"));
            tryView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_try"));
        }

    }
}
