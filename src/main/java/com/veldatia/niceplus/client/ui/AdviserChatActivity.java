/*
 * Shows one adviser conversation, picked by a talk id from the intent, and keeps a single
 * oldest-first message list that merges cached messages, network pages, pushed messages and
 * messages sent from this screen. onCreate binds views, injects dependencies, reads the intent,
 * wires the keyboard panel and then loads cache followed by the newest network page. The
 * messageList and senders lists are handed to the chat adapter at construction, and each change to
 * them is followed by a notify call. Pushed messages arrive through EventBus and are kept only for
 * the current talk, and outgoing messages are appended at once and then marked in-progress,
 * successful or failed by the send use case. Pulling past the top slides the list down, shows a
 * spinner and pages in older history.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.event.ClearCountEvent;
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
import com.veldatia.niceplus.client.notification.Notifications;
import com.veldatia.niceplus.client.ui.adapter.ChatAdapter;
import com.veldatia.niceplus.client.ui.adapter.IChat;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.BlackTech;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.ViewUtils;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase;
import com.veldatia.uploader.QiniuConfig;
import com.veldatia.uploader.QiniuModel;
import com.veldatia.uploader.QiniuUploader;
import com.veldatia.uploader.UploadHandler;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.JsonObject;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//显示顾问聊天详情页，指定一个对话Id，显示对话详情
@RouterMap("activity://adviserChat")
public class AdviserChatActivity extends BaseToolBarActivity implements
        IChat {

    /**
     * Extra keys read by handleIntent and onNewIntent; a missing int extra defaults to 0.
     */
    public static final String KEY_TALK_ID = "KEY_TALK_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_STATE = "KEY_STATE";
    /**
     * Chosen once when the class loads, from the environment flag; sendImageMessage appends the
     * uploaded file key to it to build the image address sent to the server.
     */
    public static String SPACE_DOMAIN = BlackTech.isApiProduction() ? "http://cdn.example/"
            : "http://cdn-test.example/";
    /**
     * The use cases and cache are filled by initInject, so they are null until onCreate has run
     * it; initView and every load depend on that order.
     */
    @Inject
    TalkMsgUseCase talkMsgUseCase;
    @Inject
    ReadMessageUseCase readMessageUseCase;
    @Inject
    SendMsgUseCase sendUseCase;
    @Inject
    CollectMessageUseCase collectUseCase;
    @Inject
    ACacheWrapper cacheWrapper;
    /**
     * Bound by ButterKnife.bind in onCreate, before any setup step touches them.
     */
    @BindView(R.id.progress_bar)
    ProgressWheel progressBar;
    @BindView(R.id.content_ryv)
    ListView contentRyv;
    @BindView(R.id.plus_iv)
    ImageView plusIv;
    @BindView(R.id.send_edt)
    EditText sendEdt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout panelRoot;
    /**
     * Id of the shown conversation, 0 when the intent has none; it filters pushed messages and
     * keys both cache entries.
     */
    private int talkId;
    private String title;
    private int talkState;
    private ChatAdapter chatAdapter;
    /**
     * Kept oldest first: history pages are inserted at index 0 and new or sent messages are
     * appended at the end.
     */
    private List<MessagesBean> messageList = new ArrayList<>();
    /**
     * Avatar and nickname entries for the adapter; updateSender adds an id only when no entry with
     * that id is present.
     */
    private List<SenderBean> senders = new ArrayList<>();
    private Uri sendImgUri;
    /**
     * Pixel distance the list slides down to expose the spinner, and the top offset used when
     * restoring position after a history page.
     */
    public int REFRESH_HEIGHT = ViewUtils.dip2px(40);
    public int DURATION = 400;

    /**
     * Order matters: views must be bound before initView and initKeyboard use them, injection must
     * precede initView because it hands sendUseCase to the adapter, and handleIntent must set
     * talkId before loadTalkList reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_chat);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initInject();
        initView();
        handleIntent();
        initKeyboard();
        loadTalkList();
    }

    /**
     * Runs on the main thread because it changes the list and views. The read call and the
     * ClearCountEvent are only made when a message was actually added, so a duplicate push changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveMsgEvent msgEvent) {
        //如果当前顾问聊天详情页的对话Id和与通知中的对话Id相同，添加到列表中，否则什么也不做
        if (msgEvent.msgModel != null && msgEvent.msgModel.message.talk_id == talkId) {
            if (isAddMsgList(msgEvent.msgModel)) {
                messageList.add(msgEvent.msgModel.message);
                notifyDataSetChanged();
                updateSender(msgEvent.msgModel.sender);
                contentScrollToBottom();
                cacheWrapper.saveTalkMessageList(messageList, talkId);
                clearMessageCount(msgEvent.msgModel.message.id);//去服务器清除消息的通知
                EventBus.getDefault().post(new ClearCountEvent(talkId));//本地详情清除通知数量
            }

        }
    }

    /**
     * A pushed message is dropped if its id equals any of the last ten entries. Example: with 25
     * messages start is 15, so indices 15 to 24 are compared, and an id matching index 3 would
     * still be added. An empty list accepts anything.
     */
    private boolean isAddMsgList(ReceiveMsgModel model) {
        boolean isAdd = true;
        if (messageList.size() == 0) {
            return isAdd;
        } else {
            //只检查最近的10条消息是否重复
            int size = messageList.size();
            int start = size > 10 ? size - 10 : 0;
            for (int i = start; i < size; i++) {
                if (model.message.id == messageList.get(i).id) {
                    isAdd = false;
                }
            }
        }
        return isAdd;
    }

    /**
     * Reports the talk id and message id to the server; the plain subscriber ignores the result.
     */
    private void clearMessageCount(int messageId) {
        readMessageUseCase.setParam(talkId, messageId);
        readMessageUseCase.execute(new BaseSubscriber<>());
    }

    /**
     * Unregistering stops events reaching a destroyed activity, and the application-wide current
     * talk id is reset to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.get(activity).setTalkId(0);
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * The adapter receives this activity as its IChat callback, which routes sendMsg and
     * collectMessage back here. The user's own sender entry is added while senders is still empty,
     * so no duplicate check is needed.
     */
    private void initView() {
        chatAdapter = new ChatAdapter(messageList, senders, activity);
        chatAdapter.setiChat(this);
        chatAdapter.setSendUseCase(sendUseCase);
        contentRyv.setAdapter(chatAdapter);
        addUserSender();
    }

    /**
     * Triggered when the slide-down animation stops. Without any message there is no anchor id, so
     * the list just slides back. An empty page or an error also slides back; a non-empty page is
     * merged and the position restored.
     */
    private void loadHistoryData() {
        if (messageList == null || messageList.size() == 0) {
            dismissLoadLayout();
            ToastUtils.showLong("无更多历史记录");
            return;
        }
        //获取当前对话的第一条消息id，获取id之前的20条信息
        int topMessageId = messageList.get(0).id;
        talkMsgUseCase.setParam(talkId, topMessageId, 20);
        talkMsgUseCase.execute(new BaseSubscriber<TalkMsgModel>() {
            @Override
            public void onNext(TalkMsgModel talkMsgModel) {
                super.onNext(talkMsgModel);
                if (talkMsgModel.messages.size() == 0) {
                    dismissLoadLayout();
                    ToastUtils.showLong("无更多历史记录");
                } else {
                    // After inserting at index 0, the row that was on top now sits at the position
                    // equal to the page size.
                    messageList.addAll(0, talkMsgModel.messages);
                    updateSenders(talkMsgModel.senders);
                    notifyDataSetChanged();
                    resetListView(talkMsgModel.messages.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadLayout();
            }
        });
    }

    /**
     * Snaps the list back without animation, then puts the former top row, now at position num,
     * REFRESH_HEIGHT pixels below the top. Example: 20 older messages put the old first row at
     * position 20, so the view stays on it and does not jump to the oldest one.
     */
    private void resetListView(int num) {
        progressBar.setVisibility(View.GONE);
        contentRyv.setTranslationY(0);
        if (num > 0) {
            contentRyv.setSelectionFromTop(num, REFRESH_HEIGHT);
        }
    }

    /**
     * Unlike onNewIntent, this path also shows the overdue toast and cancels the notification.
     */
    private void handleIntent() {
        talkId = getIntent().getIntExtra(KEY_TALK_ID, 0);
        title = getIntent().getStringExtra(KEY_TITLE);
        talkState = getIntent().getIntExtra(KEY_STATE, 0);
        setToolbarTitle(title);
        showServiceToast();
        BaseApplication.get(activity).setTalkId(talkId);//客户端记录当前详情的id
        EventBus.getDefault().post(new ClearCountEvent(talkId));//本地清除通知
        Notifications.cancelNotification(activity);//去除通知
    }

    /**
     * Reuses this screen for another conversation: the fields are replaced and loadTalkList clears
     * messageList and reloads it, while senders are kept and merged with the new talk's senders.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            talkId = intent.getIntExtra(KEY_TALK_ID, 0);
            title = intent.getStringExtra(KEY_TITLE);
            talkState = intent.getIntExtra(KEY_STATE, 0);
            setToolbarTitle(title);
            BaseApplication.get(activity).setTalkId(talkId);//客户端记录当前详情的id
            EventBus.getDefault().post(new ClearCountEvent(talkId));//本地清除通知
            loadTalkList();
        }
    }

    private void showServiceToast() {
        // Shown on open and after each successful send.
        if (talkState == TalksModel.ADVISER_STATE_OVERDUE) {//过期
            ToastUtils.showLong(getString(R.string.adviser_overdue_str));
        }
    }

    /**
     * Cache is shown first, then the network page replaces the whole list, including cached
     * entries. LOAD_FIRST is passed where history paging passes a message id.
     */
    private void loadTalkList() {
        loadCacheData();
        talkMsgUseCase.setParam(talkId, TalkMsgUseCase.LOAD_FIRST, 20);
        talkMsgUseCase.execute(new BaseSubscriber<TalkMsgModel>() {
            @Override
            public void onNext(TalkMsgModel talkMsgModel) {
                super.onNext(talkMsgModel);
                // Clearing first means the server page replaces everything shown, both cached
                // entries and messages appended since; the result is then saved to cache under
                // this talk id.
                messageList.clear();
                messageList.addAll(talkMsgModel.messages);
                updateSenders(talkMsgModel.senders);
                notifyDataSetChanged();
                contentScrollToBottom();
                cacheWrapper.saveTalkMessageList(messageList, talkId);
                cacheWrapper.saveTalkSenders(senders, talkId);
            }
        });
    }

    /**
     * The cache is used only when both messages and senders were stored; otherwise the list stays
     * empty until the network page arrives. messageList is cleared either way.
     */
    private void loadCacheData() {
        messageList.clear();
        List<MessagesBean> cacheMessageList = cacheWrapper.getTalkMessage(talkId);
        List<SenderBean> cacheSenderList = cacheWrapper.getTalkSenders(talkId);
        if (cacheMessageList != null && cacheSenderList != null) {
            messageList.addAll(cacheMessageList);
            updateSenders(cacheSenderList);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list leaves senders unchanged.
     */
    private void updateSenders(List<SenderBean> senderList) {
        if (senderList == null || senderList.size() == 0) {
            return;
        }
        for (SenderBean bean : senderList) {
            updateSender(bean);
        }
    }

    /**
     * An empty senders list just takes the bean. Otherwise it scans for the user's chat id and the
     * bean's id. Example: senders holding only own id 7 and a bean with id 12 leaves isAddMe false
     * and isAddSender true, so id 12 is appended and the adapter refreshed. Nothing added means no
     * refresh.
     */
    private void updateSender(SenderBean bean) {
        if (senders.size() == 0) {
            senders.add(bean);
            return;
        }
        //判断本地聊天头像是否包括自己的头像，和是否包括发消息者的头像
        boolean isAddMe = true;
        boolean isAddSender = true;
        for (SenderBean sender : senders) {
            if (sender.id == AccountUtils.getChatId()) {
                isAddMe = false;
            }
            if (sender.id == bean.id) {
                isAddSender = false;
            }
        }
        //如果没有自己的头像添加自己头像
        if (isAddMe) {
            addUserSender();
        }
        //如果没有发消息者的头像添加发消息者头像
        if (isAddSender) {
            senders.add(bean);
        }
        if (isAddMe || isAddSender) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for duplicates; callers either check first, as updateSender does,
     * or call it on an empty list, as initView does.
     */
    private void addUserSender() {
        SenderBean userSender = new SenderBean();
        userSender.id = AccountUtils.getChatId();
        userSender.avatar_url = AccountUtils.getAvatarUrl();
        userSender.nickname = AccountUtils.getUserName();
        senders.add(userSender);
    }

    /**
     * Keyboard show or hide and each switch between keyboard and panel scroll to the bottom, and
     * focus moves so that the panel and keyboard don't both open.
     */
    private void initKeyboard() {
        KeyboardUtil.attach(this, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                contentScrollToBottom();
            }
        });
        KPSwitchConflictUtil.attach(panelRoot, plusIv,
                sendEdt, new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        if (switchToPanel) {
                            sendEdt.clearFocus();
                        } else {
                            sendEdt.requestFocus();
                        }
                        contentScrollToBottom();
                    }
                });

        contentRyv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //点击界面收起键盘
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                }
                // Returning false lets the list still handle the touch for scrolling and clicks.
                return false;
            }
        });

        contentRyv.setOnScrollListener(new ListViewListener());

        sendEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as text here and shows the send button;
                // sendTextMessage rejects it.
                if (TextUtils.isEmpty(s.toString())) {
                    sendBtn.setVisibility(View.GONE);
                    plusIv.setVisibility(View.VISIBLE);
                } else {
                    plusIv.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * History loading starts only when scrolling stops at the very top and the list can't scroll
     * further up. The last-visible check stops a list that fits on one screen from triggering it.
     * Any touch scroll or fling closes the panel and keyboard.
     */
    private class ListViewListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                //只处理顶部刷新
                case SCROLL_STATE_IDLE:
                    if (view.getLastVisiblePosition() != view.getCount() - 1
                            && view.getFirstVisiblePosition() == 0
                            && !ViewCompat.canScrollVertically(contentRyv, -1)) {
                        //show load
                        showLoadLayout();
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    break;
                case SCROLL_STATE_FLING:
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    }

    /**
     * The spinner appears and the request starts only after the slide has finished, so the spinner
     * appears in the space the slide opens.
     */
    private void showLoadLayout() {
        ViewAnimator
                .animate(contentRyv)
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

    /**
     * The spinner is hidden as the slide back starts, not when it ends.
     */
    private void dismissLoadLayout() {
        ViewAnimator
                .animate(contentRyv)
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

    /**
     * Posting the selection to the main thread's queue makes it run after the current call chain,
     * including any notify, has finished, so the count includes newly added rows.
     */
    private void contentScrollToBottom() {
        if (contentRyv.getAdapter() != null) {
            //TODO 滚动待优化
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    contentRyv.setSelection(contentRyv.getAdapter().getCount() - 1);
                }
            });
        }

    }

    /**
     * Back on release with the panel open closes the panel and keyboard and consumes the key, so
     * the activity stays; otherwise default handling applies.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (panelRoot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Both picture entries open SelectPictureActivity with request code 191, which
     * onActivityResult matches; they differ only in the boolean flag.
     */
    @OnClick({R.id.take_img_ll, R.id.send_img_ll, R.id.send_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_img_ll:
                SelectPictureActivity.startWithSelectAlbum(this, 191, false);
                break;
            case R.id.send_img_ll:
                SelectPictureActivity.startWithSelectAlbum(this, 191, true);
                break;
            case R.id.send_btn:
                sendTextMessage();
                break;
        }
    }

    /**
     * The trimmed text only decides emptiness; the text as typed is sent. The bean is shown before
     * the network call, and sendMsg updates its status.
     */
    private void sendTextMessage() {
        String sendStr = sendEdt.getText().toString();
        if (TextUtils.isEmpty(sendStr.trim())) {
            ToastUtils.showLong("不能发送空白消息哦");
            return;
        }
        final MessagesBean messagesBean = MessagesBean.generateTextSendBean(talkId, sendStr);
        messageList.add(messagesBean);
        notifyDataSetChanged();
        contentScrollToBottom();
        sendEdt.setText("");
        //发送的体是文本，参数
        SendMsgModel sendModel = SendMsgModel.generateSendTextMsgModel(talkId, sendStr);

        sendMsg(messagesBean, sendModel);

    }

    /**
     * A placeholder with the local path is shown at once. On success only the first returned
     * upload is sent; a success with an empty list leaves the status unchanged, and an upload
     * error marks it failed.
     */
    private void uploadImage(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        final MessagesBean messagesBean = MessagesBean.generateImageSendBean(talkId, uri.getPath());
        messageList.add(messagesBean);
        notifyDataSetChanged();
        contentScrollToBottom();
        //七牛上传
        QiniuUploader.upload(QiniuConfig.Prefix.one, new UploadHandler() {
            @Override
            public void onSuccess(List<QiniuModel> infos) {
                if (infos != null && infos.size() > 0) {
                    sendImageMessage(messagesBean, infos.get(0));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String s) {
                messagesBean.send_status = ChatConstants.SEND_FAIL;
                notifyDataSetChanged();
            }
        }, uri.getPath());

    }

    /**
     * The image address is SPACE_DOMAIN followed by the upload key.
     */
    private void sendImageMessage(final MessagesBean messagesBean, QiniuModel info) {
        SendMsgModel sendModel = SendMsgModel.generateSendImageMsgModel(talkId,
                SPACE_DOMAIN + info.key);
        sendMsg(messagesBean, sendModel);
    }

    /**
     * Also an IChat method, so the adapter can call it with an existing bean; the talk id comes
     * from the bean, not the field.
     */
    @Override
    public void sendMsg(final MessagesBean messagesBean, SendMsgModel sendModel) {
        sendUseCase.setParam(messagesBean.talk_id, sendModel);
        sendUseCase.execute(new BaseSubscriber<MessageResult>() {
            @Override
            public void onStart() {
                super.onStart();
                messagesBean.send_status = ChatConstants.SEND_INPROGRESS;
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(MessageResult messageResult) {
                super.onNext(messageResult);
                // Storing the server id lets isAddMsgList recognize this message if it is later
                // pushed back while still among the last ten.
                messagesBean.id = messageResult.message_id;
                messagesBean.send_status = ChatConstants.SEND_SUCCESS;
                notifyDataSetChanged();
                cacheWrapper.saveTalkMessageList(messageList, talkId);
                EventBus.getDefault().post(new SendMsgEvent(messagesBean));
                showServiceToast();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                messagesBean.send_status = ChatConstants.SEND_FAIL;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only success shows a toast; failures are left to the base subscriber.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 191 with an OK result and data is handled; the returned path becomes a file
        // Uri for uploadImage.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 191:
                    String path = data
                            .getStringExtra("KEY_RESULT_PICTURES");
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        uploadImage(uri);
                    }
                    break;
            }
        }
    }

    /**
     * Guards calls made before initView has created the adapter.
     */
    private void notifyDataSetChanged() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the main screen is not open, back starts HomeActivity with CLEAR_TOP and finishes, so
     * the user lands there instead of leaving the app; otherwise default back runs and any
     * exception is printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        BaseApplication.get(activity).clearTalkId();
        boolean isOpen = BaseApplication.get(activity).getIsMainOpened();
        if (!isOpen) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
