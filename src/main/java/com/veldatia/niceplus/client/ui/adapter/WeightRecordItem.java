/*
 * Binds one weight record to a row showing the weight with a kilogram unit and the record date
 * text; rows have no click handling, so setViews is empty.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.WeightRecord;

import kale.adapter.item.AdapterItem;

public class WeightRecordItem implements AdapterItem<WeightRecord.WeightRecordItemModel> {

    private TextView tvWeight;
    private TextView tvRecordOn;

    private WeightRecord.WeightRecordItemModel mModel;
    private Context mContext;

    public WeightRecordItem(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_weight_record_history;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(view);
        tvWeight = (TextView) view.findViewById(R.id.tvWeight);
        tvRecordOn = (TextView) view.findViewById(R.id.tvRecordOn);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(WeightRecord.WeightRecordItemModel model, int position) {
        this.mModel = model;
        // The weight is joined to the unit by string concatenation, so it shows exactly as the
        // model's weight field prints; for example, 65.5 becomes 65.5 公斤.
        tvWeight.setText(model.weight + " 公斤");
        // The record date is shown as the raw record_on text, with no date formatting applied.
        tvRecordOn.setText(mModel.record_on);
    }
}
