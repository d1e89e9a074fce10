/*
 * Renders a received chat message that carries a sport video card, with a title, body, cover
 * image, sender avatar and optional time header. It follows the same bindViews, setViews,
 * handleData sequence as the other chat items: views are found first, listeners are attached, and
 * each bind stores the message in messageModel for those listeners to read later. Tapping the card
 * starts playback through PlayerActivity using the content's title, source and image. Tapping the
 * avatar opens the adviser page when the sender maps to a consultant. A long press offers collect.
 * An empty body is replaced with a fixed string.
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
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.player.PlayerActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

public class ChatSportReceiveItem extends BaseChatItem<MessagesBean> {

    /**
     * Set by handleData and read by the listeners only when a click happens. It is null before the
     * first bind, so every handler checks it.
     */
    MessagesBean messageModel;
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivImg;
    TextView tvChatcontent;
    /**
     * Used as the context for strings, dialogs and playback, and cast to BaseCompatActivity for
     * the adviser route.
     */
    Activity activity;

    public ChatSportReceiveItem(Activity activity, List<SenderBean> senderBeans, List<MessagesBean>
            messagesBeans) {
        super(activity, senderBeans, messagesBeans);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_sport_receive;
    }

    @Override
    public void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void setViews() {
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the message and its content are checked, so a tap before binding, or on a
                // message without content, starts nothing.
                if (messageModel != null) {
                    ContentBean content = messageModel.content;
                    if (content != null) {
                        // Passes title, source and image straight from the content. The player
                        // receives them exactly as they were stored in the message.
                        PlayerActivity.play(activity, content.title, content.source, content.image);
                    }
                }
            }
        });
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    int consultantId = getConsultantId(messageModel.sender_id);
                    // A consultant id of 0 means no adviser is linked, so no screen opens.
                    if (consultantId != 0) {
                        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity")
                                .withParams("ADVISER_ID", consultantId).open();
                    }
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A single-entry menu, so only position 0 maps to collect.
                final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // The collect request goes through iChat, and a null iChat turns
                                // the choice into a no-op.
                                if (messageModel != null && iChat != null) {
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Returns true so the long press is consumed and the tap-to-play handler is not
                // triggered too.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        // Stored first so the listeners use this message from now on.
        this.messageModel = messagesBean;
        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvTitle.setText(messagesBean.content.title);
        // TextUtils.isEmpty covers both null and zero-length bodies. In either case the
        // chat_sport_body string is shown, so the text line is never left blank.
        if (TextUtils.isEmpty(messagesBean.content.body)) {
            tvChatcontent.setText(activity.getString(R.string.chat_sport_body));
        } else {
            tvChatcontent.setText(messagesBean.content.body);
        }
        ImageLoader.loadImage(messagesBean.content.image, ivImg);

        // When no time header is wanted, the view is hidden with GONE, so a reused row drops an
        // older timestamp.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
