/*
 * Shows a read-only list of Winning records, each row holding the prize name, user info and
 * creation time as plain text, with no click handling. The caller's list is kept by reference, and
 * a null one becomes empty. onCreateViewHolder inflates hxg_item_lucky_list and the holder finds
 * its three text views once. Each bind overwrites all three, so a reused row shows only its
 * current record.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.Winning;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LuckyListAdapter extends RecyclerView.Adapter<LuckyListAdapter.LuckyViewHolder> {

	private Context context;
	private List<Winning> winnings;

	public LuckyListAdapter(Context context, List<Winning> winnings) {
		this.context = context;
		this.winnings = winnings == null ? new ArrayList<Winning>() : winnings;
	}


	@Override
	public void onBindViewHolder(LuckyViewHolder holder, int position) {
		Winning winning = winnings.get(position);
		holder.prizeView.setText(winning.getPrizeName());
		holder.userInfoView.setText(winning.getUserInfo());
		holder.timeView.setText(winning.getCreateTime());
	}

	@Override
	public int getItemCount() {
		return winnings.size();
	}

	@Override
	public LuckyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_lucky_list"), parent, false);
		return new LuckyViewHolder(context, view);
	}

	static class LuckyViewHolder extends RecyclerView.ViewHolder {
		TextView prizeView;
		TextView userInfoView;
		TextView timeView;

		public LuckyViewHolder(Context context, View itemView) {
			super(itemView);
			// The prize name goes into tv_name, the user info into tv_user_info, and the time
			// string, exactly as getCreateTime returns it, into tv_date.
			prizeView = itemView.findViewById(Utils.getIdByName(context, "tv_name"));
			userInfoView = itemView.findViewById(Utils.getIdByName(context, "tv_user_info"));
			timeView = itemView.findViewById(Utils.getIdByName(context, "tv_date"));
		}
	}
}
