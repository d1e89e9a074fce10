/*
 * Renders a received rich-text chat message whose content carries a title, body, image and link.
 * handleData stores the message, fills the views, then hands the type label to
 * ChatRichTextSendItem.parseMessageType, which reads the link. The listeners from setViews read
 * the stored message when they fire. Tapping the bubble routes to whatever the link names through
 * RouterUtils, tapping the avatar opens the adviser page for a sender mapped to a consultant, and
 * a long press offers collecting the message.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.RouterUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

/**
 * 收到富文本消息
 */
public class ChatRichTextReceiveItem extends BaseChatItem<MessagesBean> {
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivRichImg;
    TextView tvChatcontent;
    /**
     * Null until handleData runs, so each listener checks it before reading content or ids.
     */
    MessagesBean messageModel;

    /**
     * Used for string lookups, dialogs and routing; the avatar handler casts it to
     * BaseCompatActivity, so it must be one.
     */
    Activity activity;
    /**
     * Label that parseMessageType shows or hides from the message link; hiding it with INVISIBLE
     * keeps its space in the layout.
     */
    TextView tvMessageType;

    public ChatRichTextReceiveItem(Activity activity, List<SenderBean> senders, List<MessagesBean> messages) {
        super(activity, senders, messages);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_rich_text_received;
    }

    @Override
    public void bindViews(View view) {
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessageType = (TextView) view.findViewById(R.id.tv_message_type);

        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        ivRichImg = (ImageView) view.findViewById(R.id.iv_img);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void setViews() {
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    // The content link is passed to RouterUtils unchanged, so the destination
                    // depends entirely on the link the message carries; no extra parameters are
                    // added as the product items add them.
                    RouterUtils.getActivityRoute(activity, messageModel.content.link)
                            .open();
                }
            }
        });
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageModel != null) {
                    int consultantId = getConsultantId(messageModel.sender_id);
                    // An id of 0 means the sender maps to no consultant, and the tap is ignored.
                    if (consultantId != 0) {
                        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity")
                                .withParams("ADVISER_ID", consultantId)
                                .open();
                    }
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismisses before acting, so the dialog closes even when no collection
                        // happens.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                if (messageModel != null && iChat != null) {
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                        }
                    }
                });
                // Consuming the long press stops the bubble's click listener from also routing to
                // the link.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean item, int position) {
        messageModel = item;
        ImageLoader.loadCircleAvatar(getAvatarWithId(item.sender_id), ivUserhead);
        tvTitle.setText(item.content.title);
        String body = item.content.body;
        // An empty or null body clears tvChatcontent, which a recycled row may still fill.
        if (!TextUtils.isEmpty(body)) {
            tvChatcontent.setText(body);
        } else {
            tvChatcontent.setText("");
        }
        // Loaded on every bind so a reused row never keeps the previous message's image.
        ImageLoader.loadImage(item.content.image, ivRichImg);
        // A time header appears only when isShowMessageTime allows it for this position and
        // creation time; GONE removes it from layout otherwise.
        if (isShowMessageTime(position, item.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(item.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
        // Uses the send item's static helper so received and sent rich-text rows label links the
        // same way; it calls startsWith on content.link directly, so the link must be non-null.
        ChatRichTextSendItem.parseMessageType(item, tvMessageType);
    }
}
