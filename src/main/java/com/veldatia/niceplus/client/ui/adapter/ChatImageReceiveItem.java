/*
 * Row for an image message received from another user. handleData stores the message, loads the
 * avatar, loads the picture from content.image and decides whether the timestamp shows. Listeners
 * attached once in setViews act on whichever message is bound when they fire. Tapping the image
 * opens it through LargeImageActivity.openWithTransition with the image view. Tapping the avatar
 * opens the adviser screen for a non-zero consultant id. A long press offers a single collect
 * option that is carried out through iChat.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

public class ChatImageReceiveItem extends BaseChatItem<MessagesBean> {

    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;

    ImageView image;
    LinearLayout llLoading;
    ProgressBar progressBar;
    /**
     * Null before the first bind; every listener checks it before use.
     */
    MessagesBean messageModel;

    public ChatImageReceiveItem(Activity activity, List<SenderBean> senders,
                                List<MessagesBean> messages) {
        super(activity, senders, messages);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_picture_received;
    }

    @Override
    public void bindViews(View convertView) {
        timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) convertView.findViewById(R.id.bubble);

        image = (ImageView) convertView.findViewById(R.id.image);
        llLoading = (LinearLayout) convertView.findViewById(R.id.ll_loading);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
    }

    @Override
    public void setViews() {
        // The URL is read at tap time, so a recycled row opens the image of the message it shows
        // now, not the one it showed when the listener was attached.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatImageReceiveItem.this.messageModel != null) {
                    LargeImageActivity.openWithTransition(activity, messageModel.content.image, image);
                }
            }
        });
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    int adviserId = getConsultantId(messageModel.sender_id);
                    if (adviserId != 0) {
                        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity").withParams("ADVISER_ID", adviserId).open();
                    }
                }
            }
        });
        // The dialog lists one entry, so position 0 is the only action. The id sent is read from
        // messageModel when the entry is chosen, not when the long press began. Returning true
        // marks the long press as handled.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                switch (position) {
                                    case 0:
                                        // Collecting needs both a bound message and a callback
                                        // from the adapter; without iChat, choosing the entry only
                                        // closes the dialog.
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
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        messageModel = messagesBean;

        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        ImageLoader.loadChatImage(messagesBean.content.image, image);

        // Visibility is set in both branches so a reused row does not keep a timestamp from its
        // previous message.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
