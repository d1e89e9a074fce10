/*
 * Binds one consultant entry of a kale AdapterItem list. bindViews looks up the row's views and
 * creates its badge, setViews attaches the row click, and handleData fills the views for each
 * item; bindViews has to run before the other two, since both use the views it finds. The item
 * stored by handleData is what the click reads, so a tap opens the consultant currently shown in
 * the reused row. Entries with a positive stage_prep_id show an invitation line and a badge, and
 * all others show remaining days and the service period.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.AdviserListModel;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.widgets.BadgeView;

import kale.adapter.item.AdapterItem;

/**
 * des:我的顾问适配器
 */
public class AdviserItem implements AdapterItem<AdviserListModel.ConsultantsBean> {


    ImageView ivAdviserAvatar;
    LinearLayout llAdviserInfo;
    TextView tvAdviserName;
    TextView tvAdviserDays;
    TextView tvAdviserPeriod;
    RelativeLayout rlItem;
    BaseCompatActivity activity;
    View indicator;
    BadgeView countBadge;
    /**
     * Set by each handleData call and read by the row click; null until the first bind, which the
     * click handler checks.
     */
    AdviserListModel.ConsultantsBean consultant;

    public AdviserItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_adviser_info;
    }

    @Override
    public void bindViews(View convertView) {
        ivAdviserAvatar = (ImageView) convertView.findViewById(R.id.iv_adviser_avatar);
        llAdviserInfo = (LinearLayout) convertView.findViewById(R.id.ll_adviser_info);
        tvAdviserName = (TextView) convertView.findViewById(R.id.tv_adviser_name);
        tvAdviserDays = (TextView) convertView.findViewById(R.id.tv_adviser_days);
        tvAdviserPeriod = (TextView) convertView.findViewById(R.id.tv_adviser_period);
        rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        indicator = convertView.findViewById(R.id.indicator);
        // One badge per row view, created here; it is attached to the indicator view only in
        // handleData.
        countBadge = new BadgeView(activity);

    }

    @Override
    public void setViews() {
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any data is bound does nothing.
                if (consultant != null) {
                    // Both the consultant id and the stage_prep_id travel to the adviser screen.
                    activity.getActivityRoute("activity://MyAdviserActivity")
                            .withParams("ADVISER_ID", consultant.consultant_id)
                            .withParams("STAGE_PREP_ID", consultant.stage_prep_id)
                            .open();
                }
            }
        });
    }

    @Override
    public void handleData(AdviserListModel.ConsultantsBean consultantsBean, int position) {
        this.consultant = consultantsBean;
        ImageLoader.loadCircleAvatar(consultantsBean.avatar_url, ivAdviserAvatar);
        tvAdviserName.setText(consultantsBean.name);
        // For example, stage_prep_id 3 gives the invitation text, a hidden period line and a badge
        // showing 1, while 0 or any negative value takes the else branch.
        if (consultantsBean.stage_prep_id > 0) {
            tvAdviserDays.setText("邀请你开通服务");
            tvAdviserPeriod.setVisibility(View.GONE);
            countBadge.setVisibility(View.VISIBLE);

            // Targeting is repeated on every bind of this branch, each time with the same
            // indicator view.
            countBadge.setTargetView(indicator);
            countBadge.setBadgeGravity(Gravity.CENTER);
            countBadge.setBadgeCount(1);
        } else {
            // Each branch sets the visibility of both the badge and the period line, so a reused
            // row never keeps the other branch's layout.
            countBadge.setVisibility(View.GONE);
            tvAdviserPeriod.setVisibility(View.VISIBLE);
            // remain_days and period are inserted through %s, so they appear as their string form.
            tvAdviserDays.setText(String.format("离服务到期还有：%s天", consultantsBean.remain_days));
            tvAdviserPeriod.setText(String.format("服务时间：%s", consultantsBean.period));
        }
    }
}
