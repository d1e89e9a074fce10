/*
 * Binds one chat talk to a list row showing its title, last message preview and time, avatar,
 * unread badge, and a sign icon for talk type 1. A tap opens the matching chat screen and clears
 * the unread count. A long press on a removable talk offers a delete option that runs the
 * DeleteTalkUseCase from the constructor and, on success, posts a LoadTalkListEvent so subscribers
 * can reload the list. Listeners are set once in setViews and read talksBean, which the latest
 * handleData stored.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.event.LoadTalkListEvent;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.DialogUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.widgets.BadgeView;
import com.veldatia.niceplus.domain.interactor.DeleteTalkUseCase;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.JsonObject;

import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;

public class TalkItem implements AdapterItem<TalksModel.TalksBean > {
    ImageView avatar;
    TextView tvUserName;
    TextView tvCreateAt;
    TextView tvContent;
    RelativeLayout rlItem;
    RelativeLayout rlAvatar;
    ImageView sign;

    /**
     * The badge is created in bindViews and attached to the avatar in each handleData call, so
     * every row view has its own badge.
     */
    BadgeView countBadge;

    TalksModel.TalksBean talksBean;
    BaseCompatActivity activity;
    /**
     * This use case instance is passed in from outside and shared by every delete from this item;
     * each delete sets its params right before calling execute.
     */
    DeleteTalkUseCase deleteUseCase;


    public TalkItem(BaseCompatActivity activity, DeleteTalkUseCase deleteUseCase) {
        this.activity = activity;
        this.deleteUseCase = deleteUseCase;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_talk_list;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(view);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvCreateAt = (TextView) view.findViewById(R.id.tv_create_at);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        rlAvatar = (RelativeLayout) view.findViewById(R.id.rl_avatar);
        sign = (ImageView) view.findViewById(R.id.iv_user_sign);

        countBadge = new BadgeView(activity);

    }

    @Override
    public void setViews() {
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (talksBean != null) {
                    // Talk type 4 goes to the robot chat. All other types go to the adviser chat.
                    // Both receive the talk state.
                    if (talksBean.talk_type == TalksModel.TALK_TYPE_ROBOT_USER) {
                        activity.getActivityRoute("activity://RobotChatActivity")
                                .withParams("KEY_TALK_ID", talksBean.id)
                                .withParams("KEY_STATE", talksBean.state)
                                .withParams("KEY_TITLE", talksBean.title)
                                .open();
                    } else {
                        activity.getActivityRoute("activity://adviserChat")
                                .withParams("KEY_TALK_ID", talksBean.id)
                                .withParams("KEY_STATE", talksBean.state)
                                .withParams("KEY_TITLE", talksBean.title)
                                .open();
                    }
                    // After the chat opens, the unread count is zeroed on the bound model itself.
                    // The badge clears at once and stays cleared if the row is rebound from the
                    // same model.
                    talksBean.new_messages_count = 0;
                    countBadge.setBadgeCount(talksBean.new_messages_count);
                }
            }
        });
        rlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only removable talks get the dialog. The listener returns true in every case, so
                // the long press is consumed and no click follows it.
                if (talksBean.can_remove) {
                    // The dialog offers a single option, deleting the conversation, so position 0
                    // is the only case handled.
                    final String[] mStringItems = {"删除对话"};
                    final NormalListDialog dialog =
                            DialogUtils.createListDialog(mStringItems, activity);
                    dialog.show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    // The talk id is set as the param before execute because the
                                    // use case instance is shared.
                                    deleteUseCase.setParams(talksBean.id);
                                    deleteUseCase.execute(
                                            new BooheeBaseSubscriber<JsonObject>() {
                                        @Override
                                        public void onNext(JsonObject jsonObject) {
                                            // On success a toast confirms the deletion and a
                                            // LoadTalkListEvent is posted on the default EventBus.
                                            // The row itself is not changed here; any reload is
                                            // left to subscribers of that event.
                                            super.onNext(jsonObject);
                                            ToastUtils.showToast("删除成功");
                                            EventBus.getDefault()
                                                    .post(new LoadTalkListEvent());
                                        }
                                    });
                                    break;
                            }

                        }
                    });
                }
                return true;
            }
        });
    }

    @Override
    public void handleData(TalksModel.TalksBean talksBean, int position) {
        this.talksBean = talksBean;
        tvUserName.setText(talksBean.title);
        // With no last message, the content and time are cleared, as a recycled row may show
        // another talk's.
        if (talksBean.last_message != null) {
            tvContent.setText(talksBean.last_message.getMessageTitle());
            tvCreateAt.setText(DateFormatUtils.showTalkTime(talksBean.last_message.created_at));
        } else {
            tvContent.setText("");
            tvCreateAt.setText("");
        }

        ImageLoader.loadCircleAvatar(talksBean.avatar_url, avatar);
        countBadge.setTargetView(avatar);
        // Counts above 99 show the text 99+; otherwise the badge takes the exact count. For
        // example, 150 shows 99+ and 7 shows 7.
        if (talksBean.new_messages_count > 99) {
            countBadge.setText("99+");
        } else {
            countBadge.setBadgeCount(talksBean.new_messages_count);
        }
        // The sign icon marks talks of type 1 only and is hidden otherwise, so a recycled row does
        // not keep it.
        if (talksBean.talk_type == 1) {
            sign.setVisibility(View.VISIBLE);
        } else {
            sign.setVisibility(View.GONE);
        }
    }

}
