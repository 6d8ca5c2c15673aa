/*
 * Fills a RecyclerView with missions, one row each showing the name and the done state. The layout
 * and view ids are looked up by name at runtime through Utils, and each holder caches both
 * TextViews.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.Mission;
import com.qq.e.o.utils.Utils;

import java.util.List;

// 任务列表适配器，每个任务一行：名称和是否完成（状态 1 为已完成，与 MissionTypeAdapter 的计数一致）
public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.MissionViewHolder> {
    private Context context;
    private List<Mission> missions;

    // The type of the missions' group is handed in too; rows look the same for every type.
    public MissionAdapter(Context context, List<Mission> missions, int type) {
        this.context = context;
        this.missions = missions;
    }

    @Override
    public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent but not attached, so the RecyclerView sizes and adds
        // it itself.
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_mission"), parent, false);
        return new MissionViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(MissionViewHolder holder, int position) {
        Mission mission = missions.get(position);
        holder.nameView.setText(mission.getMissionName());
        // Only state 1 reads as done; 0, 2 or any other value shows the not-done label.
        holder.stateView.setText(mission.getMissionState() == 1 ? "已完成" : "未完成");
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes made to it appear once the adapter is
        // notified.
        return missions.size();
    }

    static class MissionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView stateView;

        /**
         * Ids are looked up by name once per holder, so rebinding a recycled row does not search
         * again.
         */
        public MissionViewHolder(Context context, View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_name"));
            this.stateView = (TextView) itemView.findViewById(Utils.getIdByName(context, "tv_state"));
        }
    }
}
