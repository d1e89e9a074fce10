/*
 * Shows an incoming numeric question and collects the answer in a dialog. handleContentView fills
 * the title and description, shows the skip area only when content.skip is set, and hides the
 * answer area when content.close is set. Tapping the description opens an AlertDialog whose
 * EditText takes digits, or digits with a decimal point when content.point is set. The field is
 * prefilled with default_value and labelled with content.unit. The positive button parses the
 * input, rejects values outside content.min to content.max with a toast, and otherwise sends the
 * answer through iChat with TMD in echo_template replaced by the raw input.
 */
package com.veldatia.niceplus.client.ui.adapter.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;

import java.util.List;

public class ItemNumberReceiver extends ItemBaseReceiver implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvDescription;
    private View viewContent;
    private View viewSubmit;

    private MessagesBean mMessage;
    private View viewOperate;

    public ItemNumberReceiver(Context context, List<MessagesBean> messageList,
                              List<SenderBean> senderList) {
        super(context, messageList, senderList);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_chat_number;
    }

    @Override
    public void setContentViews() {
        tvDescription.setOnClickListener(this);
        viewSubmit.setOnClickListener(this);
    }

    @Override
    public void bindContentViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        viewContent = view.findViewById(R.id.viewContent);
        viewSubmit = view.findViewById(R.id.viewSubmit);
        viewOperate = view.findViewById(R.id.viewOperate);
    }

    @Override
    public void handleContentView(MessagesBean msg, int position) {
        mMessage = msg;
        tvTitle.setText(msg.content.title);
        tvDescription.setText(msg.content.text);

        // 跳过按钮
        viewOperate.setVisibility(mMessage.content.skip ? View.VISIBLE : View.GONE);

        // close or not
        viewContent.setVisibility(msg.content.close ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDescription:
                showAlertDialog();
                break;
        }
    }

    private void showAlertDialog() {
        // Inflated with a null parent because the AlertDialog provides the container through
        // setView.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_chat_input, null);
        final EditText etContent = (EditText) view.findViewById(R.id.etContent);
        TextView tvText = (TextView) view.findViewById(R.id.tvText);
        TextView tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        final ContentBean content = mMessage.content;
        tvText.setText(content.text);
        tvUnit.setText(content.unit);
        // content.point chooses the keyboard. TYPE_CLASS_NUMBER alone accepts digits only; adding
        // TYPE_NUMBER_FLAG_DECIMAL also allows a decimal point.
        int inputType = content.point ? InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER;
        etContent.setInputType(inputType);

        etContent.setText(content.default_value);
        // setRawInputType applies the type again after setText without changing the field's other
        // state, so the prefilled default stays.
        etContent.setRawInputType(inputType);

        // setCancelable(true) lets the back key dismiss the dialog without sending anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setCancelable(true).setView(view).setTitle(mMessage.content.text)
                .setPositiveButton(mContext.getString(R.string.robot_chat_submit),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                int talkId = mMessage.talk_id;
                                String echoText = content.echo_template;
                                // The raw string, not the parsed float, goes into the echo and the
                                // answer, so "5.0" is sent as typed rather than as 5.
                                String inputValue = etContent.getText().toString();
                                try {
                                    // Bounds are inclusive: with min 30 and max 200, both 30 and
                                    // 200 pass, while 29.9 shows the range toast and returns
                                    // without sending.
                                    float value = Float.parseFloat(inputValue);
                                    if (value > content.max || value < content.min) {
                                        // %.1f shows each limit with one decimal, so min 30 and
                                        // max 200 appear as 30.0 ~ 200.0.
                                        String text = String.format("可输入范围为: %.1f ~ %.1f", content
                                                .min, content.max);
                                        ToastUtils.showLong(text);
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Input that parseFloat cannot read, such as an empty field or
                                    // a lone ".", throws here. The click then returns with no
                                    // toast and no answer sent.
                                    e.printStackTrace();
                                    return;
                                }

                                echoText = echoText.replace("TMD", inputValue);
                                int parentId = mMessage.id;
                                MessagesBean msg = MessagesBean.generateAnswerRobot(talkId,
                                        echoText, inputValue, parentId);

                                SendMsgModel model = SendMsgModel.generateAnswerRobotMsgModel
                                        (talkId, echoText, inputValue, parentId);

                                // The positive button closes the dialog after this listener
                                // returns, whether or not the value was accepted, so a rejected
                                // entry must be typed again in a new dialog.
                                iChat.sendMsg(msg, model);
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.robot_chat_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });

        AlertDialog alertDialog = builder.create();

        // The keyboard is requested only once the dialog is on screen, because the EditText must
        // belong to a shown window for showSoftInput to take effect.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        alertDialog.show();

        // Called after show(). Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the
        // dialog window take focus and receive the soft keyboard for the EditText.
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
