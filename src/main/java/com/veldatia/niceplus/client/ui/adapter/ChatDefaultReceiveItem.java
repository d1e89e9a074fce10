/*
 * Row for a message received from someone else whose type has no dedicated layout; robot messages
 * from others land here too. It shows the sender's avatar and a fixed placeholder string instead
 * of the message content, plus a timestamp when isShowMessageTime allows. Views are found once in
 * bindViews and the avatar listener is attached once in setViews. handleData then rebinds the row
 * for each message by storing it in messageModel, which the listener reads at tap time.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.linkify.LinkifyUtil;

import java.util.List;

public class ChatDefaultReceiveItem extends BaseChatItem<MessagesBean> {

    /**
     * Last message bound. It is null until the first handleData, and the avatar listener ignores
     * taps while it is null.
     */
    MessagesBean messageModel;

    private ImageView ivUserhead;
    private TextView timestamp;
    private RelativeLayout bubble;
    private TextView tvChatcontent;

    public ChatDefaultReceiveItem(Activity activity, List<SenderBean> senders,
                                  List<MessagesBean> messages) {
        super(activity, senders, messages);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_text_received;
    }

    @Override
    public void bindViews(View view) {
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);

    }

    @Override
    public void setViews() {
        // 用户头像点击
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    // A consultant id of zero makes the tap do nothing. Any other id is passed as
                    // ADVISER_ID to the adviser screen route.
                    int adviserId = getConsultantId(messageModel.sender_id);
                    if (adviserId != 0) {
                        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity").withParams("ADVISER_ID", adviserId).open();
                    }
                }
            }
        });

    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {

        messageModel = messagesBean;

        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        // The row always shows R.string.chat_default, whatever the message holds; links in that
        // text are then made clickable.
        tvChatcontent.setText(activity.getString(R.string.chat_default));

        LinkifyUtil.addLinks(tvChatcontent);

        // Both branches set visibility because rows are reused. Without the GONE branch, a
        // recycled row would keep the previous message's timestamp.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
