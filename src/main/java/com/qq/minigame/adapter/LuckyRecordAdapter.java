/*
 * Lists lucky-draw prize records and sends prize exchange requests. Binding shows each record's
 * name, date and state text. It decides from state and prize type whether the details view is
 * visible and which color the state uses, then attaches a LuckyRecordClickListener built from the
 * adapter itself and the record's values. exchangeRecord builds a GameLuckyExchangeReq for one
 * record id and reports the server's answer in a short toast. setRecords swaps the whole list and
 * redraws it.
 */
package com.qq.minigame.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.minigame.data.HXGameHttpUtil;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.model.LuckyRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LuckyRecordAdapter extends RecyclerView.Adapter<LuckyRecordAdapter.LuckyRecordViewHolder> {
    /**
     * Package-visible and final, unlike the other adapters' contexts, so code in this package
     * outside the class can reach it.
     */
    final Context context;
    private List<LuckyRecord> records;

    public LuckyRecordAdapter(Context context, List<LuckyRecord> records) {
        this.context = context;
        this.records = records == null ? new ArrayList<LuckyRecord>() : records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public LuckyRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_item_lucky_record"), parent, false);
        return new LuckyRecordViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(LuckyRecordViewHolder helper, int position) {
        LuckyRecord item = records.get(position);
        final int recordId = item.getRecordId();
        final String prizeName = item.getPrizeName();
        final int state = item.getState();
        final int type = item.getPrizeType();
        helper.nameView.setText(prizeName);
        helper.dateView.setText(item.getCreateTime());
        // A record with state 1, or with a prize of type 3 or 4, hides its details view and uses
        // grey. Any other record shows its details view, colored by state: 3 is red, 2 is blue,
        // anything else is purple. Traced: state 2 with type 1 is visible and blue; state 2 with
        // type 3 is hidden and grey.
        if (state == 1 || type == 3 || type == 4) {
            helper.detailsView.setVisibility(View.GONE);
            helper.stateView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_545454")));
        } else {
            helper.detailsView.setVisibility(View.VISIBLE);
            if (3 == state) {
                helper.stateView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_ff2a2a")));
            } else if (2 == state) {
                helper.stateView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_1166ff")));
            } else {
                helper.stateView.setTextColor(ContextCompat.getColor(context, Utils.getColorByName(context, "hxg_color_e13ef9")));
            }
        }
        helper.stateView.setText(item.getStateName());
        // The listener is rebuilt on every bind from the current record's values. A recycled row
        // never acts on an earlier record. It is attached even when the details view is hidden.
        helper.detailsView.setOnClickListener(new LuckyRecordClickListener(this, state, type, prizeName, recordId, item));
    }

    /**
     * phone, name, address and remark must not be null, since isEmpty is called on each. An empty
     * string leaves that contact field unset on the request instead of sending it blank.
     */
    final void exchangeRecord(int recordId, String phone, String name, String address, String remark) {
        GameLuckyExchangeReq req = new GameLuckyExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(context));
        // The user id is read through Utils.getString with a fixed key string, and the terminal
        // info comes from TInfoUtil.
        req.setUserId(Utils.getString(context, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRecordId(recordId);
        if (!phone.isEmpty()) {
            req.setContactPhone(phone);
        }
        if (!name.isEmpty()) {
            req.setContactName(name);
        }
        if (!address.isEmpty()) {
            req.setContactAddress(address);
        }
        if (!remark.isEmpty()) {
            req.setContactRemark(remark);
        }
        HXGameHttpUtil.sendGameLuckyExchangeReq(req, new HttpUtil.HttpUtilCallback() {
            @Override
            public void onSuccess(int status, String response) {
                // The body is parsed as a BaseResp. An error code of 0 means success, and any
                // other code shows the server's error message. A body that cannot be parsed into
                // an object shows a plain failure toast.
                final BaseResp resp = JsonUtil.parseObject(response, BaseResp.class);
                if (resp != null) {
                    if (resp.getErrorCode() == 0) {
                        ToastUtil.showShort(context, "兑换成功");
                    } else {
                        ToastUtil.showShort(context, "兑换失败: " + resp.getErrorMessage());
                    }
                } else {
                    ToastUtil.showShort(context, "兑换失败");
                }
            }

            @Override
            public void onFailed(int status, Throwable error) {
                // Request-level failures show the throwable's message after the failure prefix.
                ToastUtil.showShort(context, "兑换失败: " + error.getMessage());
            }
        });
    }

    /**
     * Null becomes an empty list, as in the constructor. notifyDataSetChanged redraws every row
     * because no finer change information is kept.
     */
    public void setRecords(List<LuckyRecord> records) {
        this.records = records == null ? new ArrayList<LuckyRecord>() : records;
        notifyDataSetChanged();
    }

    static class LuckyRecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView dateView;
        TextView stateView;
        TextView detailsView;

        public LuckyRecordViewHolder(Context context, View rootView) {
            super(rootView);
            nameView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_name"));
            dateView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_date"));
            stateView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_state"));
            detailsView = (TextView) rootView.findViewById(Utils.getIdByName(context, "tv_details"));
        }

    }

}
