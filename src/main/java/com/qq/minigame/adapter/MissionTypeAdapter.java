/*
 * Shows a list of MissionType groups. Each row holds a label, a finished/total counter and a
 * nested vertical list of that group's missions, driven by MissionAdapter. getItemViewType
 * collapses a group's getType() to view type 1 or 2, and onCreateViewHolder uses that to pick
 * between two layouts and two holder classes exposing the same three views. onBindViewHolder
 * counts finished missions, builds fresh nested-list objects and hands them to whichever holder it
 * received.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.Mission;
import com.qq.e.o.minigame.data.model.MissionType;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 任务类型列表适配器，类型 1 与其他类型使用不同的布局
public class MissionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MissionType> missionTypes;
    private Context context;

    public MissionTypeAdapter(Context context, List<MissionType> missionTypes) {
        this.context = context;
        // A null list becomes an empty one, so the adapter shows no rows instead of throwing.
        this.missionTypes = missionTypes == null ? new ArrayList<MissionType>() : missionTypes;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 1 and every other value, such as 0, 3 or -1, maps to 2, so only
        // two row layouts are ever created.
        return missionTypes.get(position).getType() == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MissionType missionType = missionTypes.get(position);
        final int type = missionType.getType();
        String name = missionType.getTypeName();
        List<Mission> missions = missionType.getMissionList();
        // getMissionList() must be non-null here; an empty list yields the counter "(0/0)".
        int total = missions.size();
        int finish = 0;
        for (Mission mission : missions) {
            // Only state 1 counts as finished: with five missions of which two are in state 1, the
            // counter reads "(2/5)".
            if (mission.getMissionState() == 1) {
                finish++;
            }
        }
        String progress = String.format(Locale.getDefault(), "(%d/%d)", finish, total);
        // A fresh layout manager is made per bind because RecyclerView rejects a LayoutManager
        // already attached to another RecyclerView, and every nested list needs its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // MissionAdapter receives the raw getType() value, not the collapsed 1/2 view type.
        final MissionAdapter missionAdapter = new MissionAdapter(context, missions, type);
        // The holder class follows the view type chosen above. Both branches set the same three
        // views because the classes differ only in the layout they were inflated from.
        if (holder instanceof MissionTypeLargeViewHolder) {
            MissionTypeLargeViewHolder viewHolder = (MissionTypeLargeViewHolder) holder;
            viewHolder.nameView.setText(name);
            viewHolder.progressView.setText(progress);
            viewHolder.missionList.setLayoutManager(layoutManager);
            viewHolder.missionList.setAdapter(missionAdapter);
        } else if (holder instanceof MissionTypeSmallViewHolder) {
            MissionTypeSmallViewHolder viewHolder = (MissionTypeSmallViewHolder) holder;
            viewHolder.nameView.setText(name);
            viewHolder.progressView.setText(progress);
            viewHolder.missionList.setLayoutManager(layoutManager);
            viewHolder.missionList.setAdapter(missionAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Must agree with getItemViewType: view type 1 inflates "hxg_item_mission_type_1", and
        // anything else inflates the second layout.
        if (1 == viewType) {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_type_1"), parent, false);
            holder = new MissionTypeLargeViewHolder(context, view);
        } else {
            View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_mission_type_2"), parent, false);
            holder = new MissionTypeSmallViewHolder(context, view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return missionTypes.size();
    }

    // 类型 1 的列表项
    static class MissionTypeLargeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView progressView;
        RecyclerView missionList;

        public MissionTypeLargeViewHolder(Context context, View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "mission_name"));
            this.progressView = (TextView) itemView.findViewById(Utils.getIdByName(context, "mission_progress"));
            this.missionList = (RecyclerView) itemView.findViewById(Utils.getIdByName(context, "rv_mission"));
        }
    }

    // 其他类型的列表项
    static class MissionTypeSmallViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView progressView;
        RecyclerView missionList;

        public MissionTypeSmallViewHolder(Context context, View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "mission_name"));
            this.progressView = (TextView) itemView.findViewById(Utils.getIdByName(context, "mission_progress"));
            this.missionList = (RecyclerView) itemView.findViewById(Utils.getIdByName(context, "rv_mission"));
        }
    }
}
