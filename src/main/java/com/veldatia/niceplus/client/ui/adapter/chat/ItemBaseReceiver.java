/*
 * Base for incoming chat rows. It inflates the shared receiver frame and nests the subclass's
 * content layout inside the bubble. For each message it decides whether to show a timestamp, loads
 * the sender's avatar and hands the message to handleContentView. The adapter is expected to call
 * bindViews, then setViews, then handleData, because setViews and handleData use the views that
 * bindViews finds. mMessage holds the last bound message, which the avatar click checks before
 * opening a web page in BrowserActivity.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.BlackTech;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.ImageLoader;

import java.util.List;

public abstract class ItemBaseReceiver extends ItemBase {

    /**
     * Shared list from the adapter. It is read by position and also written, because
     * isShowMessageTime sets show_time on the first entry.
     */
    protected List<MessagesBean> mMessageList;
    /**
     * Maps a message's sender_id to an avatar_url; it may be null or empty.
     */
    protected List<SenderBean> mSenderList;

    protected Context mContext;

    protected MessagesBean mMessage;

    protected ImageView ivUserHead;

    private TextView tvTimestamp;

    protected RelativeLayout viewContent;

    public ItemBaseReceiver(Context context, List<MessagesBean> messageList,
                            List<SenderBean> senderList) {
        mContext = context;
        mMessageList = messageList;
        mSenderList = senderList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_base_receiver;
    }

    @Override
    public void bindViews(View view) {
        tvTimestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserHead = (ImageView) view.findViewById(R.id.iv_userhead);
        viewContent = (RelativeLayout) view.findViewById(R.id.bubble);
        // The content layout becomes a child of the bubble. bindContentViews then runs on the
        // whole row, so subclasses can find their own views and also adjust ivUserHead or
        // viewContent.
        LayoutInflater.from(mContext).inflate(getContentLayoutResId(), viewContent);
        bindContentViews(view);
    }

    @Override
    public void setViews() {
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mMessage stays null until handleData has run once, so a tap before any binding
                // does nothing.
                if (mMessage != null) {
                    startToRobotHome(mContext);
                }
            }
        });
        setContentViews();
    }

    @Override
    public void handleData(MessagesBean msg, int position) {
        mMessage = msg;
        if (isShowMessageTime(position, msg.created_at)) {
            tvTimestamp.setVisibility(View.VISIBLE);
            tvTimestamp.setText(DateFormatUtils.dateString2String(msg.created_at));
        } else {
            tvTimestamp.setVisibility(View.GONE);
        }

        ImageLoader.loadCircleAvatar(getAvatarWithId(msg), ivUserHead);
        handleContentView(msg, position);
    }

    /**
     * Searches mSenderList in order and returns the avatar_url of the first sender whose id equals
     * sender_id. It returns an empty string when the list is null, empty or has no match; for
     * example, sender_id 7 with senders 3 and 5 gives an empty string.
     */
    public String getAvatarWithId(MessagesBean messagesBean) {
        if (mSenderList == null || mSenderList.size() == 0) {
            return "";
        }
        int senderId = messagesBean.sender_id;
        for (SenderBean item : mSenderList) {
            if (item.id == senderId) {
                return item.avatar_url;
            }
        }
        return "";
    }

    // 判断是否显示消息时间
    public boolean isShowMessageTime(int position, String createdAt) {
        // A missing created_at never shows a time. Otherwise the time shows when the message is
        // already flagged show_time, or when it is the first row, which is also flagged. A later
        // row shows it only when DateFormatUtils.isBetweenFiveMinute returns false for the
        // previous row's created_at and this one's; at position 3, for example, the check is
        // against position 2.
        if (TextUtils.isEmpty(createdAt)) {
            return false;
        } else {
            MessagesBean currentMsg = mMessageList.get(position);
            if (currentMsg.show_time) {
                return true;
            } else {
                if (position == 0) {
                    // Writing the flag into the shared list means the earlier show_time check
                    // answers true for this row on later rebinds.
                    mMessageList.get(position).show_time = true;
                    return true;
                } else if (mMessageList.size() < position) {
                    return true;
                } else {
                    MessagesBean lastMsg = mMessageList.get(position - 1);
                    return !DateFormatUtils.isBetweenFiveMinute(lastMsg.created_at, createdAt);
                }
            }
        }
    }

    /**
     * Builds the chatbot page address from a fixed base and a host suffix chosen by
     * BlackTech.getApiEnvironment ("QA", "RC" or any other value). It appends the AccountUtils
     * token as a query parameter and opens the result through BrowserActivity.comeOnBaby, with an
     * empty string as the second argument. A null context falls back to the application context.
     */
    public static void startToRobotHome(Context context) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://nicex");
        String env = BlackTech.getApiEnvironment();
        if ("QA".equals(env)) {
            sb.append(".iboohee.cn");
        } else if ("RC".equals(env)) {
            sb.append("-rc.iboohee.cn");
        } else {
            sb.append(".veldatia.com");
        }
        sb.append("/api/v1/chatbots.html?token=");
        sb.append(AccountUtils.getToken());
        BrowserActivity.comeOnBaby(context, "", sb.toString());
    }
}
