/*
 * Renders a collected chat message as a list row and handles its actions. handleData records the
 * bean and its position. It then chooses one of three content forms (plain text, image, or a rich
 * card with an optional typed subtitle) according to message_type. A tap opens a screen that
 * depends on the type. A long press offers uncollecting, which calls the delete use case with the
 * message id and, on success, removes the entry from the shared list by the stored position and
 * refreshes the adapter.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.CollectMsgListModel;
import com.veldatia.niceplus.client.ui.CollectMessageActivity;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ViewUtils;
import com.veldatia.niceplus.domain.interactor.DeleteCollectMessageUseCase;
import com.veldatia.player.PlayerActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonObject;

import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * 描述：消息收藏列表ITEM
 */

public class MessageCollectItem implements AdapterItem<CollectMsgListModel.CollectMessagesBean> {
    LinearLayout rlItem;
    LinearLayout llInfo;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvTime;
    TextView tvContent;
    ImageView ivContent;
    RelativeLayout rlRich;
    ImageView ivRichImage;
    TextView tvRichTitle;
    TextView tvRichSubtitle;
    /**
     * Adapter position from the latest bind; deleteCollectMessage uses it as the index to remove
     * from messageList.
     */
    int currentPosition;
    CollectMsgListModel.CollectMessagesBean collectMessage;
    BaseCompatActivity activity;
    CollectMessageActivity.CollectListAdapter adapter;
    /**
     * Removal happens directly on this list followed by adapter notifications, so it must be the
     * list the adapter displays.
     */
    List<CollectMsgListModel.CollectMessagesBean> messageList;
    DeleteCollectMessageUseCase deleteUseCase;

    public MessageCollectItem(BaseCompatActivity activity, CollectMessageActivity.CollectListAdapter adapter, List<CollectMsgListModel.CollectMessagesBean> list, DeleteCollectMessageUseCase deleteUseCase) {
        this.activity = activity;
        this.adapter = adapter;
        this.messageList = list;
        this.deleteUseCase = deleteUseCase;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_collect_message;
    }

    @Override
    public void bindViews(View root) {
        rlItem = (LinearLayout) root.findViewById(R.id.rl_item);
        llInfo = (LinearLayout) root.findViewById(R.id.ll_info);
        ivAvatar = (ImageView) root.findViewById(R.id.iv_avatar);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvTime = (TextView) root.findViewById(R.id.tv_time);
        tvContent = (TextView) root.findViewById(R.id.tv_content);
        ivContent = (ImageView) root.findViewById(R.id.iv_content);
        rlRich = (RelativeLayout) root.findViewById(R.id.rl_rich);
        ivRichImage = (ImageView) root.findViewById(R.id.iv_rich_image);
        tvRichTitle = (TextView) root.findViewById(R.id.tv_rich_title);
        tvRichSubtitle = (TextView) root.findViewById(R.id.tv_rich_subtitle);
    }

