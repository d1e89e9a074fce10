/*
 * Runs a single chat talk between the user and a robot, for a talk id taken from the launching
 * intent. onCreate binds views, registers on the event bus, injects the use cases and reads the
 * intent. It then asks the server to start the robot chat while a stored flag is unset, and loads
 * the newest page of messages, falling back to a cached copy on error. mDataList backs the
 * ChatAdapter and changes through the first load, through pushed ReceiveMsgEvent messages, through
 * local sends, and through history pages prepended when the user stops scrolling at the top. After
 * most of these changes the list is written back to the cache.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.event.ClearCountEvent;
import com.veldatia.niceplus.client.event.LoadTalkListEvent;
import com.veldatia.niceplus.client.event.ReceiveMsgEvent;
import com.veldatia.niceplus.client.event.SendMsgEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.MessageResult;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.ReceiveMsgModel;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.veldatia.niceplus.client.model.SenderBean;
import com.veldatia.niceplus.client.model.TalkMsgModel;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.ui.adapter.ChatAdapter;
import com.veldatia.niceplus.client.ui.adapter.IChat;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.client.util.ViewUtils;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.niceplus.domain.interactor.StartRobotChatUseCase;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 和机器人交谈的 Activity
 */
@RouterMap("activity://RobotChatActivity")
public class RobotChatActivity extends BaseToolBarActivity implements IChat {

    /**
     * The pull distance, 40dp converted to pixels. It is used both as the list's slide-down offset
     * and as the top offset when restoring position after a history page.
     */
    private static final int REFRESH_HEIGHT = ViewUtils.dip2px(40);

    /**
     * Length in milliseconds of both the slide-down and the slide-back animation.
     */
    private static final int DURATION = 400;

    @BindView(R.id.lvChatList)
    ListView lvChatList;

    @BindView(R.id.progressBar)
    ProgressWheel progressBar;

    @BindView(R.id.viewSubMenu)
    LinearLayout viewSubMenu;

    @Inject
    TalkMsgUseCase talkMsgUseCase;

    @Inject
    ReadMessageUseCase readMessageUseCase;

    @Inject
    SendMsgUseCase sendUseCase;

    @Inject
    StartRobotChatUseCase startRobotChat;

    @Inject
    ACacheWrapper cacheWrapper;

    @Inject
    CollectMessageUseCase collectUseCase;

    /**
     * Set by handleIntent, with -1 when the extra is absent. It keys every use case call and the
     * message cache.
     */
    private int mTalkId;

    /**
     * Handed to the ChatAdapter in initView. Every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<MessagesBean> mDataList = new ArrayList<>();

    private ChatAdapter mAdapter;

    private List<SenderBean> senders = new ArrayList<>();

    /**
     * The talk state from the intent. It is only compared with ADVISER_STATE_OVERDUE after a
     * successful send.
     */
    private int mTalkState;

