/*
 * Binds one outgoing text chat message into a row: avatar, linkified body, send status and an
 * optional timestamp. handleData stores the bean in messageModel, and the listeners set up in
 * setViews read that field when they fire. Tapping the status icon resends the body through the
 * inherited iChat callback. A long press on the text offers copy, plus collect when the message
 * has a positive id.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.ClipboardUtils;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.linkify.LinkifyUtil;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

/**
 * 描述：发送方文本消息Adapter
 */

public class ChatTextSendItem extends BaseChatItem<MessagesBean> {
    ImageView ivUserhead;
    RelativeLayout bubble;
    TextView tvChatcontent;
    ImageView msgStatus;
    ProgressWheel progressBar;
    TextView timestamp;
    /**
     * Replaced on every handleData call, so listeners created once in setViews always act on the
     * message the row currently shows.
     */
    private MessagesBean messageModel;
    private BaseCompatActivity activity;
    private SendMsgUseCase sendUseCase;


    public ChatTextSendItem(Activity activity, List<SenderBean> senderBeanList, List<MessagesBean> messageBeanList,
            SendMsgUseCase useCase) {
        super(activity, senderBeanList, messageBeanList);
        this.sendUseCase = useCase;
        // The constructor requires a BaseCompatActivity; any other Activity subclass fails this
        // cast with a ClassCastException.
        this.activity = (BaseCompatActivity) activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_text_send;
    }

    @Override
    public void bindViews(View root) {
        timestamp = (TextView) root.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) root.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) root.findViewById(R.id.bubble);
        tvChatcontent = (TextView) root.findViewById(R.id.tv_chatcontent);
        msgStatus = (ImageView) root.findViewById(R.id.msg_status);
        progressBar = (ProgressWheel) root.findViewById(R.id.progress_bar);
    }

    @Override
    public void setViews() {
        // Resend path: builds a fresh text send model from the bound message's talk_id and body,
        // then passes it to iChat together with the original bean. Nothing happens if no message
        // is bound yet or no iChat is set.
        msgStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    SendMsgModel sendModel = SendMsgModel.generateSendTextMsgModel(messageModel.talk_id,
                            messageModel.content.body);
                    if (iChat != null) {
                        iChat.sendMsg(messageModel, sendModel);
                    }
                }
            }
        });
        tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final NormalListDialog dialog;
                String[] mStringItems;
                // Only messages with a positive id get the collect option, so position 1 in the
                // dialog below exists only in that case. For example, a message with id 0 shows a
                // one-item list containing only copy.
                if (messageModel.id > 0) {
                    mStringItems = new String[]{activity.getString(R.string.chat_msg_copy),
                            activity.getString(R.string.chat_msg_collect)};
                    dialog = DialogUtils.createListDialog(mStringItems, activity);
                } else {
                    mStringItems = new String[]{activity.getString(R.string.chat_msg_copy)};
                    dialog = DialogUtils.createListDialog(mStringItems, activity);
                }
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is closed before the chosen action runs, so it never stays
                        // open over a toast.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Copies the TextView's current text, which is the body set in
                                // handleData.
                                ClipboardUtils.copyText(activity, tvChatcontent.getText());
                                ToastUtils.showToast(activity.getString(R.string.copy_success));
                                break;
                            case 1:
                                if (messageModel != null && iChat != null) {
                                    // Collecting needs the server id, which the menu check above
                                    // guarantees is positive when this option is shown.
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        // Stored first so the listeners see this bean as soon as the row is bound.
        messageModel = messagesBean;
        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvChatcontent.setText(messagesBean.content.body);
        // Must run after setText, because it scans the text already in the view for links.
        LinkifyUtil.addLinks(tvChatcontent);
        // Inherited helper; it gets both the progress wheel and the status icon to reflect
        // send_status.
        showSendStatus(messagesBean.send_status, progressBar, msgStatus);
        // The inherited check uses the row position and created_at; GONE (not INVISIBLE) removes
        // the timestamp's space entirely when it is hidden.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }


}
