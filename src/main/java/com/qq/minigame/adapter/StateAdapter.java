/*
 * Shows a list of StateItem labels styled as selected or unselected, and reports taps to one
 * optional OnItemClickListener. The adapter never changes selection itself. The caller updates the
 * items and then either calls setItems, which swaps the list and rebinds every row, or notifies
 * the adapter some other way. Binding sets text, background and text color for both states, so a
 * recycled row never keeps its previous item's look.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {

	private Context context;
	private List<StateItem> items;
	/**
	 * Read when a row is clicked, not when it is bound, so setting or replacing it after rows
	 * exist still takes effect; while it is null, taps do nothing.
	 */
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public StateAdapter(Context context, List<StateItem> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<StateItem>() : items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_state"), parent, false);
		return new StateViewHolder(context, view);
	}

	@Override
	public void onBindViewHolder(final StateViewHolder holder, int position) {
		final StateItem item = items.get(position);
		holder.stateView.setText(item.getText());
		// Selected items get hxg_bg_btn_unsigned with white text, and others get
		// hxg_bg_btn_task_start with hxg_color_666; both are referenced through R directly rather
		// than looked up by name.
		if (item.isSelected()) {
			holder.stateView.setBackgroundResource(R.drawable.hxg_bg_btn_unsigned);
			holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_white));
		} else {
			holder.stateView.setBackgroundResource(R.drawable.hxg_bg_btn_task_start);
			holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.hxg_color_666));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position is read from the holder at click time rather than captured at
					// bind time, so it reflects where the row sits in the layout now, even if
					// items moved since it was bound.
					int layoutPosition = holder.getLayoutPosition();
					listener.onItemClick(holder.itemView, layoutPosition);
				}
			}
		});
	}

	static class StateViewHolder extends RecyclerView.ViewHolder {

		TextView stateView;

		public StateViewHolder(Context context, View itemView) {
			super(itemView);
			stateView = itemView.findViewById(Utils.getIdByName(context, "item_state"));
		}
	}

	/**
	 * The given list is kept by reference, and notifyDataSetChanged makes every visible row bind
	 * again against it.
	 */
	public void setItems(List<StateItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
