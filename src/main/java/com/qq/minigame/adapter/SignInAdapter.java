/*
 * Draws a fixed strip of seven day icons, marking the first signedCount days as signed and the
 * rest as unsigned. onAttachedToRecyclerView stores the list's layout manager, and
 * onBindViewHolder uses it to size each item to a seventh of the list width. Binding therefore
 * depends on the adapter having been attached to a RecyclerView first.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.o.utils.Utils;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.SignDayViewHolder> {

	/**
	 * A value of 0 or less marks no day, and 7 or more marks all seven.
	 */
	private final int signedCount;
	private final Context context;
	private LinearLayoutManager layoutManager;

	public SignInAdapter(Context context, int signedCount) {
		this.context = context;
		this.signedCount = signedCount;
	}

	@Override
	public void onBindViewHolder(SignDayViewHolder holder, int position) {
		// 子项宽度为列表宽度的1/7
		holder.itemView.getLayoutParams().width = layoutManager.getWidth() / 7;
		// With signedCount 3, positions 0 to 2 show the signed icon and positions 3 to 6 the
		// unsigned one.
		if (position < signedCount) { // 签到签过的
			holder.imageView.setImageResource(Utils.getDrawableByName(context, "hxg_icon_signed_small"));
		} else {
			holder.imageView.setImageResource(Utils.getDrawableByName(context, "hxg_icon_unsigned_small"));
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
		// layout manager type throws ClassCastException here.
		layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
	}

	@Override
	public SignDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_signed"), parent, false);
		return new SignDayViewHolder(context, view);
	}

	@Override
	public int getItemCount() {
		return 7; // 7天
	}

	public static class SignDayViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;

		public SignDayViewHolder(Context context, View itemView) {
			super(itemView);
			imageView = itemView.findViewById(Utils.getIdByName(context, "item_img"));
		}
	}
}
