/*
 * Shows a list of challenge tasks, one row per TaskGame, with the game's large icon, its name and
 * a reward line. Tapping a row hands that task to ChallengeRouter. The caller's list is kept by
 * reference and read by position on every bind, so a null list becomes an empty one, and later
 * changes show once the adapter is notified. onCreateViewHolder inflates hxg_item_challenge and
 * the holder finds its three views once; onBindViewHolder then fills them for each position.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.m.a.ChallengeRouter;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.data.model.TaskGame;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ChallengeViewHolder> {

	private final Context context;
	private final List<TaskGame> tasks;

	public ChallengeAdapter(Context context, List<TaskGame> tasks) {
		this.context = context;
		this.tasks = tasks == null ? new ArrayList<TaskGame>() : tasks;
	}

	@Override
	public int getItemCount() {
		return tasks.size();
	}

	@Override
	public void onBindViewHolder(ChallengeViewHolder holder, int position) {
		final TaskGame task = tasks.get(position);
		HXGameSDK.getGameImageLoader().loadImage(context, task.getGameBigIcon(), holder.iconView,
								   Utils.getDrawableByName(context, "hxg_icon_place_corner"),
								   Utils.getDrawableByName(context, "hxg_icon_error_corner"));
		holder.nameView.setText(task.getGameName());

		// The reward count is wrapped in a font tag so that Html.fromHtml colors only the number
		// red between the two plain text parts; a formatted reward of "50" yields 闯关赚<font
		// color='#ff2a2a'>50</font>金币.
		String strValue = "闯关赚" +
				"<font color='#ff2a2a'>" +
				Utils.formatDouble(task.getTaskRewardCount()) +
				"</font>" + "金币";
		holder.coinView.setText(Html.fromHtml(strValue));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the task bound at this moment, and each rebind installs a
				// new listener, so a recycled row opens the task it now shows.
				ChallengeRouter.start(context, task);
			}
		});
	}

	@Override
	public ChallengeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_challenge"), parent, false);
		return new ChallengeViewHolder(context, view);
	}

	static class ChallengeViewHolder extends RecyclerView.ViewHolder {
		HXRoundImageView iconView;
		TextView nameView;
		TextView coinView;
		public ChallengeViewHolder(Context context, View itemView) {
			super(itemView);
			iconView = itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
			nameView = itemView.findViewById(Utils.getIdByName(context, "tv_name"));
			coinView = itemView.findViewById(Utils.getIdByName(context, "tv_coin"));
		}
	}
}
