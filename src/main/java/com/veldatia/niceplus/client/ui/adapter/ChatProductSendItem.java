/*
 * Renders a product-recommendation message sent by the user, using the same order as the received
 * variant: bindViews caches views, setViews attaches handlers that read messageModel when they
 * fire, and handleData stores the message and fills the row. Besides the title, body, image,
 * avatar and optional timestamp, each bind hands the message's send_status to showSendStatus along
 * with the progress wheel and status icon. A long press offers collecting the message, but only
 * for a message whose id is positive.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * 发送产品推荐
 */
public class ChatProductSendItem extends BaseChatItem<MessagesBean> {
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivImg;
    TextView tvChatcontent;

    Activity activity;
    /**
     * Set on every handleData call; the long-press handler reads it when it fires, so it always
     * refers to the message last bound to this row.
     */
    MessagesBean messageModel;
    private ImageView msgStatus;
    private ProgressWheel progressBar;
    private LinearLayout llLoading;

    public ChatProductSendItem(Activity activity, List<SenderBean> senders, List<MessagesBean> messages) {
        super(activity, senders, messages);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_product_send;
    }

    @Override
    public void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        progressBar = (ProgressWheel) view.findViewById(R.id.progress_bar);
        // These three views are filled here so the send-state indicator can be driven from
        // handleData; bindViews must therefore run before any bind.
        msgStatus = (ImageView) view.findViewById(R.id.msg_status);
    }

    @Override
    public void setViews() {
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {

                }
            }
        });
        // Attached once; every press reads messageModel afresh instead of a captured item.
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a message with a positive id gets the collect menu; for any other id the
                // press is still consumed by the return below, but no dialog appears.
                if (messageModel.id > 0) {
                    final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                    final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                    dialog.show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Closes the menu first, so it disappears even when iChat is null and
                            // nothing is collected.
                            dialog.dismiss();
                            switch (position) {
                                // The menu has a single entry, so position 0 is the only case that
                                // can arrive.
                                case 0:
                                    if (messageModel != null && iChat != null) {
                                        iChat.collectMessage(messageModel.id);
                                    }
                                    break;
                            }
                        }
                    });
                }
                // Returning true keeps the long press from also counting as a click on the bubble.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean item, int position) {
        messageModel = item;
        ImageLoader.loadCircleAvatar(getAvatarWithId(item.sender_id), ivUserhead);
        tvTitle.setText(item.content.title);
        // Unlike the received item, the body is set as is, with no fallback text when it is empty.
        tvChatcontent.setText(item.content.body);
        ImageLoader.loadImage(item.content.image, ivImg);
        // The timestamp header appears only where isShowMessageTime allows it for this position
        // and creation time; otherwise GONE removes it from layout.
        if (isShowMessageTime(position, item.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(item.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
        // Called on every bind so the progress wheel and status icon follow this message's
        // send_status, not that of a message the row showed before.
        showSendStatus(item.send_status, progressBar, msgStatus);
    }
}
