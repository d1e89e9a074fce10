/*
 * Renders a received plain-text chat message, with a linkified body, the sender's avatar and an
 * optional time header. bindViews finds the views, setViews attaches the listeners, and handleData
 * stores the message in messageModel and fills the views. The listeners read messageModel at click
 * time. Tapping the avatar does two separate checks. It opens the adviser page when the sender
 * maps to a consultant, and it opens the robot home screen when the message's talk appears in the
 * cached home talk list as a robot talk. A long press on the text offers copy and collect.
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
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemBaseReceiver;
import com.veldatia.niceplus.client.util.ClipboardUtils;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.client.util.linkify.LinkifyUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

import java.util.List;

public class ChatTextReceiveItem extends BaseChatItem<MessagesBean> {
    /**
     * Set by handleData and read by the listeners when they fire. It is null until the first bind,
     * which the avatar handler and the collect branch check for.
     */
    MessagesBean messageModel;
    private TextView timestamp;
    private ImageView ivUserhead;
    private RelativeLayout bubble;
    private TextView tvChatcontent;
    /**
     * Cache wrapper created in the constructor. The avatar handler reads the home talk list from
     * it on each tap.
     */
    private ACacheWrapper mCache;

    public ChatTextReceiveItem(Activity activity, List<SenderBean> senderBeans, List<MessagesBean> messagesBeans) {
        super(activity, senderBeans, messagesBeans);
        // mCache has no initializer, so this check always passes and each item builds its own
        // ACacheWrapper from the activity.
        if (mCache == null) {
            mCache = new ACacheWrapper(activity);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_text_received;
    }

    @Override
    public void bindViews(View view) {
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserhead = (ImageView) view.findViewById(R.id.iv_userhead);
        bubble = (RelativeLayout) view.findViewById(R.id.bubble);
        tvChatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void setViews() {
        ivUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageModel != null) {
                    int consultantId = getConsultantId(messageModel.sender_id);
                    // A consultant id of 0 means there is no adviser to open, and the check then
                    // moves on to the robot talk lookup below.
                    if (consultantId != 0) {
                        ((BaseCompatActivity) activity).getActivityRoute("activity://MyAdviserActivity")
                                .withParams("ADVISER_ID", consultantId).open();
                    }
                    // Read on each tap, so it reflects what the cache holds at that moment. A null
                    // list skips the robot check entirely.
                    List<TalksModel.TalksBean> talksBeans = mCache.getHomeTalkList();
                    if (talksBeans != null) {
                        // Runs whether or not the adviser route above opened. A match needs both
                        // the same talk id and the robot talk type.
                        for (TalksModel.TalksBean talksBean : talksBeans) {
                            // talk type 4 is the robot talk
                            if (messageModel.talk_id == talksBean.id
                                    && talksBean.talk_type == TalksModel.TALK_TYPE_ROBOT_USER) {
                                ItemBaseReceiver.startToRobotHome(activity);
                            }
                        }
                    }
                }
            }
        });
        // The long press is attached to the text view rather than the bubble. Its menu has two
        // entries whose indexes match the switch below: 0 is copy and 1 is collect.
        tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final String[] mStringItems = {activity.getString(R.string.chat_msg_copy), activity
                        .getString(R.string.chat_msg_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Copies what the text view currently shows rather than
                                // messageModel's body, then confirms with a toast.
                                ClipboardUtils.copyText(activity, tvChatcontent.getText());
                                ToastUtils.showToast(activity.getString(R.string.copy_success));
                                break;
                            case 1:
                                // Collect is handed to iChat and skipped when either the message
                                // or iChat is null.
                                if (messageModel != null && iChat != null) {
                                    iChat.collectMessage(messageModel.id);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Consuming the long press keeps it from also being treated as a plain click on
                // the text.
                return true;
            }
        });
    }

    @Override
    public void handleData(MessagesBean messagesBean, int position) {
        // Stored before the views are filled so the listeners target this message.
        this.messageModel = messagesBean;
        ImageLoader.loadCircleAvatar(getAvatarWithId(messagesBean.sender_id), ivUserhead);
        tvChatcontent.setText(messagesBean.content.body);
        // Runs after setText because it works on the text view it is given and must see the new
        // body.
        LinkifyUtil.addLinks(tvChatcontent);

        // Hidden with GONE when no header is wanted, so a reused row does not show the previous
        // message's time.
        if (isShowMessageTime(position, messagesBean.created_at)) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(DateFormatUtils.dateString2String(messagesBean.created_at));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }
}
