/*
 * Fills a row of collected consultants with the avatar and name. Tapping the row opens the adviser
 * screen by consultant id. handleData stores the bound item in a field, and the click listener,
 * created once in setViews, reads that field when it fires.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.CollectConsultantList;
import com.veldatia.niceplus.client.util.ImageLoader;

import kale.adapter.item.AdapterItem;

public class LikeConsultantItem implements AdapterItem<CollectConsultantList.CollectConsultant> {
    RelativeLayout rlItem;
    ImageView ivAdviserAvatar;
    LinearLayout llAdviserInfo;
    TextView tvAdviserName;
    /**
     * Last bound item; null before the first handleData, which the click listener checks for.
     */
    CollectConsultantList.CollectConsultant consultant;
    BaseCompatActivity activity;

    public LikeConsultantItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_like_consultant;
    }

    @Override
    public void bindViews(View root) {
        ivAdviserAvatar = (ImageView) root.findViewById(R.id.iv_adviser_avatar);
        llAdviserInfo = (LinearLayout) root.findViewById(R.id.ll_adviser_info);
        tvAdviserName = (TextView) root.findViewById(R.id.tv_adviser_name);
        rlItem = (RelativeLayout) root.findViewById(R.id.rl_item);
    }

    @Override
    public void setViews() {
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultant != null) {
                    // Uses the same route and ADVISER_ID key as the consultant list row, so both
                    // lists open the same adviser screen.
                    activity.getActivityRoute("activity://MyAdviserActivity")
                            .withParams("ADVISER_ID", consultant.id)
                            .open();
                }
            }
        });
    }

    @Override
    public void handleData(CollectConsultantList.CollectConsultant consultantsBean, int position) {
        consultant = consultantsBean;
        ImageLoader.loadCircleAvatar(consultantsBean.avatar_url, ivAdviserAvatar);
        tvAdviserName.setText(consultantsBean.name);
    }
}
