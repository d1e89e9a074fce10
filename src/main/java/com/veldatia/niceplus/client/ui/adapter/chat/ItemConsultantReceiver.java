/*
 * Shows an incoming message as a list of consultants and opens MyAdviserActivity for the one
 * tapped, passing its id under "ADVISER_ID". bindContentViews also restyles the receiver frame:
 * the avatar becomes invisible, the bubble background transparent and its right margin zero, so
 * the list fills the row without a bubble look.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.widgets.ChatConsultantListView;

import java.util.List;

/**
 * Description: 接收顾问
 */
public class ItemConsultantReceiver extends ItemBaseReceiver {

    private ChatConsultantListView viewItemContent;
    private MessagesBean mMessage;

    public ItemConsultantReceiver(Context context, List<MessagesBean> messageList,
                                  List<SenderBean> senderList) {
        super(context, messageList, senderList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_consultant;
    }

    @Override
    public void setContentViews() {
        viewItemContent.setOnItemClickListener(new ChatConsultantListView.OnItemClickListener() {
            @Override
            public void onItemClick(ContentBean.Consultant consultant) {
                // The click reports a ContentBean.Consultant taken from the list that
                // handleContentView supplied; only its id travels in the intent.
                Intent intent = new Intent(mContext, MyAdviserActivity.class);
                intent.putExtra("ADVISER_ID", consultant.id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void bindContentViews(View view) {
        viewItemContent = (ChatConsultantListView) view.findViewById(R.id.viewItemContent);
        // This runs inside the base bindViews after ivUserHead and viewContent are assigned, so
        // both can be changed here.
        ivUserHead.setVisibility(View.INVISIBLE);
        viewContent.setBackgroundColor(Color.TRANSPARENT);
        // Changes the bubble's existing layout params object in place rather than installing a new
        // one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewContent
                .getLayoutParams();
        params.rightMargin = 0;
    }

    @Override
    public void handleContentView(MessagesBean msg, int position) {
        mMessage = msg;
        // Each rebind replaces the whole list with the consultants of the current message.
        viewItemContent.setDataList(msg.content.consultants);
    }
}
