/*
 * Shows an incoming multiple-choice question: a title plus a ChatMultiChoiceView built from the
 * message's items, hidden once content.close is set. On submit, an empty value shows a toast
 * asking for at least one choice. Otherwise the answer is sent through iChat with value as its
 * payload and text substituted for TMD in echo_template.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.widgets.ChatMultiChoiceView;

import java.util.List;

public class ItemMultiChoiceReceiver extends ItemBaseReceiver {

    private TextView tvTitle;
    private ChatMultiChoiceView chatMultiChoiceView;

    public ItemMultiChoiceReceiver(Context context, List<MessagesBean> messageList,
                                   List<SenderBean> senderList) {
        super(context, messageList, senderList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_multi_choice;
    }

    @Override
    public void setContentViews() {
        chatMultiChoiceView.setOnSubmitListener(new ChatMultiChoiceView.OnSubmitListener() {
            @Override
            public void onSubmit(String value, String text) {
                // value and text both come from ChatMultiChoiceView. value is what the answer
                // carries; text only fills the echo shown to the user.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToast("至少选择一项");
                } else {
                    // mMessage is the message last bound to this row, so talk_id and its id tie
                    // the answer to the question currently shown here.
                    int talkId = mMessage.talk_id;
                    int parentId = mMessage.id;
                    String echoText = mMessage.content.echo_template.replace("TMD", text);
                    MessagesBean msg = MessagesBean.generateAnswerRobot(
                            talkId, echoText, value, parentId);

                    SendMsgModel model = SendMsgModel.generateAnswerRobotMsgModel(
                            talkId, echoText, value, parentId);

                    iChat.sendMsg(msg, model);
                }
            }
        });
    }

    @Override
    public void bindContentViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        chatMultiChoiceView = (ChatMultiChoiceView) view.findViewById(R.id.chatMultiChoiceView);
    }

    @Override
    public void handleContentView(MessagesBean msg, int position) {
        mMessage = msg;
        tvTitle.setText(msg.content.title);
        chatMultiChoiceView.setDataList(msg.content.items);
        // A closed question keeps its title but loses its choices, so it can no longer be
        // submitted from this row.
        chatMultiChoiceView.setVisibility(msg.content.close ? View.GONE : View.VISIBLE);
    }
}
