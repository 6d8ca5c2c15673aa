/*
 * Fills a grid or list of games from a list of Gs, showing each game's middle icon, its getGn
 * value and a play count. Tapping a row opens HXGameWebActivity with four of the game's values.
 * ModuleAdapter uses it for its first style, passing a sublist of up to eight games. The holder
 * looks its views up once, and each bind sets image, text and click listener, so a reused row
 * keeps nothing from an earlier position.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.activity.HXGameWebActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXRoundImageView;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {

	private Context context;
	private List<Gs> games;

	public GameListAdapter(Context context, List<Gs> games) {
		this.context = context;
		this.games = games == null ? new ArrayList<Gs>() : games;
	}

	@Override
	public int getItemCount() {
		return games.size();
	}

	@Override
	public void onBindViewHolder(GameViewHolder holder, int position) {
		final Gs game = games.get(position);
		HXGameSDK.getGameImageLoader().loadImage(context, game.getMiddleIcon(), holder.iconView,
								   Utils.getDrawableByName(context, "hxg_icon_place_corner"),
								   Utils.getDrawableByName(context, "hxg_icon_error_corner"));
		holder.nameView.setText(game.getGn()); // 游戏名称
		// getGun() is shown in units of ten thousand by integer division, so 123456 becomes 12万人在玩
		// and any count below 10000 shows 0.
		String playCount = String.format(Locale.getDefault(), "%d万人在玩", game.getGun() / 10000);
		holder.peopleView.setText(playCount); // 在玩人数
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getMiddleIcon is passed along with getGu, getGd and getGjs; it is the same icon
				// address the row itself displays.
				HXGameWebActivity.actionStart(context, game.getGu(), game.getGd(), game.getGjs(), game.getMiddleIcon());
			}
		});
	}

	@Override
	public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(Utils.getLayoutByName(context, "hxg_item_sub_1"), parent, false);
		return new GameViewHolder(context, view);
	}

	static class GameViewHolder extends RecyclerView.ViewHolder {
		HXRoundImageView iconView;
		TextView nameView;
		TextView peopleView;
		public GameViewHolder(Context context, View itemView) {
			super(itemView);
			iconView = itemView.findViewById(Utils.getIdByName(context, "hx_iv_icon"));
			nameView = itemView.findViewById(Utils.getIdByName(context, "tv_name"));
			peopleView = itemView.findViewById(Utils.getIdByName(context, "tv_people"));
		}
	}
}
