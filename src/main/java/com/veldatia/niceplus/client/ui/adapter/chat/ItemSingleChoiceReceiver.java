/*
 * Renders a received chat message that offers a single choice, and turns a tapped option into a
 * reply. handleContentView stores the message and fills the title and option list, and the
 * listener set in setContentViews reads that stored message when an option is picked. The reply is
 * built twice from the same talk id, echo text, option value and parent id, once as a MessagesBean
 * and once as a SendMsgModel, and both go to iChat.sendMsg. setContentViews and handleContentView
 * use the views that bindContentViews looks up, so it must run before them.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.widgets.ChatSingleChoiceView;

import java.util.List;

public class ItemSingleChoiceReceiver extends ItemBaseReceiver {

    private TextView tvTitle;
    private ChatSingleChoiceView chatSingleChoiceView;
    /**
     * The message last passed to handleContentView; the click listener reads it at tap time, so a
     * recycled row replies to whichever message it currently shows, and it must be set before any
     * click.
     */
    private MessagesBean mMessage;

    public ItemSingleChoiceReceiver(Context context, List<MessagesBean> messageList, List<SenderBean> senderList) {
        super(context, messageList, senderList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_single_choice;
    }

    @Override
    public void setContentViews() {
        chatSingleChoiceView.setOnItemClickListener(new ChatSingleChoiceView.OnItemClickListener() {
            @Override
            public void onItemClick(String value, String text, String echo) {
                // the "TMD" placeholder in the echo is replaced by the chosen option's text
                int talkId = mMessage.talk_id;
                // The choice message's own id is passed as the reply's parent id, and the same
                // four values go into both reply objects so the shown reply and the sent payload
                // match.
                int parentId = mMessage.id;
                String echoText = echo.replace("TMD", text);
                MessagesBean answerRobot = MessagesBean.generateAnswerRobot(talkId, echoText, value, parentId);
                SendMsgModel answerRobotMsgModel = SendMsgModel.generateAnswerRobotMsgModel(talkId, echoText, value, parentId);
                iChat.sendMsg(answerRobot,answerRobotMsgModel);
            }
        });
    }

    @Override
    public void bindContentViews(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        chatSingleChoiceView = (ChatSingleChoiceView) rootView.findViewById(R.id.chatSingleChoiceView);
    }

    @Override
    public void handleContentView(MessagesBean message, int position) {
        mMessage = message;
        tvTitle.setText(message.content.title);
        chatSingleChoiceView.setDataList(message.content.items);
        // When content.close is true the option list is hidden and only the title stays, so a
        // closed choice can no longer be answered from this row.
        chatSingleChoiceView.setVisibility(message.content.close ? View.GONE : View.VISIBLE);
    }

}
