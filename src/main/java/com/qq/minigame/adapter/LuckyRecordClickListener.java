package com.qq.minigame.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.e.o.minigame.data.model.LuckyRecord;
import com.qq.e.o.utils.Utils;

/**
 * The details tap of a prize record: asks for the contact fields (phone, name, address, remark)
 * and hands them to the adapter's exchangeRecord. The state, type and record are handed in too;
 * the form is the same for every prize.
 */
class LuckyRecordClickListener implements View.OnClickListener {
    private final LuckyRecordAdapter adapter;
    private final String prizeName;
    private final int recordId;

    LuckyRecordClickListener(LuckyRecordAdapter adapter, int state, int type, String prizeName, int recordId, LuckyRecord item) {
        this.adapter = adapter;
        this.prizeName = prizeName;
        this.recordId = recordId;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        final View form = LayoutInflater.from(context).inflate(Utils.getLayoutByName(context, "hxg_dialog_exchange"), null);
        new AlertDialog.Builder(context)
                .setTitle(prizeName)
                .setView(form)
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.exchangeRecord(recordId, field(form, "et_phone"), field(form, "et_name"),
                                field(form, "et_address"), field(form, "et_remark"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String field(View form, String name) {
        return ((TextView) form.findViewById(Utils.getIdByName(form.getContext(), name))).getText().toString();
    }
}
