/*
 * Base for outgoing chat rows, parallel to the receiver base. It inflates the shared sender frame,
 * nests the subclass's content layout in the bubble, decides per message whether to show a
 * timestamp, shows the current user's avatar and passes content to handleContentView. Calls are
 * expected in the order bindViews, setViews, handleData. Besides the bubble, subclasses can reach
 * a status icon and a progress wheel.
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
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public abstract class ItemBaseSender extends ItemBase {

    private final int mUserId = AccountUtils.getChatId();
    /**
     * Read once when the item is constructed. Every row this item binds shows this avatar,
     * whatever the message's sender_id.
     */
    private final String mAvatar = AccountUtils.getAvatarUrl();
    protected List<MessagesBean> mMessageList;
    protected Context mContext;
    protected ImageView ivMsgStatus;
    protected ProgressWheel progressBar;
    protected MessagesBean mMessage;
    private ImageView ivUserHead;
    private TextView tvTimestamp;
    private RelativeLayout viewContent;

    public ItemBaseSender(Context context, List<MessagesBean> messageList) {
        mContext = context;
        mMessageList = messageList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_chat_base_sender;
    }

    @Override
    public void bindViews(View view) {
        tvTimestamp = (TextView) view.findViewById(R.id.timestamp);
        ivUserHead = (ImageView) view.findViewById(R.id.iv_userhead);
        viewContent = (RelativeLayout) view.findViewById(R.id.bubble);
        // The status icon and progress wheel are protected for subclasses; this class only looks
        // them up.
        ivMsgStatus = (ImageView) view.findViewById(R.id.msg_status);
        progressBar = (ProgressWheel) view.findViewById(R.id.progress_bar);
        // The content layout goes inside the bubble before bindContentViews runs, so subclasses
        // can find their views anywhere in the row.
        LayoutInflater.from(mContext).inflate(getContentLayoutResId(), viewContent);
        bindContentViews(view);
    }

    @Override
    public void setViews() {
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessage != null) {
                    int id = mMessage.sender_id;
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

        ImageLoader.loadCircleAvatar(mAvatar, ivUserHead);
        handleContentView(msg, position);
    }

    // 判断是否显示消息时间
    public boolean isShowMessageTime(int position, String createdAt) {
        // Follows the same rule as the receiver base. An empty created_at hides the time, and a
        // flagged message or the first row shows it. Later rows show it only when
        // isBetweenFiveMinute returns false for the previous and current created_at.
        if (TextUtils.isEmpty(createdAt)) {
            return false;
        } else {
            MessagesBean currentMsg = mMessageList.get(position);
            if (currentMsg.show_time) {
                return true;
            } else {
                if (position == 0) {
                    // Flagging the first row in the shared list keeps its time visible on later
                    // rebinds, because the show_time check runs first.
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

}
