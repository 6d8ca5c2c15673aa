package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// 网格列表适配器，cells 中的序号（从 1 开始）对应的格子会被隐藏
public class GridMaskAdapter extends RecyclerView.Adapter<GridMaskAdapter.GridCellViewHolder> {
    private Context context;
    private List<Integer> cells;
    private GridLayoutManager layoutManager;
    /**
     * The number of cells comes only from this value. The size of the hidden-cell list does not
     * change it.
     */
    private int itemCount;

    public GridMaskAdapter(Context context, List<Integer> cells, GridLayoutManager layoutManager, int itemCount) {
        this.context = context;
        this.cells = cells == null ? new ArrayList<Integer>() : cells;
        this.layoutManager = layoutManager;
        this.itemCount = itemCount;
    }

    @Override
    public GridCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_fragment"), parent, false);
        return new GridCellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridCellViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Each cell takes an equal share of the grid width. A 1080 px grid with 3 spans gives
        // cells 360 px wide.
        layoutParams.width = layoutManager.getWidth() / layoutManager.getSpanCount();
        // Height is width over the row count, minus padding and margin on both sides. For 9 items
        // in 3 spans that is 1080 / 3 = 360, minus 2 × 10 padding and 2 × 5 margin, giving 330.
        // A partly filled last row counts as a row, so 2 items in 3 spans make one row.
        // The item's layout params must be margin params for the cast.
        layoutParams.height = layoutManager.getWidth() / ((itemCount + layoutManager.getSpanCount() - 1) / layoutManager.getSpanCount()) - holder.itemView.getPaddingLeft() * 2 - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin * 2;
        // Visibility is reset first because a recycled holder hidden for an earlier position would
        // otherwise stay gone.
        holder.itemView.setVisibility(View.VISIBLE);
        // Cell numbers are 1-based: a value of 1 hides position 0. Duplicate numbers hide the same
        // cell again with no other effect.
        for (Integer cellIndex : cells) {
            if ((cellIndex - 1) == position) {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class GridCellViewHolder extends RecyclerView.ViewHolder {
        public GridCellViewHolder(View itemView) {
            super(itemView);
        }
    }
}
