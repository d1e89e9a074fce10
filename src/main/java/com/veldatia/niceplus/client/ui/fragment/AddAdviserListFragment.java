/*
 * Fills one refreshable list from a single AdviserListUseCase call and shows a "none" text when
 * nothing comes back. loadData runs the use case, and its subscriber rebuilds the shared
 * adviserList in place and notifies the one adapter, which draws every row with AdviserItem.
 * onActivityCreated injects first, because loadData uses the injected use case. It then runs
 * initView before loading, because the result callback uses the adapter and the swipe layout.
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
import com.veldatia.niceplus.client.event.StagePrepEvent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.AdviserListModel;
import com.veldatia.niceplus.client.ui.adapter.AdviserItem;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists stage requests first and then consultants. It reloads on pull-to-refresh and on every
 * StagePrepEvent while its view exists.
 */
public class AddAdviserListFragment extends BaseFragment {

    @Inject
    AdviserListUseCase listUseCase;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.none_tv)
    TextView noneTv;
    /**
     * The adapter is built over this same list object, which is only cleared and refilled, never
     * replaced, so notifyDataSetChanged is enough for new data to appear; it holds stage requests
     * and consultants together.
     */
    private List<AdviserListModel.ConsultantsBean> adviserList = new ArrayList<>();

    private AdviserListAdapter adapter;

    public static AddAdviserListFragment newInstance() {
        return new AddAdviserListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_adviser_list, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. Events are received while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StagePrepEvent event) {
        // The event is delivered on the main thread, and each one starts a fresh load that
        // rebuilds the whole list.
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent(UserComponent.class).inject(this);
        initView();
        loadData();
    }

    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager recycle its children when the RecyclerView is detached from its
        // window.
        manager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(manager);
        adapter = new AdviserListAdapter(adviserList);
        rvMain.setAdapter(adapter);
    }

    private void loadData() {
        listUseCase.execute(new BaseSubscriber<AdviserListModel>() {
            @Override
            public void onNext(AdviserListModel listModel) {
                super.onNext(listModel);
                // The spinner is stopped on every result, in both the filled and the empty branch.
                swipeRefresh.setRefreshing(false);
                // Rows are shown when consultants is non-null and either list has entries; e.g. 2
                // stage requests and 0 consultants still gives 2 rows, while a null consultants
                // list goes to the empty branch.
                if (listModel.consultants != null && (listModel.consultants.size() > 0 || listModel.stage_requests.size() >0)) {
                    // Clearing before adding keeps repeated loads from refresh or events from
                    // stacking duplicate rows.
                    adviserList.clear();
                    adviserList.addAll(listModel.stage_requests);
                    adviserList.addAll(listModel.consultants);
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.GONE);
                } else {
                    adviserList.clear();
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public class AdviserListAdapter extends CommonRcvAdapter<AdviserListModel.ConsultantsBean> {

        public AdviserListAdapter(@Nullable List<AdviserListModel.ConsultantsBean> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // The type argument is ignored, so there is one row kind; each row gets the hosting
            // activity cast to BaseCompatActivity, so the fragment must be attached to such an
            // activity.
            return new AdviserItem((BaseCompatActivity) activity);
        }
    }


}
