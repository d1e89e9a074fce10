/*
 * Shows collected messages in a RecyclerView fed by CollectMessageListUseCase, one page per
 * request. onCreate binds views, injects the use cases and wires the refresh and scroll listeners,
 * then requests page 1. Pull-to-refresh resets page to 1 and scrolling advances it. loadData's
 * subscriber either replaces the shared list (page 1) or appends to it, and the adapter displays
 * that list. The loading flag and totalPage, both updated from responses, gate further load-more
 * requests, and each row item receives the delete use case and the same list.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.CollectMsgListModel;
import com.veldatia.niceplus.client.ui.adapter.MessageCollectItem;
import com.veldatia.niceplus.client.widgets.OnRecyclerLoadMoreListener;
import com.veldatia.niceplus.domain.interactor.CollectMessageListUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectMessageUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Lists the user's collected messages, a page at a time, with pull-to-refresh and load-more.
 */
@RouterMap("activity://CollectMessageActivity")
public class CollectMessageActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.none_tv)
    TextView noneTv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Inject
    CollectMessageListUseCase listUseCase;

    @Inject
    DeleteCollectMessageUseCase deleteUseCase;

    /**
     * Backing list shared with the adapter and with each MessageCollectItem. The shown code only
     * clears it or adds to it, never reassigns it, so every holder keeps seeing the same data.
     */
    private List<CollectMsgListModel.CollectMessagesBean> list = new ArrayList<>();

    /**
     * page is the 1-based page last requested. totalPage stays 0 until a non-empty response
     * arrives, so the load-more check page < totalPage is false before the first page lands.
     */
    private int page = 1, totalPage = 0;

    /** True while a page request is out, so a scroll does not ask for the next page meanwhile. */
    private boolean loading;

    private CollectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_message);
        ButterKnife.bind(this);
        // Injection runs after view binding and before loadData, which calls listUseCase.
        initInject();
        initView();
        loadData();
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page. The page-1 response then clears the list
                // before adding the new rows.
                page = 1;
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);
        adapter = new CollectListAdapter(list);
        rvMain.setAdapter(adapter);
        rvMain.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances only up to totalPage, and not while a page is loading; a failed
                // page steps it back.
                if (!loading && page < totalPage) {
                    page++;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Hides the refresh spinner as soon as a request is sent, not when its response comes
        // back.
        swipeRefresh.setRefreshing(false);
        listUseCase.setParams(page);
        loading = true;
        listUseCase.execute(new BaseCompatActivity.BaseSubscriber<CollectMsgListModel>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false;
                // Example: a failure while loading page 3 sets page back to 2, so the next scroll
                // asks for page 3 again. A failed page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(CollectMsgListModel collectMsgListModel) {
                super.onNext(collectMsgListModel);
                loading = false;
                // A null or empty message list leaves totalPage and the rows unchanged. Only on
                // page 1 does it show the empty hint, so an empty later page keeps the rows
                // already shown.
                if (collectMsgListModel.messages != null && collectMsgListModel.messages.size() > 0) {
                    totalPage = collectMsgListModel.total_pages;
                    // Page 1 (first load or refresh) replaces the rows, and later pages append to
                    // them.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(collectMsgListModel.messages);
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        noneTv.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * All rows use one item type: createItem ignores its argument and builds a MessageCollectItem
     * bound to this adapter, the shared list and the delete use case.
     */
    public class CollectListAdapter extends CommonRcvAdapter<CollectMsgListModel.CollectMessagesBean> {
        public CollectListAdapter(@Nullable List<CollectMsgListModel.CollectMessagesBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new MessageCollectItem(activity, this, list, deleteUseCase);
        }
    }
}
