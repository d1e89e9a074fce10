/*
 * Binds one service group to a list row. The row shows a banner image sized to the screen width, a
 * bottom spacer that appears only under the last group, and a click that opens the consultant list
 * for that group. The list passed to the constructor is used only to tell which position is last.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.ServiceGroupModel;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ViewUtils;

import java.util.List;

import kale.adapter.item.AdapterItem;

public class ServiceGroupItem implements AdapterItem<ServiceGroupModel.ServiceGroupsBean> {

    LinearLayout llGroup;
    ImageView ivService;
    View bottom;
    ServiceGroupModel.ServiceGroupsBean groupsBean;
    BaseCompatActivity activity;
    List<ServiceGroupModel.ServiceGroupsBean> serviceList;

    public ServiceGroupItem(BaseCompatActivity activity,
            List<ServiceGroupModel.ServiceGroupsBean> serviceList) {
        this.activity = activity;
        this.serviceList = serviceList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_service_group;
    }

    @Override
    public void bindViews(View convertView) {
        llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
        ivService = (ImageView) convertView.findViewById(R.id.iv_service);
        bottom = convertView.findViewById(R.id.view_bottom);
    }

    @Override
    public void setViews() {
        // The listener reads groupsBean at click time, so it opens ConsultantListActivity for
        // whichever group was bound last. It does nothing before the first bind.
        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupsBean != null) {
                    activity.getActivityRoute("activity://ConsultantListActivity")
                            .withParams("KEY_GROUP_ID", groupsBean.id)
                            .open();
                }
            }
        });
    }

    @Override
    public void handleData(ServiceGroupModel.ServiceGroupsBean serviceGroupsBean,
            int position) {
        groupsBean = serviceGroupsBean;
        // The image is the screen width less 20 dp wide and 26/71 of that tall, using integer
        // division. For example, a 1080 px screen with 20 dp at 60 px gives a width of 1020 and a
        // height of 26*1020/71 = 373. Sizing is skipped if the view has no layout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivService.getLayoutParams();
        if (lp != null) {
            lp.width = ViewUtils.getScreenWidth(BaseApplication.getContext())
                    - ViewUtils.dip2px(20.0F);
            lp.height = 26 * lp.width / 71;
        }
        ImageLoader.loadRoundedImage(serviceGroupsBean.image_url, ivService);

        // The spacer shows only when this is the last position of serviceList; with a null list it
        // stays hidden on every row.
        if (serviceList != null && position + 1 == serviceList.size()) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
    }
}
