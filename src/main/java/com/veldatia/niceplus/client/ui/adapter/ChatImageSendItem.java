/*
 * Row for an image message sent by the current user, together with its delivery state. handleData
 * binds the avatar, the image and the send status through showSendStatus. Tapping the status icon
 * uploads content.image again through QiniuUploader; on success it builds an image message from
 * the uploaded key and passes it to iChat.sendMsg along with the original message. On failure the
 * message is marked SEND_FAIL and the icon shown again. Image taps work like the receive row, and
 * a long press offers collect only for messages with a positive id.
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
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.uploader.QiniuConfig;
import com.veldatia.uploader.QiniuModel;
import com.veldatia.uploader.QiniuUploader;
import com.veldatia.uploader.UploadHandler;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class ChatImageSendItem extends BaseChatItem<MessagesBean> {
    private SendMsgUseCase sendUseCase;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView image;
    LinearLayout llLoading;
    ProgressWheel progressBar;
    ImageView msgStatus;

    private BaseCompatActivity activity;

    private MessagesBean messageModel;

    public ChatImageSendItem(Activity activity, List<SenderBean> senders,
                             List<MessagesBean> messages, SendMsgUseCase sendUseCase) {
        super(activity, senders, messages);
        this.sendUseCase = sendUseCase;
        this.activity = (BaseCompatActivity) activity;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_picture_send;
    }

    @Override
    public void bindViews(View convertView) {
        timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) convertView.findViewById(R.id.bubble);

        image = (ImageView) convertView.findViewById(R.id.image);
        llLoading = (LinearLayout) convertView.findViewById(R.id.ll_loading);
        progressBar = (ProgressWheel) convertView.findViewById(R.id.progress_bar);
        msgStatus = (ImageView) convertView.findViewById(R.id.msg_status);
    }

    @Override
    public void setViews() {
        // The status icon doubles as the retry button. A tap with no bound message does nothing.
        msgStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    // The row may be bound to another message before the upload ends, so the
                    // callbacks keep the message that was tapped.
                    final MessagesBean retried = messageModel;
                    // Uploads retried.content.image, the same value the row displays, under
                    // QiniuConfig.Prefix.one.
                    QiniuUploader.upload(QiniuConfig.Prefix.one, new UploadHandler() {
                        @Override
                        public void onSuccess(List<QiniuModel> infos) {
                            // Only the first upload result is used. A null or empty list sends
                            // nothing and leaves both the message and the views unchanged.
                            if (infos != null && infos.size() > 0) {
                                sendImageMessage(retried, infos.get(0));
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError(String message) {
                            // The status is written to the message even if the row has been
                            // rebound, so the next handleData for that message shows the failure.
                            retried.send_status = ChatConstants.SEND_FAIL;
                            // Views are updated directly because no rebind happens here, and only
                            // while the row still shows that message. The failure icon comes back
                            // so the user can retry again.
                            if (messageModel == retried) {
                                msgStatus.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }, retried.content.image);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatImageSendItem.this.messageModel != null) {
                    LargeImageActivity.openWithTransition(activity, messageModel.content.image, image);
                }
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Messages without a positive id get no dialog, yet the long press is still
                // consumed because true is returned below.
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
                                            if (messageModel != null && iChat != null) {
                                                iChat.collectMessage(messageModel.id);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                    );
                }
                return true;
            }
        });

    }

    /**
     * The content URL is plain concatenation, SPACE_DOMAIN followed by info.key; no separator is
     * added. The retried message is passed along so the handler can update that row.
     */
    private void sendImageMessage(MessagesBean message, QiniuModel info) {
        // talk_id comes from the message passed in, not from messageModel, so a row rebound during
        // the upload still sends into the tapped message's conversation.
        SendMsgModel sendModel = SendMsgModel.generateSendImageMsgModel(message.talk_id, (AdviserChatActivity.SPACE_DOMAIN + info.key));
        // Without iChat the uploaded image is never sent, and the message keeps its current
        // status.
        if (iChat != null) {
            iChat.sendMsg(message, sendModel);
        }
    }


    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        messageModel = messagesBean;

        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        ImageLoader.loadChatImage(messagesBean.content.image, image);

        // showSendStatus sets the progress wheel and status icon from send_status on every bind.
        // The upload error path touches these views directly only while this same message is still
        // bound.
        showSendStatus(messagesBean.send_status, progressBar, msgStatus);

        // Both branches are set because rows are reused; otherwise a recycled row could keep an
        // earlier message's timestamp.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
