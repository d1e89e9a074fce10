/*
 * Shows the service groups from one ServiceGroupUseCase call in a refreshable list under a fixed
 * title. onActivityCreated injects, then initView wires the swipe layout and the adapter over
 * serviceList, initToolbar sets the title, and loadData starts the first load. Each result's
 * service_groups go to initGroupList, which refills serviceList in place and notifies the adapter.
 * The same public serviceList is also handed to every ServiceGroupItem row, so the list is state
 * shared by the fragment, the adapter and each row.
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
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.ServiceGroupModel;
import com.veldatia.niceplus.client.ui.adapter.ServiceGroupItem;
import com.veldatia.niceplus.domain.interactor.ServiceGroupUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class AdviserFragment extends BaseFragment {

    @Inject
    ServiceGroupUseCase groupUseCase;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Public and shared: the adapter displays it and every row item receives it, so it must be
     * refilled in place rather than replaced, or they would stop seeing the same data.
     */
    public List<ServiceGroupModel.ServiceGroupsBean> serviceList = new ArrayList<>();

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    private GroupListAdapter adapter;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adviser, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(UserComponent.class).inject(this);
        initView();
        initToolbar();
        loadData();
    }

    private void initView() {
        srlRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        manager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(manager);
        //服务团队列表
        adapter = new GroupListAdapter(serviceList);
        rvMain.setAdapter(adapter);
    }

    private void loadData() {
        // The spinner is stopped as soon as a load starts, before the request is made, not in the
        // result callback.
        srlRefresh.setRefreshing(false);
        groupUseCase.execute(new BaseSubscriber<ServiceGroupModel>() {
            @Override
            public void onNext(ServiceGroupModel serviceGroupModel) {
                super.onNext(serviceGroupModel);
                initGroupList(serviceGroupModel.service_groups);
            }
        });
    }


    private void initGroupList(List<ServiceGroupModel.ServiceGroupsBean> groups) {
        // A null or empty result returns early and keeps the previous rows, so an empty response
        // never clears the list; e.g. 3 groups shown and then 0 returned leaves the 3 on screen.
        if (groups == null || groups.size() == 0) {
            return;
        }
        serviceList.clear();
        serviceList.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    private void initToolbar() {
        tvTitle.setText("顾问");
    }

    public static AdviserFragment getInstance() {
        return new AdviserFragment();
    }

    public class GroupListAdapter extends CommonRcvAdapter<ServiceGroupModel.ServiceGroupsBean> {

        public GroupListAdapter(@Nullable List<ServiceGroupModel.ServiceGroupsBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // The type argument is ignored, so every row is a ServiceGroupItem; each gets the
            // hosting activity, which must be a BaseCompatActivity, and the shared serviceList.
            return new ServiceGroupItem((BaseCompatActivity) activity, serviceList);
        }
    }
}
