/*
 * Renders a rich-text chat message sent by the user and holds parseMessageType, the static helper
 * that both rich-text items use to label a message from its link. handleData stores the message,
 * fills the title, body, image, avatar and timestamp, refreshes the send-status indicator and then
 * sets the type label. setViews wires a long-press collect menu on the bubble and a resend on the
 * status icon: tapping the icon builds a resend model from the stored message and passes both to
 * iChat.sendMsg.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class ChatRichTextSendItem extends BaseChatItem<MessagesBean> {
    RelativeLayout bubble;
    ImageView ivUserhead;
    TextView timestamp;
    ImageView ivRichImg;
    TextView tvChatcontent;
    /**
     * Set in handleData and read by both listeners when they fire, so each one acts on the message
     * last bound to this row.
     */
    MessagesBean messageModel;
    private TextView tvTitle;
    Activity activity;
    private TextView tvMessageType;
    /**
     * Prefix a link must start with, compared case-sensitively by startsWith, before its first
     * path segment is read.
     */
    private static final String SCHEME = "nicex://";
    private static final String SCHEME_FOOD_RANK = "food_rank";

    public ChatRichTextSendItem(Activity activity, List<SenderBean> senders, List<MessagesBean> messages) {
        super(activity, senders, messages);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_rich_text_send;
    }

    private LinearLayout llLoading;
    private ProgressWheel progressBar;
    /**
     * Send-state views passed to showSendStatus on each bind; msgStatus also takes the resend tap.
     */
    private ImageView msgStatus;

    @Override
    public void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        tvMessageType = (TextView) view.findViewById(R.id.tv_message_type);
        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        ivRichImg = (ImageView) view.findViewById(R.id.iv_img);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        progressBar = (ProgressWheel) view.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) view.findViewById(R.id.msg_status);
    }

    @Override
    public void setViews() {
        // Unlike the product send item, there is no id check here, so the collect menu opens for a
        // message with any id.
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Closes the dialog before acting, so it goes away even when nothing is
                        // collected.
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
                return true;
            }
        });
        // The status icon doubles as a retry control; when iChat is null the tap builds the resend
        // model but sends nothing.
        msgStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    SendMsgModel sendModel = SendMsgModel.generateResendModel(messageModel);
                    if (iChat != null) {
                        iChat.sendMsg(messageModel, sendModel);
                    }
                }
            }
        });
    }

    @Override
    public void handleData(MessagesBean item, int position) {
        messageModel = item;
        ImageLoader.loadCircleAvatar(getAvatarWithId(item.sender_id), ivUserhead);
        tvTitle.setText(item.content.title);
        String body = item.content.body;
        if (!TextUtils.isEmpty(body)) {
            tvChatcontent.setText(body);
        } else {
            tvChatcontent.setText("");
        }
        ImageLoader.loadImage(item.content.image, ivRichImg);
        if (isShowMessageTime(position, item.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(item.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
        // Refreshed on every bind so a reused row's wheel and icon follow this message's
        // send_status.
        showSendStatus(item.send_status, progressBar, msgStatus);
        // Runs on every bind, because a reused row may still show or hide a label left over from
        // its previous message.
        parseMessageType(item, tvMessageType);
    }

    // Shows a type label for links of the form nicex://<business>/...
    public static void parseMessageType(MessagesBean item, TextView tv) {
        String link = item.content.link;
        // The substring below cuts the first SCHEME.length() characters, so only a link that
        // starts with SCHEME is read.
        if (!link.startsWith(SCHEME)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            String restLink = link.substring(SCHEME.length());
            // split drops trailing empty strings but keeps leading ones: food_rank/12 gives
            // [food_rank, 12], while /x gives an empty first segment followed by x, and that empty
            // segment hides the label.
            String[] routerStArray = restLink.split("/");
            if (routerStArray.length <= 0) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                String business = routerStArray[0];
                // Only food_rank sets a label. Any other business hides it.
                if (SCHEME_FOOD_RANK.equalsIgnoreCase(business)) {
                    // Set to VISIBLE explicitly because an earlier bind of a reused row may have
                    // hidden it.
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("食物榜单");
                    // Puts the ranking icon at the start of the text; the three zeros leave top,
                    // right and bottom without drawables.
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ranking_log, 0, 0, 0);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
