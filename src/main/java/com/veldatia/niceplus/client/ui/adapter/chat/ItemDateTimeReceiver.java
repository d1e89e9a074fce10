/*
 * Shows an incoming date question with a title and a tappable description. A tap opens a
 * DatePickerDialog preset to the message's default_value, and picking a date sends an answer
 * through iChat. The answer carries the picked date as its value and echo_template, with TMD
 * replaced, as its display text. talk_id and the question's id (as parent) link the answer to the
 * question. mMessage is set in handleContentView, so the click path depends on handleData having
 * run.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.util.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemDateTimeReceiver extends ItemBaseReceiver implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvDescription;
    private View viewContent;

    private MessagesBean mMessage;

    public ItemDateTimeReceiver(Context context, List<MessagesBean> messageList,
                                List<SenderBean> senderList) {
        super(context, messageList, senderList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_date_time;
    }

    @Override
    public void setContentViews() {
        tvDescription.setOnClickListener(this);
    }

    @Override
    public void bindContentViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
    }

    @Override
    public void handleContentView(MessagesBean msg, int position) {
        mMessage = msg;
        tvTitle.setText(msg.content.title);
        tvDescription.setText(msg.content.text);
    }

    @Override
    public void onClick(View v) {
        // Only the description is registered as a click target in setContentViews, so it is the
        // only case handled.
        switch (v.getId()) {
            case R.id.tvDescription:
                showAlertDialog();
                break;
        }
    }

    private void showAlertDialog() {
        // TODO default_value 可能是空值
        Date date = DateFormatUtils.parseFromString(mMessage.content.default_value, "yyyy-MM-dd");
        // The parsed default goes into a Calendar only to split it into year, zero-based month and
        // day for the dialog's first selection. Calendar's month index matches what
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(mContext,

                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int
                            dayOfMonth) {
                        // monthOfYear is zero-based
                        String date = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                        // The date string is not zero-padded: the fifth day of the third month is
                        // written with month 3 and day 5.
                        int talkId = mMessage.talk_id;
                        // TMD in echo_template becomes the picked date, as for the other kinds.
                        String echoText = mMessage.content.echo_template.replace("TMD", date);
                        int parentId = mMessage.id;

                        // The same four values build two objects: a MessagesBean and a
                        // SendMsgModel. Both are passed together to iChat.sendMsg.
                        MessagesBean msg = MessagesBean.generateAnswerRobot(talkId, echoText, date,
                                parentId);

                        SendMsgModel model = SendMsgModel.generateAnswerRobotMsgModel(talkId,
                                echoText, date, parentId);

                        iChat.sendMsg(msg, model);
                    }
                },

                year,

                monthOfYear,

                dayOfMonth);
        datePicker.show();
    }
}
