/*
 * Row for a message sent by the current user whose type has no dedicated layout, and also for
 * consultant cards the user sent. It shows the avatar and the fixed R.string.chat_default text,
 * and shows or hides the timestamp for the position. The constructor casts the activity to
 * BaseCompatActivity, so creating this row with any other Activity throws ClassCastException.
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
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class ChatDefaultSendItem extends BaseChatItem<MessagesBean> {
    private SendMsgUseCase sendUseCase;

    TextView timestamp;
    ImageView ivUserhead;
    TextView tvChatcontent;
    RelativeLayout bubble;

    ImageView msgStatus;
    ProgressWheel progressBar;


    /**
     * Hides the base class's activity field with a BaseCompatActivity-typed reference to the same
     * object.
     */
    private BaseCompatActivity activity;

    private MessagesBean messageModel;

    public ChatDefaultSendItem(Activity activity, List<SenderBean> senders,
                               List<MessagesBean> messages, SendMsgUseCase sendUseCase) {
        super(activity, senders, messages);
        this.sendUseCase = sendUseCase;
        this.activity = (BaseCompatActivity) activity;


    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_text_send;
    }

    /**
     * Must run before handleData, which dereferences these fields without null checks.
     */
    @Override
    public void bindViews(View convertView) {
        timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) convertView.findViewById(R.id.bubble);
        tvChatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);

        msgStatus = (ImageView) convertView.findViewById(R.id.msg_status);
        progressBar = (ProgressWheel) convertView.findViewById(R.id.progress_bar);

    }

    /**
     * No listeners are attached, so unlike the receive row, tapping the avatar here opens nothing.
     */
    @Override
    public void setViews() {

    }


    @Override
    public void handleData(MessagesBean messagesBean, int position) {

        // Each bind replaces the stored message, so the row always refers to the message it
        // currently displays.
        messageModel = messagesBean;

        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvChatcontent.setText(activity.getString(R.string.chat_default));

        // Both branches are needed on a reused row; otherwise a stale timestamp from an earlier
        // message would stay visible.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }

    }
}
