/*
 * Fills a consultant list row with avatar, name, speciality text and at most two tag titles taken
 * from the consultant's stamps. Tapping the row opens the adviser screen through the activity's
 * route, passing the consultant id. The bound bean is kept in a field so the click listener, which
 * is created once, reads whichever consultant was bound last.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.ConsultantsBean;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.widgets.TagCloudView;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class ConsultantListItem implements AdapterItem<ConsultantsBean> {
    LinearLayout llItem;
    ImageView ivConsultantAvatar;
    TextView tvConsultantName;
    TagCloudView tcvConsultant;
    TextView tvServiceDesc;
    private BaseCompatActivity activity;
    /**
     * Set in handleData; stays null until the first bind, and the click listener checks for that.
     */
    private ConsultantsBean consultant;

    public ConsultantListItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_consultant;
    }

    @Override
    public void bindViews(View root) {
        llItem = (LinearLayout) root.findViewById(R.id.ll_item_consultant);
        ivConsultantAvatar = (ImageView) root.findViewById(R.id.iv_consultant_avatar);
        tvConsultantName = (TextView) root.findViewById(R.id.tv_consultant_name);
        tcvConsultant = (TagCloudView) root.findViewById(R.id.tcv_consultant);
        tvServiceDesc = (TextView) root.findViewById(R.id.tv_service_desc);
    }

    @Override
    public void setViews() {
        llItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (consultant != null) {
                    // Routes to the adviser screen with the consultant id under the ADVISER_ID
                    // key.
                    activity.getActivityRoute("activity://MyAdviserActivity")
                            .withParams("ADVISER_ID", consultant.id)
                            .open();
                }
            }
        });
    }

    @Override
    public void handleData(ConsultantsBean consultantsBean, int position) {
        consultant = consultantsBean;
        ImageLoader.loadCircleAvatar(consultant.avatar_url, ivConsultantAvatar);
        tvConsultantName.setText(consultant.name);
        tvServiceDesc.setText(consultant.good_at);
        // Null or empty stamps clear the tags, so a recycled row shows none of another consultant's.
        if (consultant.stamps != null && consultant.stamps.size() > 0) {
            List<String> tags = new ArrayList<>();
            // Caps the tags at two: for example, 5 stamps give the first 2 titles, and 1 stamp
            // gives 1.
            int size = consultant.stamps.size() <= 2 ? consultant.stamps
                    .size() : 2;
            for (int i = 0; i < size; i++) {
                tags.add(consultant.stamps.get(i).title);
            }
            tcvConsultant.setTags(tags);
        } else {
            tcvConsultant.setTags(null);
        }
    }
}
