/*
 * Lists consultants for one group, given by an int intent extra, a page at a time from
 * ConsultantListUseCase, with pull-to-refresh and scroll-triggered load-more. onCreate injects,
 * builds the views and reads the group id before the first loadData, which needs all three. The
 * first page with consultants clears the shared consultantList and sets the toolbar title from the
 * response, and later pages are appended through initConsultantList. A missing or zero group id
 * shows a toast and closes the screen instead of sending a request.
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

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.ConsultantListModel;
import com.veldatia.niceplus.client.model.ConsultantsBean;
import com.veldatia.niceplus.client.ui.adapter.ConsultantListItem;
import com.veldatia.niceplus.client.widgets.OnRecyclerLoadMoreListener;
import com.veldatia.niceplus.domain.interactor.ConsultantListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

@RouterMap("activity://ConsultantListActivity")
public class ConsultantListActivity extends BaseToolBarActivity {

    /**
     * Intent extra holding the group id. When it is absent the id reads as 0, which loadData
     * treats as no group.
     */
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @Inject
    ConsultantListUseCase consultantListUseCase;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_none)
    TextView tvNone;

    private int groupId;

    /**
     * page is 1-based. totalPage stays 0 until a non-empty response arrives, so a scroll before
     * then raises page but loads nothing.
     */
    private int page = 1;
    private int totalPage = 0;

    private ConsultantListAdapter adapter;
    /**
     * Shared with the adapter, which renders it directly, so it is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    public List<ConsultantsBean> consultantList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);
        initInject();
        initView();
        // handleIntent runs after initView but before loadData, which reads groupId.
        handleIntent();
        loadData();
    }

    private void handleIntent() {
        groupId = getIntent().getIntExtra(KEY_GROUP_ID, 0);
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initView() {
        srlRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);

        rvMain.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and page 3, a scroll makes page 4 and requests
                // nothing; a later refresh sets page back to 1.
                page++;
                if (page <= totalPage) {
                    loadData();
                }
            }
        });
        adapter = new ConsultantListAdapter(consultantList);
        rvMain.setAdapter(adapter);
    }

    private void loadData() {
        srlRefresh.setRefreshing(false);
        // groupId 0, the default when the extra is missing, shows a toast and finishes the
        // activity instead of requesting a page.
        if (groupId == 0) {
            ToastUtils.showToast("抱歉，找不到该类型顾问");
            activity.finish();
        } else {
            consultantListUseCase.setParams(groupId, page);
            consultantListUseCase.execute(new BaseCompatActivity.BaseSubscriber<ConsultantListModel>() {
                @Override
                public void onNext(ConsultantListModel consultantListModel) {
                    super.onNext(consultantListModel);
                    // totalPage changes only on a non-empty response. An empty later page leaves
                    // the list as it is; an empty first page clears it.
                    if (consultantListModel.consultants != null && consultantListModel.consultants.size() > 0) {
                        totalPage = consultantListModel.total_pages;
                        if (page == 1) {
                            consultantList.clear();
                            // The title is only set from a page-1 response that contains
                            // consultants.
                            setToolbarTitle(consultantListModel.title);
                        }
                        initConsultantList(consultantListModel.consultants);
                        tvNone.setVisibility(View.GONE);
                    } else if (page == 1){
                        consultantList.clear();
                        adapter.notifyDataSetChanged();
                        tvNone.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Every row is a ConsultantListItem. createItem ignores its argument, so one item type serves
     * all positions.
     */
    public class ConsultantListAdapter extends CommonRcvAdapter<ConsultantsBean> {

        public ConsultantListAdapter(@Nullable List<ConsultantsBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object o) {
            return new ConsultantListItem(activity);
        }
    }

    // Appends a loaded page; the first page clears the list in loadData
    private void initConsultantList(List<ConsultantsBean> list) {
        consultantList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
