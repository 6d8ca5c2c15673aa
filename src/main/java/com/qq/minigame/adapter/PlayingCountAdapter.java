/*
 * Binds a list of Gs items into rows from the layout named "hxg_item_sub_5". Each row shows the
 * getBigIcon() image, the getGn() text and a player-count line built from getGun(). The holder
 * finds the three views once. Every bind refills them and replaces the tap listener, which starts
 * HXGameWebActivity with getGu(), getGd(), getGjs() and getMiddleIcon().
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

// 显示在玩人数的游戏列表适配器
public class PlayingCountAdapter extends RecyclerView.Adapter<PlayingCountAdapter.PlayingCountViewHolder> {
    private List<Gs> games;
    private Context context;

    public PlayingCountAdapter(Context context, List<Gs> games) {
        this.context = context;
        // A null list is replaced by an empty one so getItemCount() returns 0; a given list is
        // kept by reference.
        this.games = games == null ? new ArrayList<Gs>() : games;
    }

    @Override
    public PlayingCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sub_5"), parent, false);
        return new PlayingCountViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(PlayingCountViewHolder holder, int position) {
        final Gs game = games.get(position);
        HXGameSDK.getGameImageLoader().loadImage(context, game.getBigIcon(), holder.iconView, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        holder.nameView.setText(game.getGn());
        // %d needs getGun() to be an integer type, or String.format throws. A value of 1200 gives
        // "1200人在玩", and the default locale may change the digits used.
        String peopleStr = String.format(Locale.getDefault(), "%d人在玩", game.getGun());
        holder.peopleView.setText(peopleStr);
        // Set on every bind so a recycled row launches the item it now shows; the anonymous
        // listener captures the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HXGameWebActivity.actionStart(context, game.getGu(), game.getGd(), game.getGjs(), game.getMiddleIcon());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    // 列表项的ViewHolder
    static class PlayingCountViewHolder extends RecyclerView.ViewHolder {
        HXRoundImageView iconView;
        TextView nameView;
        TextView peopleView;

        public PlayingCountViewHolder(Context context, View itemView) {
            super(itemView);
            this.iconView = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            this.peopleView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_people"));
        }
    }
}
