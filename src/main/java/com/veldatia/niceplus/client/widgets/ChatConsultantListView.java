/*
 * Horizontal LinearLayout that shows one inflated card per consultant, with avatar, name and
 * introduction, and reports taps on each card's viewGetMore view to an OnItemClickListener.
 * setDataList stores the list and rebuilds the children. Each consultant object is kept as the tag
 * of its clickable view, so onClick can hand it back without looking up an index.
 */
package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.util.ImageLoader;

import java.util.List;

public class ChatConsultantListView extends LinearLayout implements View.OnClickListener {

    private List<ContentBean.Consultant> mDataList;

    private OnItemClickListener mListener;

    public ChatConsultantListView(Context context) {
        this(context, null);
    }

    public ChatConsultantListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatConsultantListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setDataList(List<ContentBean.Consultant> data) {
        this.mDataList = data;
        refreshView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void refreshView() {
        // A null or empty list returns before removeAllViews, so the cards already shown stay on
        // screen.
        if (null != mDataList && mDataList.size() > 0) {
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ContentBean.Consultant item : mDataList) {
                // Inflated with a null parent, so the layout_ attributes on the item's XML root
                // are not applied and addView uses this layout's default params.
                View itemView = inflater.inflate(R.layout.view_chat_consultant_item, null);
                ImageView ivHeader = (ImageView) itemView.findViewById(R.id.ivHeader);
                ImageLoader.loadImage(item.avatar_url,ivHeader);

                TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
                TextView tvIntroduction = (TextView) itemView.findViewById(R.id.tvIntroduction);

                View view = itemView.findViewById(R.id.viewGetMore);
                // Only the viewGetMore child gets the tag and the listener, so taps elsewhere on
                // the card do not reach onClick.
                view.setTag(item);
                view.setOnClickListener(this);

                tvName.setText(item.name);
                tvIntroduction.setText(item.introduction);

                addView(itemView);
            }
            invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while no listener is set; the listener is read at tap time, so it may be
        // set before or after setDataList.
        if (null != mListener) {
            ContentBean.Consultant item = (ContentBean.Consultant) v.getTag();
            mListener.onItemClick(item);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(ContentBean.Consultant item);

    }

}
