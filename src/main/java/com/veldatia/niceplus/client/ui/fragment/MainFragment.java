/*
 * Shows a list of conversations in a pull-to-refresh RecyclerView. The list is filled first from a
 * local cache and then from the server through TalkListUseCase. A single talksList is the shared
 * state: the cache load, the server load and the EventBus handlers for sent, received and cleared
 * messages all edit it in place. Each of them then calls notifyDataSetChanged on the adapter built
 * over the list and writes the list back through ACacheWrapper. A talk that gets a new message
 * moves to the top, and a message for an unknown talk triggers a full reload from the server.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.event.ClearCountEvent;
import com.veldatia.niceplus.client.event.LoadTalkListEvent;
import com.veldatia.niceplus.client.event.NetworkConnectEvent;
import com.veldatia.niceplus.client.event.ReceiveMsgEvent;
import com.veldatia.niceplus.client.event.SendMsgEvent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.ReceiveMsgModel;
import com.veldatia.niceplus.client.model.TalksModel;
import com.veldatia.niceplus.client.ui.adapter.TalkItem;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.DeleteTalkUseCase;
import com.veldatia.niceplus.domain.interactor.TalkListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.none_tv)
    TextView noneTv;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_no_network)
    RelativeLayout rlNoNetwork;
    @Inject
    TalkListUseCase  talkListUseCase;
    @Inject
    ACacheWrapper    cacheWrapper;
    @Inject
    DeleteTalkUseCase deleteTalkUseCase;
    private TalkListAdapter            adapter;
    /**
     * Backing list for the adapter. It is only cleared, refilled or reordered in place and never
     * replaced, so each change is shown by calling notifyDataSetChanged.
     */
    private List<TalksModel.TalksBean> talksList = new ArrayList<>();

    public static MainFragment getInstance() {
        return new MainFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come first because loadCacheData and loadData use cacheWrapper and
        // talkListUseCase, which stay null until this call. initView must also run before
        // loadCacheData, which calls notifyDataSetChanged on the adapter that initView creates.
        getComponent(UserComponent.class).inject(this);
        initView();
        loadCacheData();
        loadData();
        initToolbar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the bus handlers below only run
        // while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initToolbar() {
        // Blanks the Toolbar's own title so only the custom tvTitle text is shown.
        toolbar.setTitle("");
        tvTitle.setText("服务");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveMsgEvent event) {
        if (event.msgModel != null) {
            refreshTalkList(event.msgModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMsgEvent(ClearCountEvent event) {
        int talk_id = event.talkId;
        // Every talk with the matching id has its unread count reset. The list is written to the
        // cache even when no talk matches.
        for (TalksModel.TalksBean talksBean : talksList) {
            if (talksBean.id == talk_id) {
                talksBean.new_messages_count = 0;
                adapter.notifyDataSetChanged();
            }
        }
        cacheWrapper.saveHomeTalkList(talksList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(SendMsgEvent event) {
        if (event.msgBean != null) {
            refreshTalkList(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectEvent(NetworkConnectEvent event) {
        if (event.isConnect) {
            rlNoNetwork.setVisibility(View.GONE);
        } else {
            rlNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadTalkListEvent(LoadTalkListEvent event) {
        loadData();
    }


    private void refreshTalkList(SendMsgEvent event) {
        int index = 0;
        boolean isNewId = true;
        MessagesBean message = event.msgBean;
        // A sent message marks its talk as read. If the id matches more than once, index ends at
        // the last match.
        for (int i = 0; i < talksList.size(); i++) {
            TalksModel.TalksBean talksBean = talksList.get(i);
            if (talksBean.id == message.talk_id) {
                talksBean.last_message = message;
                talksBean.new_messages_count = 0;
                index = i;
                isNewId = false;
            }
        }
        // No local talk has this id, so the whole list is fetched again from the server instead of
        // a row being added here.
        if (isNewId) {
            loadData();
        } else {
            // Moves the talk to the top. For [A, B, C] with the message in C, index is 2, remove
            // leaves [A, B], and add(0) gives [C, A, B].
            TalksModel.TalksBean talksBean = talksList.remove(index);
            talksList.add(0, talksBean);
            adapter.notifyDataSetChanged();
            cacheWrapper.saveHomeTalkList(talksList);
        }
    }

    private void refreshTalkList(ReceiveMsgModel msgModel) {
        int index = 0;
        boolean isNewId = true;
        MessagesBean message = msgModel.message;
        for (int i = 0; i < talksList.size(); i++) {
            TalksModel.TalksBean talksBean = talksList.get(i);
            if (talksBean.id == message.talk_id) {
                // The same message can arrive more than once. If it is already the talk's last
                // message, the whole update is skipped, so the unread count is not raised twice
                // and the list is not reordered.
                if (talksBean.last_message != null && talksBean.last_message.id == message.id) {
                    return;
                }
                talksBean.last_message = message;
                talksBean.new_messages_count++;
                index = i;
                isNewId = false;
            }
        }
        if (isNewId) {
            loadData();
        } else {
            TalksModel.TalksBean talksBean = talksList.remove(index);
            talksList.add(0, talksBean);
            adapter.notifyDataSetChanged();
            cacheWrapper.saveHomeTalkList(talksList);
        }
    }

    private void initView() {
        srlRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        // Lets the RecyclerView recycle its item views when it is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);
        adapter = new TalkListAdapter(talksList);
        rvMain.setAdapter(adapter);
    }

    private void loadData() {
        // Hides the pull-to-refresh spinner at once rather than when the response arrives.
        srlRefresh.setRefreshing(false);
        talkListUseCase.execute(new BaseSubscriber<TalksModel>() {

            @Override
            public void onNext(@NonNull TalksModel talksModel) {
                super.onNext(talksModel);
                // A null or empty talk list from the server still replaces the local list and the
                // cache, leaving both empty and showing the noneTv placeholder. A non-empty list
                // hides the placeholder.
                if (talksModel.talks != null && talksModel.talks.size() > 0) {
                    talksList.clear();
                    talksList.addAll(talksModel.talks);
                    cacheWrapper.saveHomeTalkList(talksList);
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.GONE);
                } else {
                    talksList.clear();
                    cacheWrapper.saveHomeTalkList(talksList);
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadCacheData() {
        // Clears first, so a null cache leaves an empty list. noneTv is not touched here and only
        // changes once loadData gets an answer.
        talksList.clear();
        List<TalksModel.TalksBean> cacheList = cacheWrapper.getHomeTalkList();
        if (cacheList != null) {
            talksList.addAll(cacheList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_no_network)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                // Tapping the no-network banner opens the system wireless settings screen.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over talksList with a single kind of row.
     */
    public class TalkListAdapter extends CommonRcvAdapter<TalksModel.TalksBean> {


        public TalkListAdapter(@Nullable List<TalksModel.TalksBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {

            // The type argument is ignored, so every row is a TalkItem, and each row receives
            // deleteTalkUseCase. The host activity must be a BaseCompatActivity, or this cast
            // throws ClassCastException.
            return new TalkItem((BaseCompatActivity) activity, deleteTalkUseCase);
        }
    }
}
