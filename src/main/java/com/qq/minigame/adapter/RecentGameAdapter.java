/*
 * Shows a list of Gs items as icon-only rows from the layout named "hxg_item_recent". The holder
 * finds the single image view once. Each bind loads getMiddleIcon() into it and sets a tap that
 * starts HXGameWebActivity with getGu(), getGd(), getGjs() and that same getMiddleIcon() value.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// 最近游戏的列表适配器
public class RecentGameAdapter extends RecyclerView.Adapter<RecentGameAdapter.RecentGameViewHolder> {
    private List<Gs> games;
    private Context context;

    public RecentGameAdapter(Context context, List<Gs> games) {
        this.context = context;
        // A null list is swapped for an empty one so getItemCount() returns 0 rather than
        // throwing; a non-null list is held, not copied.
        this.games = games == null ? new ArrayList<Gs>() : games;
    }

    @Override
    public RecentGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_recent"), parent, false);
        return new RecentGameViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecentGameViewHolder holder, int position) {
        final Gs game = games.get(position);
        HXGameSDK.getGameImageLoader().loadImage(context, game.getMiddleIcon(), holder.iconView, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        // A new listener replaces the previous one on each bind, so a recycled row opens the item
        // it currently displays.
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
    static class RecentGameViewHolder extends RecyclerView.ViewHolder {
        HXRoundImageView iconView;

        public RecentGameViewHolder(Context context, View itemView) {
            super(itemView);
            this.iconView = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
        }
    }
}
