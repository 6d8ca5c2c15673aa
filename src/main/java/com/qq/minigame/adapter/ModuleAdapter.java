/*
 * Builds a page of modules: each Hxms item becomes one row whose look is chosen by its getStyle
 * value and whose games appear in a nested RecyclerView with its own adapter. getItemViewType
 * returns the style, and onCreateViewHolder maps styles 1 to 5 to their own layouts and holders
 * and every other value to a native container row. onBindViewHolder then fills the row according
 * to which holder class it received. Native container rows get no content at bind time; they are
 * recorded in holderContainers and filled later when the caller passes views to attachView. Rows
 * with a more button open ModuleRouter with the module's whole game list and name.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.m.a.ModuleRouter;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private List<Hxms> dataList;

	/**
	 * Holds the containers of native rows in the order they were first bound, each once.
	 * attachView indexes into this list, not by adapter position.
	 */
	private List<FrameLayout> holderContainers = new ArrayList<>();

	public ModuleAdapter(Context context, List<Hxms> data) {
		this.context = context;
		this.dataList = data == null ? new ArrayList<Hxms>() : data;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The style number doubles as the view type, so RecyclerView reuses a holder only for
		// another module of the same style, which is what keeps the instanceof dispatch in
		// onBindViewHolder consistent.
		Hxms data = dataList.get(position);
		return data.getStyle();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Hxms data = dataList.get(position);
		// games and moduleName are final because the more-button listeners capture them. The
		// sublists handed to the nested adapters are List.subList views over this same list.
		final List<Gs> games = data.getGs();
		final String moduleName = data.getMn();
		int gameCount = games.size();
		if (holder instanceof Type1ViewHolder) {
			Type1ViewHolder type1Holder = (Type1ViewHolder) holder;
			type1Holder.nameView.setText(moduleName);
			// 最多8个游戏
			int subCount = Math.min(gameCount, 8);
			// A new layout manager and adapter are set on every bind, so a recycled row always
			// shows the games of the module it is now bound to.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
			type1Holder.subList.setLayoutManager(gridLayoutManager);
			type1Holder.subList.setAdapter(new GameListAdapter(context, games.subList(0, subCount)));
			type1Holder.moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full games list is passed, not the first eight, so the opened page
					// receives every game of the module.
					ModuleRouter.start(context, games, moduleName);
				}
			});
		} else if (holder instanceof Type2ViewHolder) {
			// 样式2：前3个游戏宫格展示，其余纵向列表展示
			Type2ViewHolder type2Holder = (Type2ViewHolder) holder;
			type2Holder.nameView.setText(moduleName);
			int subCount = Math.min(gameCount, 3); // 占前3个
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
			type2Holder.subList1.setLayoutManager(gridLayoutManager);
			// The first three games go to RankGameAdapter in a single three-column row.
			type2Holder.subList1.setAdapter(new RankGameAdapter(context, games.subList(0, subCount)));
			if (gameCount > 3) {
				// End index 11 limits the list to indices 3 to 10, eight games. For example, 15
				// games give a grid of 0 to 2 and a list of 3 to 10, while 5 games give a list of
				// 3 and 4.
				int secondRow = Math.min(gameCount, 11); // 列表最多8个
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				type2Holder.subList2.setLayoutManager(linearLayoutManager);
				type2Holder.subList2.setAdapter(new GameListAdapter2(context, games.subList(3, secondRow)));
			} else {
				// A reused row must not keep the games of the module it showed before.
				type2Holder.subList2.setAdapter(null);
			}
		} else if (holder instanceof Type3ViewHolder) {
			// 样式3：前3个游戏纵向列表展示
			Type3ViewHolder type3Holder = (Type3ViewHolder) holder;
			type3Holder.nameView.setText(moduleName);
			int subCount = Math.min(gameCount, 3); // 占前3个
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			type3Holder.subList.setLayoutManager(linearLayoutManager);
			// This style has no more button, so games after the third are not reachable from this
			// row.
			type3Holder.subList.setAdapter(new GameDescAdapter(context, games.subList(0, subCount)));
		} else if (holder instanceof Type4ViewHolder) {
			// 样式4：纵向列表
			Type4ViewHolder type4Holder = (Type4ViewHolder) holder;
			type4Holder.nameView.setText(moduleName);
			int subCount = Math.min(gameCount, 9); // 占前9个
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			type4Holder.subList.setLayoutManager(linearLayoutManager);
			// Up to nine games appear as a vertical list through GameTypeAdapter; a module with
			// fewer shows all of them.
			type4Holder.subList.setAdapter(new GameTypeAdapter(context, games.subList(0, subCount)));
			type4Holder.moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ModuleRouter.start(context, games, moduleName);
				}
			});
		} else if (holder instanceof Type5ViewHolder) {
			// 样式5：三列宫格
			Type5ViewHolder type5Holder = (Type5ViewHolder) holder;
			type5Holder.nameView.setText(moduleName);
			int subCount = Math.min(gameCount, 9); // 占前9个
			// Three columns with up to nine games give at most three rows; 7 games fill two rows
			// and one cell of a third.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
			type5Holder.subList.setLayoutManager(gridLayoutManager);
			type5Holder.subList.setAdapter(new PlayingCountAdapter(context, games.subList(0, subCount)));
			type5Holder.moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ModuleRouter.start(context, games, moduleName);
				}
			});
		} else if (holder instanceof NativeContainerViewHolder) {
			// Binding only records the container; its content arrives later through attachView.
			// A container bound again keeps the index it was first given.
			FrameLayout container = ((NativeContainerViewHolder) holder).container;
			if (!holderContainers.contains(container)) {
				holderContainers.add(container);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Any view type other than 1 to 5, including 0 or a negative style, falls to the final
		// branch, which inflates hxg_item_type_6 and creates a NativeContainerViewHolder.
		if (1 == viewType) {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_1"), parent, false);
			holder = new Type1ViewHolder(context, view);
		} else if (2 == viewType) {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_2"), parent, false);
			holder = new Type2ViewHolder(context, view);
		} else if (3 == viewType) {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_3"), parent, false);
			holder = new Type3ViewHolder(context, view);
		} else if (4 == viewType) {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_4"), parent, false);
			holder = new Type4ViewHolder(context, view);
		} else if (5 == viewType) {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_5"), parent, false);
			holder = new Type5ViewHolder(context, view);
		} else {
			View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_type_6"), parent, false);
			holder = new NativeContainerViewHolder(context, view);
		}
		return holder;
	}

	static class Type1ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView moreView;
		RecyclerView subList;

		public Type1ViewHolder(Context context, View itemView) {
			super(itemView);
			nameView = itemView.findViewById(Utils.getIdByName(context, "item_name"));
			moreView = itemView.findViewById(Utils.getIdByName(context, "item_more"));
			subList = itemView.findViewById(Utils.getIdByName(context, "rv_sub_1"));
		}
	}

	static class Type2ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		RecyclerView subList1;
		RecyclerView subList2;

		public Type2ViewHolder(Context context, View itemView) {
			super(itemView);
			nameView = itemView.findViewById(Utils.getIdByName(context, "item_name"));
			subList1 = itemView.findViewById(Utils.getIdByName(context, "rv_sub_2_1"));
			subList2 = itemView.findViewById(Utils.getIdByName(context, "rv_sub_2_2"));
		}
	}

	static class Type3ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		RecyclerView subList;

		public Type3ViewHolder(Context context, View itemView) {
			super(itemView);
			nameView = itemView.findViewById(Utils.getIdByName(context, "item_name"));
			subList = itemView.findViewById(Utils.getIdByName(context, "rv_sub_3"));
		}
	}

	static class Type4ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView moreView;
		RecyclerView subList;

		public Type4ViewHolder(Context context, View itemView) {
			super(itemView);
			nameView = itemView.findViewById(Utils.getIdByName(context, "item_name"));
			moreView = itemView.findViewById(Utils.getIdByName(context, "item_more"));
			subList = itemView.findViewById(Utils.getIdByName(context, "rv_sub_4"));
		}
	}

	static class Type5ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView moreView;
		RecyclerView subList;

		public Type5ViewHolder(Context context, View itemView) {
			super(itemView);
			nameView = itemView.findViewById(Utils.getIdByName(context, "item_name"));
			moreView = itemView.findViewById(Utils.getIdByName(context, "item_more"));
			subList = itemView.findViewById(Utils.getIdByName(context, "rv_sub_5"));
		}
	}

	static class NativeContainerViewHolder extends RecyclerView.ViewHolder {
		FrameLayout container;

		public NativeContainerViewHolder(Context context, View itemView) {
			super(itemView);
			// This native_container FrameLayout is what onBindViewHolder records and attachView
			// fills.
			container = itemView.findViewById(Utils.getIdByName(context, "native_container"));
		}
	}

	// 将视图放入第position个已绑定的容器中
	public void attachView(int position, View view) {
		// position counts distinct native containers in the order they were first bound, not
		// adapter positions, so the first native row bound is index 0 even if it sits at adapter
		// position 4.
		try {
			// Clearing first leaves only the newest view in the container. Any exception, such as
			// an index with no recorded container yet, is caught and ignored; if addView throws
			// after the clear, the container is left empty.
			holderContainers.get(position).removeAllViews();
			holderContainers.get(position).addView(view);
		} catch (Exception ignored) {
		}
	}
}
