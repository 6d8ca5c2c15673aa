/*
 * Binds a list of Gs items into rows from the layout named "hxg_item_sub_4", each showing the
 * getMiddleIcon() image and the getGn() text. Each row also shows a type label built from getGt()
 * and the getDescription() text. The holder looks up its views once, and every bind refills them
 * and replaces the tap listener, which starts HXGameWebActivity with getGu(), getGd(), getGjs()
 * and getMiddleIcon().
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

// 带类型和描述的游戏列表适配器
public class GameTypeAdapter extends RecyclerView.Adapter<GameTypeAdapter.GameTypeViewHolder> {
    private List<Gs> games;
    private Context context;

    public GameTypeAdapter(Context context, List<Gs> games) {
        this.context = context;
        // A null list is swapped for an empty one so getItemCount() returns 0; otherwise the
        // caller's list is used directly.
        this.games = games == null ? new ArrayList<Gs>() : games;
    }

    @Override
    public GameTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sub_4"), parent, false);
        return new GameTypeViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(GameTypeViewHolder holder, int position) {
        final Gs game = games.get(position);
        HXGameSDK.getGameImageLoader().loadImage(context, game.getMiddleIcon(), holder.iconView, Utils.getDrawableByName(context, "hxg_icon_place_corner"), Utils.getDrawableByName(context, "hxg_icon_error_corner"));
        holder.nameView.setText(game.getGn());
        // Appends the character 类 to the getGt() value, so a value "X" is shown as "X类".
        holder.typeView.setText(String.format(Locale.getDefault(), "%s类", game.getGt()));
        holder.descView.setText(game.getDescription());
        // Replaced on each bind so a recycled row opens the item now bound to it, not the one it
        // showed before.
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
    static class GameTypeViewHolder extends RecyclerView.ViewHolder {
        HXRoundImageView iconView;
        TextView nameView;
        TextView typeView;
        TextView descView;

        public GameTypeViewHolder(Context context, View itemView) {
            super(itemView);
            this.iconView = (HXRoundImageView) itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            this.typeView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_type"));
            this.descView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_desc"));
            TextView tryView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_try"));
        }
    }
}
