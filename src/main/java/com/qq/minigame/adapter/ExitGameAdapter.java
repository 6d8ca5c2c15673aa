/*
 * Shows a RecyclerView list of Gs items, each row inflated from the layout named "hxg_item_exit"
 * and showing the getBigIcon() image and the getGn() text. Each holder finds its row views once,
 * and they are then reused across binds. Only position 0 shows the corner overlay. Tapping a row
 * starts HXGameWebActivity with that item's getGu(), getGd(), getGjs() and getMiddleIcon() values.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// 退出页的游戏列表适配器，首项显示角标
public class ExitGameAdapter extends RecyclerView.Adapter<ExitGameAdapter.ExitGameViewHolder> {
    private Context context;
    private List<Gs> games;

    public ExitGameAdapter(Context context, List<Gs> games) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount() returns 0 instead of throwing. A
        // non-null list is kept by reference, so the caller's later changes appear only after it
        // notifies the adapter.
        this.games = games == null ? new ArrayList<Gs>() : games;
    }

    @Override
    public ExitGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_exit"), parent, false);
        return new ExitGameViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(ExitGameViewHolder holder, int position) {
        final Gs game = games.get(position);
        HXGameSDK.getGameImageLoader().loadImage(context, game.getBigIcon(), holder.iconView, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        holder.nameView.setText(game.getGn());
        // Both branches are needed because holders are recycled: without the GONE case, a holder
        // first bound at position 0 would keep its corner when reused further down.
        if (position == 0) {
            holder.cornerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cornerLayout.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the item it
        // now shows rather than the one it was first bound to.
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
    static class ExitGameViewHolder extends RecyclerView.ViewHolder {
        HXRoundImageView iconView;
        FrameLayout cornerLayout;
        TextView nameView;

        public ExitGameViewHolder(Context context, View itemView) {
            super(itemView);
            this.iconView = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            this.cornerLayout = (FrameLayout) itemView.findViewById(Utils.getIdByName(context, "fl_corner"));
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            TextView goView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_go"));
        }
    }
}
