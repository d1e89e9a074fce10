/*
 * Shows an outgoing chat row whose bubble holds the message's content text. ItemBaseSender
 * inflates item_chat_answer_robot into the bubble and calls bindContentViews before
 * setContentViews, so tvText is already assigned when its listener is set; handleContentView then
 * writes each bound message's text.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;

import java.util.List;

public class ItemAnswerSender extends ItemBaseSender {

    /**
     * Assigned in bindContentViews and null until the base class binds the row.
     */
    private TextView tvText;

    public ItemAnswerSender(Context context, List<MessagesBean> messageList) {
        super(context, messageList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_answer_robot;
    }

    @Override
    public void setContentViews() {
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void bindContentViews(View view) {
        tvText = (TextView) view.findViewById(R.id.tvText);
    }

    @Override
    public void handleContentView(MessagesBean msg, int position) {
        tvText.setText(msg.content.text);
    }
}
