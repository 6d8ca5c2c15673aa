/*
 * Shows a list of tasks in which each row holds a nested vertical list of rules driven by
 * RuleAdapter. getItemViewType sends type-1 tasks to a header-style row and all other tasks to a
 * rule-only row. Both kinds count how many of the task game's rules have a non-zero state. Header
 * rows show that count as progress beside the game's icon and name. taskId and taskType from the
 * constructor are used only for rule-only rows.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.model.Rule;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Task> tasks;
    /**
     * Passed unchanged to every rule-only row's RuleAdapter; header rows ignore them.
     */
    private final int taskId;
    private final int taskType;

    public TaskAdapter(Context context, List<Task> tasks, int taskId, int taskType) {
        this.context = context;
        this.tasks = tasks == null ? new ArrayList<Task>() : tasks;
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a task type of exactly 1 gives view type 1; any other value, e.g. 0 or 3, gives
        // view type 2.
        return tasks.get(position).getType() != 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder helper, int position) {
        Task task = tasks.get(position);
        TaskGame taskGame = task.getTaskGame();

        // Every task must have a task game with a non-null rule list, since both are dereferenced
        // without checks.
        List<Rule> rules = taskGame.getRuleList();
        int compCount = 0;
        // Any non-zero rule state counts as completed. Rule states [1, 0, 2] give compCount 2.
        for (Rule rule : rules) {
            if (rule.getState() != 0) {
                compCount++;
            }
        }
        if (helper instanceof TaskViewHolder) {
            HXGameSDK.getGameImageLoader().loadImage(context, taskGame.getGameSmallIcon(),
                    ((TaskViewHolder) helper).icon, Utils.getDrawableByName(context, "hxg_icon_place_circle"),
                    Utils.getDrawableByName(context, "hxg_icon_error_circle"));

            ((TaskViewHolder) helper).name.setText(taskGame.getGameName());
            // Rendered as HTML so only the completed count is blue. With 2 of 3 rules done the
            // text reads "任务数（2/3）".
            String progress = String.format(Locale.getDefault(), "任务数（<font color=\"#1166FF\">%d</font>/%d）", compCount, rules.size());
            ((TaskViewHolder) helper).progress.setText(Html.fromHtml(progress));

            // A new layout manager and RuleAdapter are set on every bind, so a recycled row's
            // nested list always shows the current task's rules. This version of RuleAdapter takes
            // the game's url, icon, id, pass number, score and duration.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((TaskViewHolder) helper).subList.setLayoutManager(layoutManager);
            ((TaskViewHolder) helper).subList.setAdapter(new RuleAdapter(context, rules, taskGame.getGameUrl(),
                    taskGame.getGameMiddleIcon(), taskGame.getGameId(), taskGame.getPassNumber(), taskGame.getScore(), taskGame.getDuration()));
        } else if (helper instanceof SubTaskViewHolder) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((SubTaskViewHolder) helper).subList.setLayoutManager(layoutManager);
            ((SubTaskViewHolder) helper).subList.setAdapter(new RuleAdapter(context, rules, taskId, taskType));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // View type 1 inflates the header layout with icon, name and progress; type 2 inflates a
        // layout holding only the nested list.
        if (1 == viewType) {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_task_1"), parent, false);
            holder = new TaskViewHolder(context, view);
        } else {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_task_2"), parent, false);
            holder = new SubTaskViewHolder(context, view);
        }
        return holder;
    }

    static class SubTaskViewHolder extends RecyclerView.ViewHolder {
        RecyclerView subList;

        public SubTaskViewHolder(Context context, View view) {
            super(view);
            subList = (RecyclerView) view.findViewById(Utils.getIdByName(context, "task_sub"));
        }
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView progress;
        RecyclerView subList;

        public TaskViewHolder(Context context, View view) {
            super(view);
            icon = (ImageView) view.findViewById(Utils.getIdByName(context, "iv_small_icon"));
            name = (TextView) view.findViewById(Utils.getIdByName(context, "tv_name"));
            progress = (TextView) view.findViewById(Utils.getIdByName(context, "tv_progress"));
            subList = (RecyclerView) view.findViewById(Utils.getIdByName(context, "task_sub"));
        }
    }
}