    /**
     * Every branch except the tools toggle ends by closing the sub-menu, so a tap on the parent
     * view or any action hides it.
     */
    @OnClick({R.id.viewParent, R.id.viewWeightRecord, R.id.viewRecordWeight,
            R.id.viewBrowseRecord, R.id.viewFindConsultant})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewParent:
                closeSubMenu();
                break;
            case R.id.viewWeightRecord:
                // 工具
                if (viewSubMenu.getVisibility() == View.VISIBLE) {
                    viewSubMenu.setVisibility(View.GONE);
                } else {
                    viewSubMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.viewRecordWeight:
                // 我要记录体重
                sendMsg("我要记录体重", "WeightAdditionFlow", 0);
                closeSubMenu();
                break;
            case R.id.viewBrowseRecord:
                // 浏览记录
                startActivity(new Intent(this, WeightRecordHistoryActivity.class));
                closeSubMenu();
                break;
            case R.id.viewFindConsultant:
                // 查找顾问
                sendMsg("找健康顾问", "ConsultantSelectionFlow", 0);
                closeSubMenu();
                break;
        }
    }

    /**
     * Does nothing when the menu is already hidden.
     */
    private void closeSubMenu() {
        if (viewSubMenu.getVisibility() == View.VISIBLE) {
            viewSubMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_chat);
        // Binding must come before initView, which uses lvChatList.
        ButterKnife.bind(this);

        // Registered even when handleIntent then finishes the screen; onDestroy unregisters in
        // both cases.
        EventBus.getDefault().register(this);
        // Injection must precede requestRobotChat and loadData, which use the injected use cases
        // and cache.
        initInject();
        handleIntent(getIntent());
        // Without a talk the screen has finished; nothing is started or loaded.
        if (isFinishing()) {
            return;
        }
        initView();
        requestRobotChat();
        loadData();
    }

    private void initView() {
        mAdapter = new ChatAdapter(mDataList, senders, this);
        mAdapter.setiChat(this);
        lvChatList.setAdapter(mAdapter);
        // The scroll listener drives history loading when the list comes to rest at its top.
        lvChatList.setOnScrollListener(new ListViewListener());
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build().inject(this);
    }

    /**
     * Called from onCreate and onNewIntent. It reads the id, the state and an optional title, and
     * stores the id on the application object, which onDestroy resets to 0.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            mTalkId = intent.getIntExtra("KEY_TALK_ID", -1);
            if (mTalkId <= 0) finish();
            BaseApplication.get(activity).setTalkId(mTalkId);
            mTalkState = intent.getIntExtra("KEY_STATE", -1);
            String title = intent.getStringExtra("KEY_TITLE");
            if (!TextUtils.isEmpty(title)) {
                setToolbarTitle(title);
            }
        }
    }

    private void showServiceToast() {
        // The overdue notice is shown after every successful send.
        if (mTalkState == TalksModel.ADVISER_STATE_OVERDUE) {
            ToastUtils.showLong(getString(R.string.adviser_overdue_str));
        }
    }

    private void loadData() {
        talkMsgUseCase.setParam(mTalkId, TalkMsgUseCase.LOAD_FIRST, 20);
        //lastIndex为-1，获取最后一页聊天记录
        talkMsgUseCase.execute(new BaseSubscriber<TalkMsgModel>() {
            @Override
            public void onNext(TalkMsgModel talkMsgModel) {
                super.onNext(talkMsgModel);
                // Clearing first makes this load replace whatever the list held.
                mDataList.clear();
                List<MessagesBean> messageList = talkMsgModel.messages;
                if (messageList != null) {
                    if (messageList.size() > 0) {
                        mDataList.addAll(messageList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // A null or empty sender list keeps the previous senders.
                updateSender(talkMsgModel.senders);
                contentScrollToBottom();
                //保存为缓存
                cacheWrapper.saveTalkMessageList(mDataList, mTalkId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure it shows the list last cached for this talk by loads, receives or
                // sends. Without a cache the list stays empty.
                mDataList.clear();
                List<MessagesBean> messageList = cacheWrapper.getTalkMessage(mTalkId);
                if (messageList != null) {
                    if (messageList.size() > 0) {
                        mDataList.addAll(messageList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Replaces the senders only when a non-empty list arrives, then redraws so bubbles pick up the
     * new senders.
     */
    private void updateSender(List<SenderBean> senderList) {
        if (senderList == null || senderList.size() == 0) return;
        senders.clear();
        senders.addAll(senderList);
        mAdapter.notifyDataSetChanged();
    }

    private void requestRobotChat() {
        // The flag is set right after the request is issued, not on success. So a failed start is
        // not sent again on later opens.
        if (!PrefUtils.getRobotSend()) {
            startRobotChat.setParams(mTalkId);
            startRobotChat.execute(new BaseSubscriber<>());
            PrefUtils.setRobotSend();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other subscribers to reload the talk list, then stops receiving events.
        EventBus.getDefault().post(new LoadTalkListEvent());
        EventBus.getDefault().unregister(this);
        BaseApplication.get(activity).setTalkId(0);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with finish returns to the home screen. An existing HomeActivity in the task
        // is reused, and the activities above it are removed.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveMsgEvent msgEvent) {
        if (msgEvent.msgModel == null) return;
        // Pushes for other talks are ignored.
        if (msgEvent.msgModel.message.talk_id != mTalkId) return;
        if (isAddMsgList(msgEvent.msgModel)) {
            mDataList.add(msgEvent.msgModel.message);
            mAdapter.notifyDataSetChanged();
            contentScrollToBottom();
            //保存为缓存
            cacheWrapper.saveTalkMessageList(mDataList, mTalkId);
            // Marks the talk as read up to this message on the server, and tells local subscribers
            // to clear the unread count.
            clearMessageCount(msgEvent.msgModel.message.id);
            EventBus.getDefault().post(new ClearCountEvent(mTalkId));
        }
    }

    /**
     * 检查最近 10 条消息中是否已有该消息
     */
    private boolean isAddMsgList(ReceiveMsgModel model) {
        // Only a window of the newest ten messages is compared. With 25 messages, index is 15 and
        // ids at positions 15 to 24 are checked. With 4 messages, positions 0 to 3 are checked.
        boolean isSubmit = true;
        if (mDataList.size() == 0) return isSubmit;
        int size = mDataList.size();
        int index = 0;
        if (size > 10) index = size - 10;
        for (int i = index; i < size; i++) {
            if (model.message.id == mDataList.get(i).id) isSubmit = false;
        }
        return isSubmit;
    }

    private void clearMessageCount(int messageId) {
        readMessageUseCase.setParam(mTalkId, messageId);
        readMessageUseCase.execute(new BaseSubscriber<>());
    }

    /**
     * Builds the locally shown bubble and the request body from the same text, value and id, then
     * takes the common send path.
     */
    public void sendMsg(String text, String value, int id) {
        MessagesBean localMsg = MessagesBean.generateAnswerRobot(mTalkId, text, value, id);
        SendMsgModel sendModel = SendMsgModel.generateAnswerRobotMsgModel(mTalkId, text, value, id);
        sendMsg(localMsg, sendModel);
    }

    @Override
    public void sendMsg(final MessagesBean messagesBean, SendMsgModel msgModel) {
        // The message is shown before the request. The same object is then mutated for each send
        // status, so the adapter reflects each state.
        mDataList.add(messagesBean);
        mAdapter.notifyDataSetChanged();
        // The talk id comes from the bean, not from mTalkId.
        sendUseCase.setParam(messagesBean.talk_id, msgModel);
        sendUseCase.execute(new BaseSubscriber<MessageResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // 发送中
                messagesBean.send_status = ChatConstants.SEND_INPROGRESS;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(MessageResult messageResult) {
                super.onNext(messageResult);
                // The server id replaces the local one, so isAddMsgList can match a pushed copy of
                // this message by id.
                messagesBean.id = messageResult.message_id;
                // 发送成功
                messagesBean.send_status = ChatConstants.SEND_SUCCESS;
                // Runs before notifyDataSetChanged so the closed flags show in the same redraw.
                closeQuestion();
                mAdapter.notifyDataSetChanged();
                //保存为缓存
                cacheWrapper.saveTalkMessageList(mDataList, mTalkId);
                EventBus.getDefault().post(new SendMsgEvent(messagesBean));
                showServiceToast();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 发送失败
                messagesBean.send_status = ChatConstants.SEND_FAIL;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets content.close on every message except the last. With 3 messages, indices 0 and 1 are
     * closed; with 1 message, none are.
     */
    private void closeQuestion() {
        int size = mDataList.size();
        if (size > 1) {
            for (int i = 0; i < size - 1; i++) {
                mDataList.get(i).content.close = true;
            }
        }
    }

    @Override
    public void collectMessage(int messageId) {
        collectUseCase.setParams(messageId);
        collectUseCase.execute(new BooheeBaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                ToastUtils.showToast(activity.getString(R.string.collect_success));
            }
        });
    }

    /**
     * Only the idle state is handled; onScroll is left empty.
     */
    private class ListViewListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // 滚动到顶部时加载历史记录
                    if (absListView.getLastVisiblePosition() != (absListView.getCount() - 1)
                            && absListView.getFirstVisiblePosition() == 0
                            && !ViewCompat.canScrollVertically(lvChatList, -1)) {
                        showLoadLayout();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

        }
    }

    /**
     * The list slides down by REFRESH_HEIGHT. Only when the slide ends does the progress wheel
     * appear and the history request go out.
     */
    private void showLoadLayout() {
        ViewAnimator.animate(lvChatList)
                .translationY(REFRESH_HEIGHT)
                .duration(DURATION)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        progressBar.setVisibility(View.VISIBLE);
                        loadHistoryData();
                    }
                })
                .start();
    }

    private void loadHistoryData() {
        // With an empty list there is no message id to page back from, so the list slides back at
        // once.
        if (mDataList.size() == 0) {
            dismissLoadLayout();
            ToastUtils.showLong("无更多历史记录");
            return;
        }
        int topMessageId = mDataList.get(0).id;
        // The oldest shown message id is the cursor, and up to 20 older messages are requested.
        talkMsgUseCase.setParam(mTalkId, topMessageId, 20);
        talkMsgUseCase.execute(new BaseSubscriber<TalkMsgModel>() {
            @Override
            public void onNext(TalkMsgModel talkMsgModel) {
                super.onNext(talkMsgModel);
                if (talkMsgModel.messages.size() == 0) {
                    ToastUtils.showLong("无更多历史记录");
                    dismissLoadLayout();
                } else {
                    // Older messages are inserted at the front, keeping the list in chronological
                    // order.
                    mDataList.addAll(0, talkMsgModel.messages);
                    mAdapter.notifyDataSetChanged();
                    resetListView(talkMsgModel.messages.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request slides the list back without changing it.
                dismissLoadLayout();
            }
        });
    }

    /**
     * 滚动到最底部
     */
    private void contentScrollToBottom() {
        if (null != lvChatList.getAdapter()) {
            // The selection is posted so it runs after the current pass, once the adapter change
            // has been handled. It then uses the new count to land on the last row.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    lvChatList.setSelection(lvChatList.getAdapter().getCount() - 1);
                }
            });
        }
    }

    /**
     * Drops the translation at once instead of animating it, and places the former top row
     * REFRESH_HEIGHT below the top. With 20 messages prepended, position 20 is the old first
     * message, so it stays where the user last saw it.
     */
    private void resetListView(int num) {
        progressBar.setVisibility(View.GONE);
        lvChatList.setTranslationY(0);
        if (num > 0) {
            lvChatList.setSelectionFromTop(num, REFRESH_HEIGHT);
        }
    }

    /**
     * The progress wheel hides as the slide back starts, not when it ends.
     */
    private void dismissLoadLayout() {
        ViewAnimator.animate(lvChatList)
                .translationY(0)
                .duration(DURATION)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
