/*
 * Renders a received product-recommendation chat message. bindViews caches the row's views,
 * setViews attaches the bubble click, avatar click and bubble long-press handlers, and handleData
 * stores each message in messageModel and fills the row. The listeners read messageModel when they
 * fire instead of capturing an item, so a reused row acts on whichever message it last bound.
 * Tapping the bubble opens product detail, tapping the avatar opens the adviser page when the
 * sender maps to a consultant, and a long press offers one action, collecting the message.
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

/**
 * 收到产品推荐
 */
public class ChatProductReceiveItem extends BaseChatItem<MessagesBean> {
    TextView tvTitle;
    TextView timestamp;
    ImageView ivUserhead;
    RelativeLayout bubble;
    ImageView ivImg;
    TextView tvChatcontent;
    /**
     * Null until handleData first runs, which is why every listener checks it before use; a tap on
     * a row that has not been bound yet does nothing.
     */
    MessagesBean messageModel;
    /**
     * Kept here because the listeners need it for string lookups, dialogs and routing; routing
     * casts it to BaseCompatActivity, so it must be one.
     */
    Activity activity;

    public ChatProductReceiveItem(Activity activity, List<SenderBean> senders, List<MessagesBean> messages) {
        super(activity, senders, messages);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_product_receive;
    }

    /**
     * Must run before setViews, which dereferences bubble and ivUserhead as soon as it is called.
     */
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
                // Passes the product id and sale code from the message content, plus key_from_chat
                // set to true, to the product detail route.
                if (messageModel != null) {
                    ((BaseCompatActivity) activity).getActivityRoute("activity://ProductDetailActivity")
                            .withParams("EXTRA_PRODUCT_ID", messageModel.content.product_id)
                            .withParams("EXTRA_SALE_CODE", messageModel.content.sale_code)
                            .withParams("key_from_chat", true)
                            .open();
                }
            }
        });
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageModel != null) {
                    int consultantId = getConsultantId(messageModel.sender_id);
                    // A consultant id of 0 is treated as no consultant, so tapping the avatar of a
                    // sender that maps to none does nothing.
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
                        // Dismisses before acting, so the menu closes even when messageModel or
                        // iChat is null and nothing is collected.
                        dialog.dismiss();
                        switch (position) {
                            // The dialog is built from a one-entry array, so position 0 is the
                            // only item that can be picked.
                            case 0:
                                if (messageModel != null && iChat != null) {
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the bubble's click listener does not
                // also fire and open product detail.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean item, int position) {
        messageModel = item;
        ImageLoader.loadCircleAvatar(getAvatarWithId(item.sender_id), ivUserhead);
        tvTitle.setText(item.content.title);
        // A null or empty body falls back to the chat_product_body string resource, so the text
        // view never keeps a previous message's body.
        if (TextUtils.isEmpty(item.content.body)) {
            tvChatcontent.setText(activity.getString(R.string.chat_product_body));
        } else {
            tvChatcontent.setText(item.content.body);
        }
        ImageLoader.loadImage(item.content.image, ivImg);
        // isShowMessageTime decides from the row position and creation time whether this row shows
        // a time header; GONE removes the view from layout so no empty gap is left.
        if (isShowMessageTime(position, item.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(item.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
