/*
 * Binds a list of Gs items into rows inflated from the layout named "hxg_item_sub_3", each showing
 * two images plus the getGn() and getDescription() texts. onCreateViewHolder inflates a row, and
 * its holder looks up the views once. onBindViewHolder then fills those views for a position and
 * wires the tap, which starts HXGameWebActivity with the item's getGu(), getGd(), getGjs() and
 * getMiddleIcon() values.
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

// 带描述的游戏列表适配器
public class GameDescAdapter extends RecyclerView.Adapter<GameDescAdapter.GameDescViewHolder> {
    private List<Gs> games;
    private Context context;

    public GameDescAdapter(Context context, List<Gs> games) {
        this.context = context;
        // A null list becomes an empty one so getItemCount() returns 0 rather than throwing; a
        // non-null list is held by reference, not copied.
        this.games = games == null ? new ArrayList<Gs>() : games;
    }

    @Override
    public GameDescViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sub_3"), parent, false);
        return new GameDescViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(GameDescViewHolder holder, int position) {
        final Gs game = games.get(position);
        // The large view loads getGifIcon() with the corner-named drawables, while the small view
        // on the next line loads getSmallIcon() with the circle-named ones.
        HXGameSDK.getGameImageLoader().loadImage(context, game.getGifIcon(), holder.iconView, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        HXGameSDK.getGameImageLoader().loadImage(context, game.getSmallIcon(), holder.smallIconView, Utils.getDrawableByName(context, "hxg_icon_place_circle"), Utils.getDrawableByName(context, "hxg_icon_error_circle"));
        holder.nameView.setText(game.getGn());
        holder.descView.setText(game.getDescription());
        // Set again on every bind so that a recycled row launches the item it currently shows; the
        // listener captures the final local for this position.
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

    // 列表项对应的ViewHolder
    static class GameDescViewHolder extends RecyclerView.ViewHolder {
        HXRoundImageView iconView;
        ImageView smallIconView;
        TextView nameView;
        TextView descView;

        public GameDescViewHolder(Context context, View itemView) {
            super(itemView);
            this.iconView = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            this.smallIconView = (ImageView) itemView.findViewById(Utils.getIdByName(context, "iv_small_icon"));
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            this.descView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_desc"));
            TextView tryView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_try"));
        }
    }

}
