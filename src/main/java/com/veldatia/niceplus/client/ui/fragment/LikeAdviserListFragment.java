/*
 * Shows a paged list of consultants, loaded page by page through the injected use case. A response
 * for page 1 replaces the list, and later pages are appended to it. Scrolling to the end asks for
 * the next page. A swipe-to-refresh or a CollectConsultantEvent from EventBus loads again from
 * page 1. An empty first page shows noneTv.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.event.CollectConsultantEvent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.CollectConsultantList;
import com.veldatia.niceplus.client.ui.adapter.LikeConsultantItem;
import com.veldatia.niceplus.client.widgets.OnRecyclerLoadMoreListener;
import com.veldatia.niceplus.domain.interactor.CollectConsultantListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeAdviserListFragment extends BaseFragment {

    /**
     * The adapter is built on this list, so it is changed in place and then notifyDataSetChanged
     * is called, never replaced.
     */
    private List<CollectConsultantList.CollectConsultant> consultantList = new ArrayList<>();
    @BindView(R.id.none_tv)
    TextView noneTv;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private LikeAdviserListAdapter adapter;

    /**
     * The 1-based page to request. totalPage comes from the last non-empty response and stays 0
     * until then.
     */
    private int page = 1;
    private int totalPage = 0;

    @Inject
    CollectConsultantListUseCase collectListUseCase;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    public static LikeAdviserListFragment newInstance() {
        return new LikeAdviserListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like_adviser_list, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Delivered on the main thread, so it can touch views. It reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectConsultantEvent event) {
        page = 1;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before initView and loadData, which use collectListUseCase.
        getComponent(UserComponent.class).inject(this);

        initView();
        // A view made again, as on a return from the back stack, starts over at page 1.
        page = 1;
        loadData();
    }

    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        // Child views go back to the recycled pool when the RecyclerView is detached from the
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);
        adapter = new LikeAdviserListAdapter(consultantList);
        rvMain.setAdapter(adapter);
        // page goes up on every callback, but a request is sent only while page <= totalPage. With
        // totalPage 3, the callback at page 3 sets 4 and loads nothing.
        rvMain.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                if (page <= totalPage) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // The page is set before execute so that the request asks for the current page.
        collectListUseCase.setParams(page);
        collectListUseCase.execute(new BaseSubscriber<CollectConsultantList>() {
            @Override
            public void onNext(CollectConsultantList model) {
                super.onNext(model);

                swipeRefresh.setRefreshing(false);

                if (model.consultants != null && model.consultants.size() > 0) {
                    // totalPage is only updated from a non-empty response.
                    totalPage = model.total_pages;
                    if (page == 1) {
                        consultantList.clear();
                    }
                    consultantList.addAll(model.consultants);
                    adapter.notifyDataSetChanged();

                    noneTv.setVisibility(View.GONE);

                } else {
                    // An empty page after the first leaves the list and noneTv as they are.
                    if (page == 1) {
                        consultantList.clear();
                        adapter.notifyDataSetChanged();

                        noneTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so events stop reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * createItem ignores the type, so every row is a LikeConsultantItem tied to the fragment's
     * activity.
     */
    public class LikeAdviserListAdapter extends CommonRcvAdapter<CollectConsultantList.CollectConsultant> {

        public LikeAdviserListAdapter(@Nullable List<CollectConsultantList.CollectConsultant> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new LikeConsultantItem((BaseCompatActivity) activity);
        }
    }


}
