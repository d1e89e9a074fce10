/*
 * Vertical form that shows one checkbox per choice inside viewItemContent, plus a submit button.
 * On submit it gathers the checked items' values and texts and passes them to an OnSubmitListener
 * as two joined strings. Each checkbox carries its choice's value, text and echo template as keyed
 * tags; setDataList sets them when it rebuilds the list and a btSubmit click reads them back, so
 * the view keeps no separate selection state.
 */
package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.ContentBean;

import java.util.List;

public class ChatMultiChoiceView extends LinearLayout implements View.OnClickListener {
    private List<ContentBean.ChoiceItem> mDataList;

    private LinearLayout viewItemContent;

    private OnSubmitListener mListener;

    public ChatMultiChoiceView(Context context) {
        this(context, null);
    }

    public ChatMultiChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMultiChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children here, so viewItemContent
        // and btSubmit can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_multi_choice, this);
        viewItemContent = (LinearLayout) findViewById(R.id.viewItemContent);
        View btSubmit = findViewById(R.id.btSubmit);
        // Only the submit button uses this listener; each checkbox toggles by itself.
        btSubmit.setOnClickListener(this);
    }

    public void setDataList(List<ContentBean.ChoiceItem> data) {
        this.mDataList = data;
        refreshView();
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mListener = listener;
    }

    private void refreshView() {
        // A null or empty list returns early and leaves the existing checkboxes and their checked
        // states in place.
        if (null != mDataList && mDataList.size() > 0) {
            viewItemContent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ContentBean.ChoiceItem item : mDataList) {
                View itemView = inflater.inflate(R.layout.view_chat_multi_choice_item, null);
                CheckBox cbItem = (CheckBox) itemView.findViewById(R.id.cbItem);
                cbItem.setText(item.text);
                cbItem.setTag(R.id.robot_chat_value, item.value);
                cbItem.setTag(R.id.robot_chat_text, item.text);
                cbItem.setTag(R.id.robot_chat_echo, item.echo_template);

                viewItemContent.addView(itemView);
            }
            viewItemContent.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            StringBuilder valueBuilder = new StringBuilder();
            StringBuilder textBuilder = new StringBuilder();
            // Children are walked in display order, which is the list order, so the joined strings
            // keep the order of the data.
            for (int i = 0; i < viewItemContent.getChildCount(); i++) {
                CheckBox cbItem = (CheckBox) viewItemContent.getChildAt(i).findViewById(R.id.cbItem);
                if (cbItem.isChecked()) {
                    // Each checked value is followed by an ASCII comma, and each text by a
                    // full-width comma.
                    String value = cbItem.getTag(R.id.robot_chat_value).toString();
                    valueBuilder.append(value).append(",");

                    String text = cbItem.getTag(R.id.robot_chat_text).toString();
                    textBuilder.append(text).append("，");
                }
            }
            // With nothing checked the listener still runs, with two empty strings.
            if (valueBuilder.length() == 0) {
                mListener.onSubmit("", "");
            } else {
                String valueString = valueBuilder.toString();
                // Cuts the one trailing separator: checked values a and c give "a,c," and then
                // "a,c". The full-width comma is also a single char, so the same one-char cut
                // works on the text string.
                valueString = valueString.substring(0, valueString.length() - 1);
                String textValue = textBuilder.toString();
                textValue = textValue.substring(0, textValue.length() - 1);
                mListener.onSubmit(valueString, textValue);
            }
        }
    }

    public interface OnSubmitListener {

        void onSubmit(String value, String text);
    }

}
