/*
 * Each row's click listener branches on gameTask, which is fixed by the constructor that ran. The
 * game constructor fills the url, icon, id and score fields, the other fills only taskId and
 * taskType, and fields left unused stay null or 0. Layout and view ids are found by name through
 * Utils.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.utils.RewardHelper;
import com.qq.e.o.utils.Utils;

import java.util.List;

/**
 * The rules of one task, one row each with its text and state (0 open, any other value done, as
 * TaskAdapter counts). Built for a game task, an open rule's row starts the game; built for
 * another task, a done rule's row claims its reward.
 */
public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleViewHolder> {
    private final Context context;
    private final List<Rule> rules;
    /**
     * True only when built with the game constructor; it decides what a tap does.
     */
    private final boolean gameTask;
    private String gameUrl;
    private String middleIcon;
    private String gameId;
    private int passNumber;
    private int score;
    private int duration;
    private int taskId;
    private int taskType;

    /**
     * Game task: keeps the arguments passed on unchanged to HXGameWebActivity.actionStart.
     */
    public RuleAdapter(Context context, List<Rule> rules, String gameUrl, String middleIcon, String gameId,
                       int passNumber, int score, int duration) {
        this.context = context;
        this.rules = rules;
        this.gameTask = true;
        this.gameUrl = gameUrl;
        this.middleIcon = middleIcon;
        this.gameId = gameId;
        this.passNumber = passNumber;
        this.score = score;
        this.duration = duration;
    }

    /**
     * Other task: taskId and taskType go to RewardHelper.giveReward along with the tapped rule's
     * reward.
     */
    public RuleAdapter(Context context, List<Rule> rules, int taskId, int taskType) {
        this.context = context;
        this.rules = rules;
        this.gameTask = false;
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        final Rule rule = rules.get(position);
        holder.ruleView.setText(rule.getRuleText());
        holder.stateView.setText(rule.getState() == 0 ? "未完成" : "已完成");
        // The rule's state is read at tap time, not at bind time, so a state changed afterwards on
        // the same Rule decides the action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A game task with an open rule (state 0) starts the game; a game task with a done
                // rule ignores the tap.
                if (gameTask && rule.getState() == 0) {
                    HXGameWebActivity.actionStart(context, gameUrl, gameId, middleIcon, passNumber, score, duration);
                } else if (!gameTask && rule.getState() != 0) {
                    // Any non-zero state counts as done here, so a rule with state 2 also claims
                    // its reward.
                    RewardHelper.giveReward(context, taskType, rule.getReward(), taskId);
                }
            }
        });
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent but not attached, leaving attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_rule"), parent, false);
        return new RuleViewHolder(context, view);
    }

    static class RuleViewHolder extends RecyclerView.ViewHolder {
        TextView ruleView;
        TextView stateView;

        /**
         * Ids are looked up by name once per holder and reused on every bind.
         */
        public RuleViewHolder(Context context, View view) {
            super(view);
            ruleView = (TextView) view.findViewById(Utils.getIdByName(context, "tv_rule"));
            stateView = (TextView) view.findViewById(Utils.getIdByName(context, "tv_state"));
        }
    }
}
