/*
 * Shows the user's orders in a pull-to-refresh list that can hold two kinds of rows. Orders load
 * through the injected use case when the screen is created, on each pull and whenever an
 * OrderListEvent is posted on the default EventBus. Each result replaces the contents of
 * mOrderList, the list the adapter was built with, and then the adapter is told to redraw. An
 * empty result hides the refresh layout and shows the "none" text view instead. onCreate must
 * inject before loading, because mOrderListUseCase stays null until initInject runs.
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
import com.veldatia.niceplus.client.event.OrderListEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.OrderList;
import com.veldatia.niceplus.client.ui.adapter.ProductOrderItem;
import com.veldatia.niceplus.client.ui.adapter.ServiceOrderItem;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterMap("activity://orderList")
public class OrderListActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @Inject
    OrderListUseCase mOrderListUseCase;
    @BindView(R.id.tv_none)
    TextView mTvNone;

    /**
     * Backing list for mAdapter; initList clears and refills this same instance rather than
     * assigning a new list, since this is the object handed to the adapter's constructor.
     */
    List<Order> mOrderList = new ArrayList<>();
    /**
     * Created in initView, so initList relies on initView having run first.
     */
    OrderListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Injection comes before loadData, which dereferences the injected use case.
        initInject();
        // initView must precede loadData because initList calls mAdapter.notifyDataSetChanged().
        initView();
        loadData();
    }

    private void initInject() {
        // Builds the user component from the application component and this activity's module,
        // then fills the @Inject fields of this activity.
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).activityModule(getActivityModule())
                .build().inject(this);
    }


    private void initView() {
        srlRefresh.setColorSchemeResources(R.color.chat_nav_bar);
        // A pull re-runs the same load as onCreate; the spinner is cleared in the subscriber's
        // onCompleted or onError.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Views are returned to the recycler pool when the RecyclerView detaches from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);
        mAdapter = new OrderListAdapter(mOrderList);
        rvMain.setAdapter(mAdapter);
    }

    /**
     * Each call starts a new execution of the use case, so a pull and an EventBus refresh can both
     * be in flight, and each onNext replaces the list.
     */
    private void loadData() {
        mOrderListUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderList>() {
            @Override
            public void onNext(OrderList orderList) {
                super.onNext(orderList);
                // Only orderList.orders is used; a null or empty list becomes an empty screen in
                // initList.
                initList(orderList.orders);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The spinner is stopped when the stream completes or fails, not in onNext.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srlRefresh.setRefreshing(false);
            }
        });
    }

    private void initList(List<Order> list) {
        // Clearing first means a failed or empty response never leaves older orders showing.
        mOrderList.clear();
        if (!DataUtils.isEmpty(list)) {
            mOrderList.addAll(list);
        }

        // Checks the refilled list, not the argument, so null and empty inputs behave the same
        // way. For example, 3 orders show the list and hide the text view, while 0 orders do the
        // reverse. When the list is empty the refresh layout is gone, so pulling is no longer
        // possible, but an OrderListEvent can still reload.
        if (!DataUtils.isEmpty(mOrderList)) {
            mTvNone.setVisibility(View.GONE);
            srlRefresh.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            mTvNone.setVisibility(View.VISIBLE);
            srlRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because loadData touches the views when its results arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(OrderListEvent orderListEvent) {
        loadData();
    }

    /**
     * Inner, non-static class, so createItem can pass the enclosing activity to each row item.
     */
    public class OrderListAdapter extends CommonRcvAdapter<Order> {

        public OrderListAdapter(@Nullable List<Order> data) {
            super(data);
        }

        @Override
        public Object getItemType(Order order) {
            return order.type;
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Each order gets the row of its own kind.
            return Order.PRODUCT_ORDER.equals(type) ? new ProductOrderItem(activity) : new ServiceOrderItem(activity);
        }
    }
}
