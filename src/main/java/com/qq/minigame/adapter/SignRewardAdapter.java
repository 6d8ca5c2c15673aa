/*
 * Lays out a row of equal-width Sign items, each with an icon, a text and two connector lines, and
 * turns a tap on a claimable item into a reward call. onAttachedToRecyclerView stores the host's
 * layout manager, which onBindViewHolder needs to size each item. Each item's look and click
 * behaviour both follow from its getState() value and HXADConfig.isAdOpen(). Taps reach
 * RewardHelper through openDoubleReward.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Sign;
import com.qq.e.o.minigame.utils.RewardHelper;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 签到奖励列表适配器
public class SignRewardAdapter extends RecyclerView.Adapter<SignRewardAdapter.SignRewardViewHolder> {

    private final List<Sign> signs;
    private final Context context;
    // 通过列表的宽度来设置每一个列表项的宽度，使各项平分列表宽度
    private LinearLayoutManager layoutManager;

    public SignRewardAdapter(Context context, List<Sign> signs) {
        this.context = context;
        // A null list becomes empty; onBindViewHolder then never runs, so its division by the list
        // size never sees zero.
        this.signs = signs == null ? new ArrayList<Sign>() : signs;
    }

    @Override
    public SignRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_sign"), parent, false);
        return new SignRewardViewHolder(context, view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast needs the host to use a LinearLayoutManager or a subclass, or it throws
        // ClassCastException. RecyclerView calls this when the adapter is set, before any bind
        // reads the field.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public void onBindViewHolder(SignRewardViewHolder holder, int position) {
        // Integer division splits the list width evenly: 1080 px over 7 items gives 154 px each,
        // leaving 2 px unused.
        holder.itemView.getLayoutParams().width = layoutManager.getWidth() / signs.size();
        Sign sign = signs.get(position);
        final int state = sign.getState();
        final double signReward = sign.getSignReward();
        // State 0 shows the unclaimed icon and "+" with the formatted reward. State 1 shows the
        // double option only while ads are open. State 1 with ads closed, and any other state,
        // falls through to the claimed look.
        if (state == 0) {
            holder.signIcon.setImageResource(R.drawable.hxg_icon_unsigned_big);
            holder.signText.setText(String.format(Locale.getDefault(), "+%s", Utils.formatDouble(signReward)));
            holder.signText.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
        } else if (state == 1 && HXADConfig.isAdOpen()) {
            holder.signIcon.setImageResource(R.drawable.hxg_icon_double_big);
            holder.signText.setText("翻倍");
            holder.signText.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_ff2a2a));
        } else {
            holder.signIcon.setImageResource(R.drawable.hxg_icon_signed_big);
            holder.signText.setText("已领取");
            holder.signText.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
        }
        // Connector lines turn white for any state other than 0 and keep the layout's grey for 0.
        if (state != 0) {
            holder.line1.setBackgroundResource(R.color.hxg_color_white);
            holder.line2.setBackgroundResource(R.color.hxg_color_white);
        } else {
            holder.line1.setBackgroundResource(R.color.hxg_color_666);
            holder.line2.setBackgroundResource(R.color.hxg_color_666);
        }

        // The icon and the text carry the same check so either can be tapped. isAdOpen() is read
        // again at tap time, so a row bound as claimable does nothing if ads have since closed.
        holder.signIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1 && HXADConfig.isAdOpen()) {
                    openDoubleReward(signReward);
                }
            }
        });
        holder.signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1 && HXADConfig.isAdOpen()) {
                    openDoubleReward(signReward);
                }
            }
        });
        // The first item hides its leading line and the last hides its trailing line. A
        // single-item list hides both. A reused row shows both again first.
        holder.line1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.line1.setVisibility(View.INVISIBLE);
        }
        if (position == signs.size() - 1) {
            holder.line2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    /**
     * Passes the item's reward to RewardHelper.giveReward with the fixed arguments 1 and 0.
     */
    private void openDoubleReward(double signReward) {
        RewardHelper.giveReward(context, 1, signReward, 0);
    }

    // 列表项对应的ViewHolder
    static class SignRewardViewHolder extends RecyclerView.ViewHolder {
        ImageView signIcon;
        View line1;
        View line2;
        TextView signText;

        public SignRewardViewHolder(Context context, View itemView) {
            super(itemView);
            this.signIcon = (ImageView) itemView.findViewById(Utils.getIdByName(context, "iv_signed"));
            this.line1 = itemView.findViewById(Utils.getIdByName(context, "line1"));
            this.line2 = itemView.findViewById(Utils.getIdByName(context, "line2"));
            this.signText = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_signed"));
        }
    }
}
