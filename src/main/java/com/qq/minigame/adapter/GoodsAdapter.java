/*
 * Lists exchangeable goods, each with a background picture, a name and its gold price, and passes
 * the tapped Goods to GoodsRouter. Ten background drawables are looked up once in the constructor
 * and reused by every bind. The first ten rows take them in order, and later rows pick one at
 * random. The holder finds its views once, and binding rewrites the background, name, price and
 * click listener, so recycled rows carry nothing over.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.o.m.a.GoodsRouter;
import com.qq.e.o.minigame.data.model.Goods;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

	private Context context;
	private List<Goods> goodsList;
	/**
	 * Ten resource ids indexed 0 to 9, matching both the position < 10 check and the bound of
	 * random.nextInt(10) in onBindViewHolder.
	 */
	private Integer[] backgroundIds;

	public GoodsAdapter(Context context, List<Goods> data) {
		this.context = context;
		this.goodsList = data == null ? new ArrayList<Goods>() : data;
		// 背景图id
		backgroundIds = new Integer[] {
				Utils.getDrawableByName(context, "hxg_bg_goods_1"),
				Utils.getDrawableByName(context, "hxg_bg_goods_2"),
				Utils.getDrawableByName(context, "hxg_bg_goods_3"),
				Utils.getDrawableByName(context, "hxg_bg_goods_4"),
				Utils.getDrawableByName(context, "hxg_bg_goods_5"),
				Utils.getDrawableByName(context, "hxg_bg_goods_6"),
				Utils.getDrawableByName(context, "hxg_bg_goods_7"),
				Utils.getDrawableByName(context, "hxg_bg_goods_8"),
				Utils.getDrawableByName(context, "hxg_bg_goods_9"),
				Utils.getDrawableByName(context, "hxg_bg_goods_10"),
		};
	}

	@Override
	public int getItemCount() {
		return goodsList.size();
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		final Goods goods = goodsList.get(position);
		// Position 0 gets hxg_bg_goods_1 and position 9 gets hxg_bg_goods_10. From position 10 on,
		// a background is drawn anew on every bind, so a row scrolled out and back can change its
		// picture.
		if (position < 10) {
			holder.backgroundView.setImageResource(backgroundIds[position]);
		} else {
			Random random = new Random();
			int i = random.nextInt(10);
			holder.backgroundView.setImageResource(backgroundIds[i]);
		}
		holder.nameView.setText(goods.getGoodsName());
		// getExchangeGold() goes through Double.valueOf before Utils.formatDouble, and the result
		// is followed by 金币 using the default locale.
		holder.valueView.setText(String.format(Locale.getDefault(), "%s金币", Utils.formatDouble(Double.valueOf(goods.getExchangeGold()))));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GoodsRouter.start(context, goods);
			}
		});
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_goods"), parent, false);
		return new GoodsViewHolder(context, view);
	}


	static class GoodsViewHolder extends RecyclerView.ViewHolder {
		ImageView backgroundView;
		TextView nameView;
		TextView valueView;

		public GoodsViewHolder(Context context, View itemView) {
			super(itemView);
			backgroundView = itemView.findViewById(Utils.getIdByName(context, "iv_goods_bg"));
			nameView = itemView.findViewById(Utils.getIdByName(context, "tv_exchange_name"));
			valueView = itemView.findViewById(Utils.getIdByName(context, "tv_exchange_value"));
			TextView exchangeView = itemView.findViewById(Utils.getIdByName(context, "tv_exchange"));
		}
	}
}
