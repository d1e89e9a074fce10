/*
 * Renders a chat message the user sent that carries a sport video card, plus a progress wheel and
 * a status icon for its delivery state. bindViews finds the views, setViews attaches the
 * tap-to-play and long-press listeners, and handleData stores the message in messageModel and
 * fills the views. The listeners read messageModel at click time. Unlike the received variants,
 * this item attaches no avatar tap handler, and it shows the collect menu only for messages whose
 * id is positive. Each bind ends by passing the message's send_status and the two status views to
 * the inherited showSendStatus.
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
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.player.PlayerActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class ChatSportSendItem extends BaseChatItem<MessagesBean> {

    Activity activity;
    /**
     * Written by handleData and read by both listeners when they fire, so it always refers to the
     * last bound message.
     */
    MessagesBean messageModel;
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivImg;
    TextView tvChatcontent;
    private LinearLayout llLoading;
    /**
     * Passed, together with msgStatus, to showSendStatus on every bind.
     */
    private ProgressWheel progressBar;
    private ImageView msgStatus;

    public ChatSportSendItem(Activity activity, List<SenderBean> senderBeans, List<MessagesBean> messagesBeans) {
        super(activity, senderBeans, messagesBeans);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_sport_send;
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
        msgStatus = (ImageView) view.findViewById(R.id.msg_status);
    }

    @Override
    public void setViews() {
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any message is bound, or on a message without content, does
                // nothing.
                if (messageModel != null) {
                    ContentBean content = messageModel.content;
                    if (content != null) {
                        // Plays the video using the content's title, source and image, the same
                        // way as on the received side.
                        PlayerActivity.play(activity, content.title, content.source, content.image);
                    }
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only messages with an id above 0 get the collect menu. With an id of 0 or below,
                // no dialog appears, but the press is still consumed by the return below.
                if (messageModel.id > 0) {
                    final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                    final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                    dialog.show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    // Collecting is handed to iChat when it is set. Otherwise the
                                    // choice just closes the dialog.
                                    if (messageModel != null && iChat != null) {
                                        iChat.collectMessage(messageModel.id);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                // Returns true in both branches, so a long press never falls through to the
                // tap-to-play handler.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        // Stored before anything else so the listeners act on this message.
        this.messageModel = messagesBean;
        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvTitle.setText(messagesBean.content.title);
        tvChatcontent.setText(messagesBean.content.body);
        ImageLoader.loadImage(messagesBean.content.image, ivImg);

        // Hides the header with GONE when it is not needed, so a recycled row keeps no stale
        // timestamp.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }

        // Runs last on every bind and hands send_status and the two status views to the inherited
        // showSendStatus, so the status shown follows the message just bound.
        showSendStatus(messagesBean.send_status, progressBar, msgStatus);
    }
}
