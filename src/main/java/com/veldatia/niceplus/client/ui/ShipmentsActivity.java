/*
 * Loads the shipments of one order and shows each parcel as a ShipmentFragment page in a view
 * pager with tab titles. onCreate binds views, injects the use case, reads the order id and then
 * requests the shipment list. The reply is kept in mShipmentList, and handleData turns it into
 * titles and fragments. The tab strip is hidden when there is only one parcel.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Shipment;
import com.veldatia.niceplus.client.model.ShipmentList;
import com.veldatia.niceplus.client.ui.fragment.ShipmentFragment;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.domain.interactor.ShipmentListUseCase;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * An order's shipments, one tab per parcel. The order id arrives as the KEY_ORDER_ID int extra.
 */
@RouterMap("activity://ShipmentsActivity")
public class ShipmentsActivity extends BaseToolBarActivity {

    public static final String KEY_ORDER_ID = "key_order_id";
    /**
     * Filled in handleData in the same order as titles, so page i and tab i describe the same
     * shipment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    private int mOrderId;
    private ShipmentList mShipmentList;
    @Inject
    ShipmentListUseCase useCase;

    private String[] titles = null;

    private void handleIntent() {
        Intent intent = getIntent();
        // -1 marks a missing extra; getData then skips the request and the pager stays empty.
        mOrderId = intent.getIntExtra(KEY_ORDER_ID, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipments);
        ButterKnife.bind(this);
        initInject();
        handleIntent();
        getData();
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void getData() {
        if (mOrderId != -1) {
            useCase.setParams(mOrderId);
            useCase.execute(new BaseCompatActivity.BaseSubscriber<ShipmentList>() {
                @Override
                public void onNext(ShipmentList shipmentList) {
                    // A null reply is ignored, leaving the current list and pages in place.
                    if (shipmentList != null) {
                        mShipmentList = shipmentList;
                        handleData();
                    }
                }
            });
        }
    }

    private void handleData() {
        // When DataUtils.isEmpty reports the list empty, titles stays null and no pages are made.
        if (!DataUtils.isEmpty(mShipmentList.shipments)) {
            titles = new String[mShipmentList.shipments.size()];
            for (int i = 0; i < mShipmentList.shipments.size(); i++) {
                Shipment shipment = mShipmentList.shipments.get(i);
                // Titles are numbered from 1, so three shipments give the tabs 包裹1, 包裹2 and 包裹3.
                titles[i] = "包裹" + (i + 1);
                mFragments.add(ShipmentFragment.newInstance(shipment));
            }
            // Hands the pager, titles and fragments to the tab layout together; both come from the
            // same loop, so their lengths match.
            slidingTabLayout.setViewPager(mViewPager, titles, this, mFragments);
            // With exactly one shipment the tab row is hidden, since a single page needs no
            // switching.
            slidingTabLayout.setVisibility(mFragments.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
