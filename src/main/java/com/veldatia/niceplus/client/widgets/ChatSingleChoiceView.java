/*
 * Vertical list of tappable rows, one per choice, each showing the choice text; a tap passes that
 * choice's value, text and echo template to an OnItemClickListener. The three strings are stored
 * on each row as keyed tags in refreshView and read back in onClick, so no list lookup happens at
 * tap time.
 */
package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.ContentBean;

import java.util.List;

public class ChatSingleChoiceView extends LinearLayout implements View.OnClickListener {

    private List<ContentBean.ChoiceItem> mDataList;

    private OnItemClickListener mListener;

    public ChatSingleChoiceView(Context context) {
        this(context, null);
    }

    public ChatSingleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSingleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setDataList(List<ContentBean.ChoiceItem> data) {
        this.mDataList = data;
        refreshView();
    }

    private void refreshView() {
        // A null or empty list leaves the rows already shown.
        if (null != mDataList && mDataList.size() > 0) {
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ContentBean.ChoiceItem item : mDataList) {
                View itemView = inflater.inflate(R.layout.view_chat_single_choice_item, null);
                // The whole inflated row is the click target, not just the title text.
                itemView.setOnClickListener(this);

                itemView.setTag(R.id.robot_chat_value, item.value);
                itemView.setTag(R.id.robot_chat_text, item.text);
                itemView.setTag(R.id.robot_chat_echo, item.echo_template);

                TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTitle.setText(item.text);

                addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (null != mListener) {
            // The tags are read with the same ids that refreshView used to store them on this row.
            String value = (String) v.getTag(R.id.robot_chat_value);
            String text = (String) v.getTag(R.id.robot_chat_text);
            String echo = (String) v.getTag(R.id.robot_chat_echo);
            mListener.onItemClick(value, text, echo);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(String value, String text, String echo);

    }

}
