/*
 * Displays one collected message passed in as a Parcelable intent extra: the sender's avatar and
 * nickname, the collection date, and either linkified text or an image. onCreate reads the extra
 * before building the views, and initView leaves the views untouched when the extra is absent.
 * Tapping the text copies it to the clipboard and shows a toast; tapping the image opens it in
 * LargeImageActivity.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.model.CollectMsgListModel;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.ClipboardUtils;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.linkify.LinkifyUtil;

@RouterMap("activity://CollectMsgDetailActivity")
public class CollectMsgDetailActivity extends BaseToolBarActivity {

    /**
     * Intent extra key; the caller must put a CollectMessagesBean under it for anything to be
     * filled in.
     */
    public static final String COLLECT_MESSAGE = "COLLECT_MESSAGE";

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;

    /**
     * Null when the intent lacks the extra. It is set once in handleIntent, then read by initView
     * and onClick.
     */
    private CollectMsgListModel.CollectMessagesBean collectMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_msg_detail);
        ButterKnife.bind(this);
        handleIntent();
        initView();
    }

    private void handleIntent() {
        collectMessage = getIntent().getParcelableExtra(COLLECT_MESSAGE);
    }

    private void initView() {
        if (collectMessage != null) {
            ImageLoader.loadCircleAvatar(collectMessage.sender.avatar_url, ivAvatar);
            tvName.setText(collectMessage.sender.nickname);
            // Shows only the date part of collected_at, formatted as yyyy-MM-dd, after a fixed
            // prefix label; any time of day is dropped from the display.
            tvTime.setText("收藏于" + DateFormatUtils.string2String(collectMessage.collected_at, "yyyy-MM-dd"));
            // A text message shows linkified text and an image message shows the image. Any other
            // type hides both content views.
            switch (collectMessage.message_type) {
                case ChatConstants.MESSAGE_TYPE_TEXT:
                    tvContent.setVisibility(View.VISIBLE);
                    ivContent.setVisibility(View.GONE);
                    tvContent.setText(collectMessage.content.body);
                    // Links are added after setText so they apply to this message's body.
                    LinkifyUtil.addLinks(tvContent);
                    break;
                case ChatConstants.MESSAGE_TYPE_IMAGE:
                    tvContent.setVisibility(View.GONE);
                    ivContent.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(collectMessage.content.image, ivContent);
                    break;
                default:
                    tvContent.setVisibility(View.GONE);
                    ivContent.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_content, R.id.iv_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_content:
                // Only reachable for text messages, since tvContent is GONE for every other type.
                // The image case below is likewise only reachable for image messages.
                ClipboardUtils.copyText(activity, tvContent.getText());
                ToastUtils.showToast(activity.getString(R.string.copy_success));
                break;
            case R.id.iv_content:
                LargeImageActivity.comeOnBaby(activity, collectMessage.content.image);
                break;
        }
    }
}