    @Override
    public void setViews() {
        rlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // One-item menu, so position 0 is the only choice and it means uncollect.
                String[] mStringItems = new String[]{activity.getString(R.string.cancel_collect)};
                final NormalListDialog dialog = DialogUtils.createListDialog(mStringItems, activity);
                dialog.show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                deleteCollectMessage();
                                break;
                        }
                    }
                });
                return true;
            }
        });

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and image open the detail screen with the whole bean. Rich text follows
                // content.link as a route. Product passes product id, sale code and a from-chat
                // flag. Sport plays the video. Service SKU opens the service detail. Any other
                // type does nothing on tap.
                switch (collectMessage.message_type) {
                    case ChatConstants.MESSAGE_TYPE_TEXT:
                    case ChatConstants.MESSAGE_TYPE_IMAGE:
                        activity.getActivityRoute("activity://CollectMsgDetailActivity")
                                .withParams("COLLECT_MESSAGE", collectMessage)
                                .open();
                        break;
                    case ChatConstants.MESSAGE_TYPE_RICH_TEXT://链接消息
                        activity.getActivityRoute(collectMessage.content.link).open();
                        break;
                    case ChatConstants.MESSAGE_TYPE_PRODUCT://商品
                        activity.getActivityRoute("activity://ProductDetailActivity")
                                .withParams("EXTRA_PRODUCT_ID", collectMessage.content.product_id)
                                .withParams("EXTRA_SALE_CODE", collectMessage.content.sale_code)
                                .withParams("key_from_chat", true)
                                .open();
                        break;
                    case ChatConstants.MESSAGE_TYPE_SPORT://运动视频
                        PlayerActivity.play(activity, collectMessage.content.title, collectMessage.content.source, collectMessage.content.image);
                        break;
                    case ChatConstants.MESSAGE_TYPE_SERVICE_SKU://服务SKU详情
                        activity.getActivityRoute("activity://ServiceDetailActivity")
                                .withParams("KEY_SKU_ID", collectMessage.content.service_sku_id)
                                .open();
                        break;
                }
            }
        });
    }

    private void deleteCollectMessage() {
        // Deletion is keyed by the collected message's id, not by the list position.
        deleteUseCase.setParams(collectMessage.id);
        deleteUseCase.execute(new BooheeBaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                // Assumes currentPosition still equals this bean's index in messageList when the
                // request finishes.
                messageList.remove(currentPosition);
                adapter.notifyItemRemoved(currentPosition);
                // After the item is removed, every later row shifts up by one. A full rebind
                // refreshes each row's stored currentPosition, so later deletions remove the right
                // entry.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleData(CollectMsgListModel.CollectMessagesBean messagesBean, int position) {
        // Both fields are written before any view work, because the listeners read them.
        currentPosition = position;
        collectMessage = messagesBean;
        ImageLoader.loadCircleAvatar(messagesBean.sender.avatar_url, ivAvatar);
        tvName.setText(messagesBean.sender.nickname);
        // Shows only the date part of collected_at in year-month-day form.
        tvTime.setText(DateFormatUtils.string2String(messagesBean.collected_at, "yyyy-MM-dd"));
        // Each branch sets the visibility of all three content views, so a recycled row never
        // keeps another type's layout.
        switch (messagesBean.message_type) {
            case ChatConstants.MESSAGE_TYPE_TEXT:
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                rlRich.setVisibility(View.GONE);
                tvContent.setText(messagesBean.content.body);
                break;
            case ChatConstants.MESSAGE_TYPE_IMAGE:
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                rlRich.setVisibility(View.GONE);
                ImageLoader.loadCollectImage(messagesBean.content.image, ivContent);
                break;
            case ChatConstants.MESSAGE_TYPE_RICH_TEXT:
            case ChatConstants.MESSAGE_TYPE_PRODUCT:
            case ChatConstants.MESSAGE_TYPE_SPORT:
            case ChatConstants.MESSAGE_TYPE_SERVICE_SKU:
                rlRich.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                ImageLoader.loadCollectImage(messagesBean.content.image, ivRichImage);
                tvRichTitle.setText(messagesBean.content.title);
                // Product, sport and service cards get a fixed label, their own color and a 10dp
                // icon with 4dp padding. Plain rich-text cards hide the subtitle.
                if (messagesBean.message_type == ChatConstants.MESSAGE_TYPE_PRODUCT) {
                    tvRichSubtitle.setVisibility(View.VISIBLE);
                    tvRichSubtitle.setText("商品链接");
                    tvRichSubtitle.setTextColor(activity.getResources().getColor(R.color.chat_product_color));
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_indicator_product);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set here or the icon has zero size.
                    drawable.setBounds(0, 0, ViewUtils.dip2px(10), ViewUtils.dip2px(10));
                    tvRichSubtitle.setCompoundDrawables(drawable, null, null, null);
                    tvRichSubtitle.setCompoundDrawablePadding(ViewUtils.dip2px(4));
                } else if (messagesBean.message_type == ChatConstants.MESSAGE_TYPE_SPORT) {
                    tvRichSubtitle.setVisibility(View.VISIBLE);
                    tvRichSubtitle.setText("运动视频");
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_indicator_sport);
                    drawable.setBounds(0, 0, ViewUtils.dip2px(10), ViewUtils.dip2px(10));
                    tvRichSubtitle.setTextColor(activity.getResources().getColor(R.color.chat_sport_color));
                    tvRichSubtitle.setCompoundDrawables(drawable, null, null, null);
                    tvRichSubtitle.setCompoundDrawablePadding(ViewUtils.dip2px(4));
                } else if (messagesBean.message_type == ChatConstants.MESSAGE_TYPE_SERVICE_SKU) {
                    tvRichSubtitle.setVisibility(View.VISIBLE);
                    tvRichSubtitle.setText("服务链接");
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_indicator_service);
                    drawable.setBounds(0, 0, ViewUtils.dip2px(10), ViewUtils.dip2px(10));
                    tvRichSubtitle.setTextColor(activity.getResources().getColor(R.color.chat_service_color));
                    tvRichSubtitle.setCompoundDrawables(drawable, null, null, null);
                    tvRichSubtitle.setCompoundDrawablePadding(ViewUtils.dip2px(4));
                } else {
                    // Reached only for the rich-text type, the one card type without a subtitle.
                    tvRichSubtitle.setVisibility(View.GONE);
                }
                break;
            // Unknown types hide text, image and card.
            default:
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                rlRich.setVisibility(View.GONE);
                break;
        }
    }
}
