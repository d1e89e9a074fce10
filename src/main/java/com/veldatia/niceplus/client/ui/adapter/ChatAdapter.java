/*
 * Turns a list of chat messages into list rows in two steps: each message is first reduced to an
 * item-type string, then the row item for that string is built. getItemType picks the string from
 * the message type and from whether sender_id matches the current chat id. createItem maps the
 * string to one of two row families, the BaseChatItem rows or the ItemBase rows from the chat
 * package. The activity, senders and message list are shared with every row created, and the
 * setter values reach only rows created after the setters run.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemAnswerSender;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemBase;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemConsultantReceiver;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemDateTimeReceiver;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemMultiChoiceReceiver;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemNumberReceiver;
import com.veldatia.niceplus.client.ui.adapter.chat.ItemSingleChoiceReceiver;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;

import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class ChatAdapter extends CommonAdapter<MessagesBean> {

    /**
     * Passed to CommonAdapter as the number of view types. It must stay at least the number of
     * distinct strings getItemType can return, which is 24 with the current cases: eleven
     * send/receive pairs plus the service SKU and rich text receive types.
     */
    private static final int viewTypeCount = 50;
    private Activity activity;
    private List<SenderBean> senders;
    private SendMsgUseCase sendUseCase;
    private List<MessagesBean> messages;

    /**
     * Read once, when the adapter is constructed. A later change of the chat id does not change
     * how this adapter classifies rows.
     */
    private int userId = AccountUtils.getChatId();
    private IChat iChat;

    /**
     * data may be null, as its annotation allows. It is handed to the base adapter and also kept
     * as messages, the same reference every row item receives.
     */
    public ChatAdapter(@Nullable List<MessagesBean> data, List<SenderBean> senders,
                       Activity activity) {
        super(data, viewTypeCount);
        this.messages = data;
        this.senders = senders;
        this.activity = activity;
    }

    /**
     * Only items created after this call get the use case; rows already built keep the value,
     * possibly null, they were constructed with. Only the text, image and default send items take
     * it.
     */
    public void setSendUseCase(SendMsgUseCase sendUseCase) {
        this.sendUseCase = sendUseCase;
    }

    /**
     * Rows created before this call are not updated, because createItem hands the callback to a
     * new item only when it is already non-null.
     */
    public void setiChat(IChat iChat) {
        this.iChat = iChat;
    }

    /**
     * Each case compares sender_id with userId to choose the send or receive variant. For example,
     * an image message whose sender_id equals userId yields ITEM_IMAGE_SEND, and from anyone else
     * ITEM_IMAGE_RECEIVE. Message types not listed fall to the default pair, so every message gets
     * some type.
     */
    @Override
    public Object getItemType(MessagesBean messagesBean) {
        String type;
        switch (messagesBean.message_type) {
            case ChatConstants.MESSAGE_TYPE_TEXT:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_TEXT_SEND :
                        ChatConstants.ITEM_TEXT_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_IMAGE:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_IMAGE_SEND :
                        ChatConstants.ITEM_IMAGE_RECEIVE;
                break;
            // Service SKU and rich text messages always use the receive variant, whoever sent
            // them.
            case ChatConstants.MESSAGE_TYPE_SERVICE_SKU:
                type = ChatConstants.ITEM_SERVICE_SKU_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_RICH_TEXT:
                type = ChatConstants.ITEM_RICH_TEXT_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_PRODUCT:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_PRODUCT_SEND :
                        ChatConstants.ITEM_PRODUCT_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_SPORT:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_SPORT_SEND :
                        ChatConstants.ITEM_SPORT_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_ROBOT:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_ROBOT_SEND :
                        ChatConstants.ITEM_ROBOT_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_SINGLE_CHOICE:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_SINGLE_CHOICE_SEND :
                        ChatConstants.ITEM_SINGLE_CHOICE_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_MULTI_CHOICE:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_MULTI_CHOICE_SEND :
                        ChatConstants.ITEM_MULTI_CHOICE_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_NUMBER:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_NUMBER_SEND :
                        ChatConstants.ITEM_NUMBER_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_DATETIME:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_DATETIME_SEND :
                        ChatConstants.ITEM_DATETIME_RECEIVE;
                break;
            case ChatConstants.MESSAGE_TYPE_CONSULTANT:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_CONSULTANT_SEND :
                        ChatConstants.ITEM_CONSULTANT_RECEIVE;
                break;
            // Renders with the same item classes as MESSAGE_TYPE_MULTI_CHOICE.
            case ChatConstants.MESSAGE_TYPE_MEMO:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_MULTI_CHOICE_SEND :
                        ChatConstants.ITEM_MULTI_CHOICE_RECEIVE;
                break;
            default:
                type = messagesBean.sender_id == userId ? ChatConstants.ITEM_DEFAULT_SEND :
                        ChatConstants.ITEM_DEFAULT_RECEIVE;
        }
        return type;
    }

    /**
     * The cast relies on getItemType returning strings. Most cases fill either baseChatItem or
     * baseItem and fall through to the callback hookup below. The answer-sender case returns at
     * once and so never receives iChat. A string with no case throws IllegalArgumentException.
     */
    @Override
    @NonNull
    public AdapterItem createItem(Object type) {
        BaseChatItem baseChatItem = null;
        ItemBase baseItem = null;
        switch ((String) type) {

            case ChatConstants.ITEM_TEXT_SEND:
                baseChatItem = new ChatTextSendItem(activity, senders, messages, sendUseCase);
                break;
            case ChatConstants.ITEM_TEXT_RECEIVE:
                baseChatItem = new ChatTextReceiveItem(activity, senders, messages);
                break;

            case ChatConstants.ITEM_IMAGE_SEND:
                baseChatItem = new ChatImageSendItem(activity, senders, messages, sendUseCase);
                break;
            case ChatConstants.ITEM_IMAGE_RECEIVE:
                baseChatItem = new ChatImageReceiveItem(activity, senders, messages);
                break;

            case ChatConstants.ITEM_PRODUCT_SEND:
                baseChatItem = new ChatProductSendItem(activity, senders, messages);
                break;

            case ChatConstants.ITEM_PRODUCT_RECEIVE:
                baseChatItem = new ChatProductReceiveItem(activity, senders, messages);
                break;

            case ChatConstants.ITEM_SPORT_SEND:
                baseChatItem = new ChatSportSendItem(activity, senders, messages);
                break;
            case ChatConstants.ITEM_SPORT_RECEIVE:
                baseChatItem = new ChatSportReceiveItem(activity, senders, messages);
                break;

            case ChatConstants.ITEM_RICH_TEXT_RECEIVE:
                baseChatItem = new ChatRichTextReceiveItem(activity, senders, messages);
                break;
            case ChatConstants.ITEM_SERVICE_SKU_RECEIVE:
                baseChatItem = new ChatServiceReceiveItem(activity, senders, messages);
                break;

            // A robot answer from someone else and consultant cards sent by the user get the
            // default rows.
            case ChatConstants.ITEM_ROBOT_RECEIVE:
            case ChatConstants.ITEM_DEFAULT_RECEIVE:
                baseChatItem = new ChatDefaultReceiveItem(activity, senders, messages);
                break;
            case ChatConstants.ITEM_CONSULTANT_SEND:
            case ChatConstants.ITEM_DEFAULT_SEND:
                baseChatItem = new ChatDefaultSendItem(activity, senders, messages, sendUseCase);
                break;

            // Messages the user sent as robot, single choice, multi choice, number or datetime
            // answers share one ItemAnswerSender row, which gets only the activity and the
            // messages.
            case ChatConstants.ITEM_SINGLE_CHOICE_SEND:
            case ChatConstants.ITEM_MULTI_CHOICE_SEND:
            case ChatConstants.ITEM_NUMBER_SEND:
            case ChatConstants.ITEM_DATETIME_SEND:
            case ChatConstants.ITEM_ROBOT_SEND:
                return new ItemAnswerSender(activity, messages);
            // The ItemBase receivers take messages before senders, the reverse of the BaseChatItem
            // constructors' argument order.
            case ChatConstants.ITEM_SINGLE_CHOICE_RECEIVE:
                baseItem = new ItemSingleChoiceReceiver(activity, messages, senders);
                break;
            case ChatConstants.ITEM_MULTI_CHOICE_RECEIVE:
                baseItem = new ItemMultiChoiceReceiver(activity, messages, senders);
                break;
            case ChatConstants.ITEM_NUMBER_RECEIVE:
                baseItem = new ItemNumberReceiver(activity, messages, senders);
                break;
            case ChatConstants.ITEM_DATETIME_RECEIVE:
                baseItem = new ItemDateTimeReceiver(activity, messages, senders);
                break;
            case ChatConstants.ITEM_MEMO_RECEIVE:
                break;
            case ChatConstants.ITEM_CONSULTANT_RECEIVE:
                baseItem = new ItemConsultantReceiver(activity, messages, senders);
                break;
            case ChatConstants.ITEM_MEMO_SEND:
                break;

            default:
                throw new IllegalArgumentException("不合法的type");
        }
        // baseItem is checked first; otherwise the BaseChatItem is returned. The two families name
        // their setter differently (setIChat and setiChat). iChat is attached only when setiChat
        // has already supplied one.
        AdapterItem adapterItem;
        if (baseItem != null) {
            adapterItem = baseItem;
            if (this.iChat != null)
                baseItem.setIChat(iChat);
        } else {
            adapterItem = baseChatItem;
            if (this.iChat != null)
                baseChatItem.setiChat(this.iChat);
        }
        return adapterItem;
    }
}
