/*
 * Shared base for chat row items: subclasses get the activity, the sender list and the message
 * list passed in at construction, plus an IChat callback set afterwards through setiChat. The
 * helpers look up a sender's avatar or consultant id by sender id, decide whether a time header
 * goes above a message, and set the send-status views of an own message.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.DateFormatUtils;

import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * 消息提醒适配器基类
 */

public abstract class BaseChatItem<T> implements AdapterItem<T>{


    protected Activity activity;
    protected List<SenderBean> senders;
    protected List<MessagesBean> messages;
    protected IChat iChat;
    public BaseChatItem(Activity activity, List<SenderBean> senders, List<MessagesBean> messages) {
        this.activity = activity;
        this.senders = senders;
        this.messages = messages;
    }
    /**
     * Linear search where the first sender with a matching id wins; returns an empty string when
     * the list is null, empty or has no match.
     */
    public String getAvatarWithId(int id) {
        if (senders == null || senders.size() == 0) {
            return "";
        }
        for (SenderBean sender : senders) {
            if (sender.id == id) {
                return sender.avatar_url;
            }
        }
        return "";

    }
    /**
     * Same search as getAvatarWithId, but 0 stands for no list or no matching sender.
     */
    public int getConsultantId(int id) {

        int consultant_id = 0;
        if (senders == null || senders.size() == 0) {
            return consultant_id;
        }
        for (SenderBean sender : senders) {
            if (sender.id == id) {
                consultant_id = sender.consultant_id;
                break;
            }
        }
        return consultant_id;
    }

    /**
     * 是否需要显示消息时间
     */
    public boolean isShowMessageTime(int position, String createdAt) {
        // Returns false whenever createdAt is empty; otherwise position must be a valid index,
        // since the message at it is read before any other check.
        boolean showTimeLayout = false;
        if (TextUtils.isEmpty(createdAt)) {
            return false;
        }
        MessagesBean msg = messages.get(position);
        // A message already flagged keeps its header on every later bind.
        if (msg.show_time) {
            showTimeLayout = true;
        } else {
            if (position == 0) {
                showTimeLayout = true;
                // The flag is stored on the message, so later binds of the first message take the
                // show_time branch.
                messages.get(position).show_time = true;
            } else {
                if (messages.size() < position) {
                    showTimeLayout = true;
                } else {
                    // The gap is measured from the previous message's created_at to the createdAt
                    // passed by the caller; a header shows only when the two are not within five
                    // minutes.
                    MessagesBean lastMsg = this.messages.get(position - 1);
                    showTimeLayout = !DateFormatUtils.isBetweenFiveMinute(lastMsg.created_at, createdAt);
                }
            }
        }
        return showTimeLayout;
    }
    /**
     * The send state of an own message: the progress wheel while sending, the status icon (a tap
     * on it resends) after a failure, neither once sent. A reused row may carry the other state,
     * so each known state sets both views; any other value leaves them as the previous bind did.
     */
    protected static void showSendStatus(int sendStatus, View progressBar, View msgStatus) {
        switch (sendStatus) {
            case ChatConstants.SEND_SUCCESS:
                progressBar.setVisibility(View.GONE);
                msgStatus.setVisibility(View.GONE);
                break;
            case ChatConstants.SEND_FAIL:
                progressBar.setVisibility(View.GONE);
                msgStatus.setVisibility(View.VISIBLE);
                break;
            case ChatConstants.SEND_INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                msgStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * iChat stays null until this is called.
     */
    public void setiChat(IChat iChat) {
        this.iChat = iChat;
    }


}
