/*
 * Renders a received chat message that carries a service card, showing its title, body, image, the
 * sender's avatar and an optional time header. bindViews looks up the row's views, setViews
 * attaches the listeners, and handleData fills the views for one message and stores it in
 * messageModel. The listeners therefore act on whichever message was bound last. bindViews has to
 * run before setViews and handleData, because both use the views it finds. Tapping the card opens
 * the service detail screen, tapping the avatar opens the sender's adviser page when one is known,
 * and a long press offers a single collect action.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

public class ChatServiceReceiveItem extends BaseChatItem<MessagesBean> {
    /**
     * Set by handleData and read by the listeners only when a click happens, so a reused row acts
     * on its current message. It stays null until the first bind, and each click handler checks
     * for that.
     */
    MessagesBean messageModel;
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivImg;
    TextView tvChatcontent;
    /**
     * Kept as an Activity so the handlers can cast it to BaseCompatActivity for routing and can
     * use it as the context for strings and dialogs.
     */
    Activity activity;

    public ChatServiceReceiveItem(Activity activity, List<SenderBean> senderBeans, List<MessagesBean> messagesBeans) {
        super(activity, senderBeans, messagesBeans);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_service_receive;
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
                // Ignores taps that arrive before any message is bound. The SKU id is read from
                // content, so a bound message needs non-null content here.
                if (messageModel != null) {
                    ((BaseCompatActivity) activity).getActivityRoute("activity://ServiceDetailActivity")
                            .withParams("KEY_SKU_ID", messageModel.content.service_sku_id).open();
                }
            }
        });
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    int consultantId = getConsultantId(messageModel.sender_id);
                    // A consultant id of 0 is treated as no adviser for this sender, so the tap
                    // does nothing.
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
                // The menu has one entry, so position 0 is the only selection that does anything
                // and any other position falls to the default branch.
                final String[] mStringItems = {activity.getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Collecting is handed to iChat, which is null-checked, so an item
                                // without one ignores the choice.
                                if (messageModel != null && iChat != null) {
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the bubble's plain click handler does
                // not fire as well.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        // Stored before the views are filled, so the listeners attached in setViews see this
        // message from now on.
        this.messageModel = messagesBean;
        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvTitle.setText(messagesBean.content.title);
        tvChatcontent.setText(messagesBean.content.body);
        ImageLoader.loadImage(messagesBean.content.image, ivImg);

        // isShowMessageTime decides from the row position and the creation time. When it returns
        // false, the header is set to GONE so a recycled row does not keep an earlier message's
        // timestamp.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
