/*
 * Shows a paged, pull-to-refresh list of orders for one group, where the group value arrives
 * through the arguments bundle. newInstance stores the group, onAttach reads it back, and
 * onActivityCreated injects the use case and then wires the views. loadData requests the current
 * page, replacing the shared list on page 1 and appending to it on later pages. The page counter
 * is shared by four triggers: swipe refresh and an EventBus OrderListEvent reset it to 1,
 * scrolling to the end advances it, and the delayed initLoadData keeps its current value. The
 * inner adapter picks a row item class for each order from the order's type.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.event.OrderListEvent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.OrderList;
import com.veldatia.niceplus.client.ui.adapter.ProductOrderItem;
import com.veldatia.niceplus.client.ui.adapter.ServiceOrderItem;
import com.veldatia.niceplus.client.widgets.OnRecyclerLoadMoreListener;
import com.veldatia.niceplus.domain.interactor.OrderListUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {

    /**
     * Bound in onCreateView and null before that, which is why initLoadData checks it before use.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.rl_cart_hint)
    RelativeLayout noneTv;

    public static final int ORDER_INITIAL_STATE = 1;
    public static final int ORDER_PAYED_STATE = 2;
    public static final int ORDER_SENT_STATE = 3;
    public static final int ORDER_FINISHED_STATE = 4;
    /**
     * Wraps the same list instance that loadData mutates, so notifyDataSetChanged is enough to
     * show new rows.
     */
    private OrderListAdapter adapter;

    /**
     * One-based page number sent with every request; the value 1 tells onNext to replace the list
     * rather than append.
     */
    private int page = 1;
    /**
     * Read from the arguments in onAttach and sent with every request.
     */
    private int group;
    private List<Order> list = new ArrayList<>();
    /**
     * Bundle key that carries the group from newInstance to onAttach.
     */
    public static String KEY_STATE_TYPE = "key_state_type";
    public static String KEY_PAGE = "key_page";
    public static String KEY_LAST_PAGE = "key_last_page";

    @Inject
    OrderListUseCase listUseCase;

    /**
     * Putting the group in the arguments bundle lets it survive the fragment being recreated,
     * since onAttach reads it back from there.
     */
    public static OrderListFragment newInstance(int group) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle params = new Bundle();
        params.putInt(KEY_STATE_TYPE, group);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getInt returns 0 if the key is absent.
        group = getArguments().getInt(KEY_STATE_TYPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs before initView, so listUseCase is set before any refresh or load-more
        // can call loadData.
        getComponent(UserComponent.class).inject(this);
        initView();
    }

    private void initView() {
        mRefreshView.setColorSchemeResources(R.color.chat_nav_bar);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onNext clear the list before adding the fresh results.
                page = 1;
                loadData();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager hand its child views back to the recycled pool when the
        // RecyclerView is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        rvMain.setLayoutManager(layoutManager);

        adapter = new OrderListAdapter(list);
        rvMain.setAdapter(adapter);
        rvMain.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and stepped back if it fails. If that
                // page comes back empty, page keeps the higher value and nothing is appended.
                page++;
                loadData();
            }
        });
    }

    private void loadData() {
        // The spinner is shown for load-more requests as well; onNext or onError hides it again.
        mRefreshView.setRefreshing(true);
        // Group and page are passed in just before execute, so the request uses the values they
        // hold at this moment.
        listUseCase.setParams(group, page);
        listUseCase.execute(new BaseSubscriber<OrderList>() {
            @Override
            public void onNext(OrderList orderList) {
                super.onNext(orderList);
                mRefreshView.setRefreshing(false);
                // A non-empty page 1 replaces the list, and later pages append to it. For example,
                // if page 1 returns 10 orders the list holds 10; if load-more then gets 5 orders
                // on page 2, the list holds 15.
                if (orderList.orders != null && orderList.orders.size() > 0) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(orderList.orders);
                    adapter.notifyDataSetChanged();
                    noneTv.setVisibility(View.GONE);
                } else {
                    // An empty page 1 clears the list and shows the empty hint; an empty later
                    // page leaves the list and the hint as they are.
                    if (page == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        noneTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshView.setRefreshing(false);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Starts a load after 500 ms on the Looper of the calling thread, using whatever value page
     * holds then. The null check skips the load if the views have not been bound yet.
     */
    public void initLoadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshView != null) {
                    mRefreshView.setRefreshing(true);
                    loadData();
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadData can touch the views; the event reloads the list
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(OrderListEvent orderListEvent) {
        page = 1;
        loadData();
    }

    /**
     * CommonRcvAdapter asks getItemType for each order's key and then calls createItem with that
     * key to build the row item.
     */
    public class OrderListAdapter extends CommonRcvAdapter<Order> {


        public static final String ITEM_PRODUCT_ORDER = "ITEM_PRODUCT_ORDER";
        public static final String ITEM_SERVICE_ORDER = "ITEM_SERVICE_ORDER";

        public OrderListAdapter(@Nullable List<Order> data) {
            super(data);
        }

        @Override
        public Object getItemType(Order order) {
            String type = null;
            // Only product and service orders are mapped; any other type throws, so one unknown
            // order stops that row from binding.
            switch (order.type) {
                case Order.PRODUCT_ORDER:
                    type = ITEM_PRODUCT_ORDER;
                    break;
                case Order.SERVICE_ORDER:
                    type = ITEM_SERVICE_ORDER;
                    break;
                default:
                    throw new IllegalArgumentException("不合法的type");
            }
            return type;
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            AdapterItem adapterItem = null;
            // Keys come only from getItemType, so the String cast holds and the default branch is
            // reached only for a key that method never returns.
            switch ((String) type) {
                case ITEM_PRODUCT_ORDER:
                    // The host activity must be a BaseCompatActivity, or this cast throws.
                    adapterItem = new ProductOrderItem((BaseCompatActivity) activity);
                    break;
                case ITEM_SERVICE_ORDER:
                    adapterItem = new ServiceOrderItem((BaseCompatActivity) activity);
                    break;
                default:
                    throw new IllegalArgumentException("不合法的type");
            }
            return adapterItem;
        }
    }

}
