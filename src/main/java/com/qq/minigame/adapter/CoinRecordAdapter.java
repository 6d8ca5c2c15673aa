/*
 * Fills a coin-record list from a list of CoinRecord objects. onCreateViewHolder inflates a row
 * layout looked up by name, and the holder finds its four text views by id name. onBindViewHolder
 * then writes each record's type name, description, signed coin amount and creation time into
 * those views. The given list is held by reference, not copied.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.CoinRecord;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordAdapter extends RecyclerView.Adapter<CoinRecordAdapter.CoinRecordViewHolder> {

    private Context context;
    private List<CoinRecord> records;

    public CoinRecordAdapter(Context context, List<CoinRecord> records) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and binding never reads from
        // null.
        this.records = records == null ? new ArrayList<CoinRecord>() : records;
    }

    @Override
    public void onBindViewHolder(CoinRecordViewHolder helper, int position) {
        CoinRecord record = records.get(position);
        helper.nameView.setText(record.getTypeName());
        helper.descView.setText(record.getDescription());
        double gold = record.getGold();
        String coinStr = Utils.formatDouble(gold);
        // Only amounts above zero get the red color and an explicit plus sign: a gold of 5 shows
        // as "+" followed by the formatted 5. Zero and negative amounts take the blue color and
        // get no sign here.
        if (gold > 0) {
            helper.coinView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_ff2a2a")));
            coinStr = "+" + coinStr;
        } else {
            helper.coinView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_1166ff")));
        }
        // Both branches above set a color, so a recycled row never keeps the color of the record
        // it showed before.
        helper.coinView.setText(coinStr);
        helper.dateView.setText(record.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public CoinRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_coin_record"), parent, false);
        return new CoinRecordViewHolder(context, view);
    }

    static class CoinRecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        TextView coinView;
        TextView dateView;

        public CoinRecordViewHolder(Context context, View rootView) {
            super(rootView);
            // Each view is looked up by an id name resolved through Utils rather than by a
            // compiled id constant.
            nameView = (TextView) rootView.findViewById(Utils.getIdByName(context, "item_name"));
            descView = (TextView) rootView.findViewById(Utils.getIdByName(context, "item_desc"));
            coinView = (TextView) rootView.findViewById(Utils.getIdByName(context, "item_coin"));
            dateView = (TextView) rootView.findViewById(Utils.getIdByName(context, "item_date"));
        }

    }

}
