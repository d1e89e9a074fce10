/*
 * Shows the user's saved addresses in a RecyclerView and marks one as selected. onCreate reads the
 * preselected id, binds views, injects the use cases and cache, sets up the adapter over
 * mAddressList and fills the region cache if it is empty. onResume reloads the list every time, so
 * returning from the edit screen shows changes. Each load selects the row whose id matches the
 * passed id, or else the first default address. An empty list hides the RecyclerView and shows a
 * stub whose button opens the edit screen.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.LogUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.model.AddressList;
import com.veldatia.niceplus.client.ui.adapter.AddressListAdapter;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.AddressListUseCase;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved addresses and hands one back through setResult under EXTRA_ADDRESS. This happens
 * both when a row is picked and on back (cancelled when none is selected).
 */
@RouterMap("activity://AddressListActivity")
public class AddressListActivity extends BaseToolBarActivity implements AddressListAdapter
        .onReceivingAddressUpdateListener, View.OnClickListener {
    static final String TAG = AddressListActivity.class.getName();
    public static final String EXTRA_ADDRESS = "extra_address";
    /**
     * Id of the address to preselect; handleIntent falls back to -1 when the extra is missing.
     */
    public static final String EXTRA_ADDRESS_ID = "extra_address_id";
    public static final int REQUEST_CODE_ADDRESS = 0x64;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vs_address_none)
    ViewStub vs_address_none;
    private AddressListAdapter addressListAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Passed to the adapter in initRecyclerView; loadData refills this same list in place and then
     * calls notifyDataSetChanged.
     */
    private List<Address> mAddressList = new ArrayList<>();
    @Inject
    AddressListUseCase mAddressListUseCase;
    @Inject
    RegionListUseCase mRegionListUseCase;
    @Inject
    ACacheWrapper cacheWrapper;
    /**
     * Null until a load finds a match or default, or the user picks a row; reset at the start of
     * each load so a deleted address is never returned.
     */
    private Address mSelectedAddress;
    /**
     * -1 means no preselection; initCheckedAddress compares it against each address id.
     */
    private int mSelectedId = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached only from the empty-state button, which loadData wires once the stub is
            // shown; the edit screen is opened flagged as a first add.
            case R.id.btn_add_address:
                getActivityRoute("activity://AddressEditActivity")
                        .withParams("extra_type", AddressEditActivity.ADDRESS_TYPE_ADD)
                        .withParams("extra_first_add", true)
                        .open();
                break;
        }
    }

    /**
     * Launches with startActivity, so no caller receives the result set on pick or back when
     * started this way.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, AddressListActivity.class);
        starter.putExtra(EXTRA_ADDRESS_ID, id);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Binding must come before initRecyclerView, which uses mRecyclerView, and injection must
        // come before getRegions, which uses cacheWrapper.
        ButterKnife.bind(this);
        handleIntent();
        initInject();
        initRecyclerView();
        getRegions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list after returning from the add
        // or edit screen.
        loadData();
    }

    private void handleIntent() {
        mSelectedId = getIntent().getIntExtra(EXTRA_ADDRESS_ID, -1);
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        addressListAdapter = new AddressListAdapter(activity, mAddressList);
        addressListAdapter.setReceivingAddressUpdateListener(this);
        mRecyclerView.setAdapter(addressListAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu.FIRST is the item id matched in onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, 1, "新增").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case Menu.FIRST:
                // With no addresses yet, the new one is flagged as a first add, the same as from
                // the empty-state button.
                if (DataUtils.isEmpty(mAddressList)) {
                    getActivityRoute("activity://AddressEditActivity")
                            .withParams("extra_type", AddressEditActivity.ADDRESS_TYPE_ADD)
                            .withParams("extra_first_add", true)
                            .open();
                } else {
                    getActivityRoute("activity://AddressEditActivity")
                            .withParams("extra_type", AddressEditActivity.ADDRESS_TYPE_ADD)
                            .open();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Fetches region data only when the cache is empty, sending the stored timestamp. A filled
     * cache is never refreshed from here.
     */
    private void getRegions() {
        String cacheRegion = cacheWrapper.getRegions();
        if (TextUtils.isEmpty(cacheRegion)) {
            final String timestampStr = PrefUtils.getRegionsTimestamp();
            LogUtils.d("本地时间戳:" + timestampStr);
            mRegionListUseCase.setParams(PrefUtils.getRegionsTimestamp());
            mRegionListUseCase.execute(new BaseCompatActivity.BaseSubscriber<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    super.onNext(jsonObject);
                    try {
                        // The Gson object is round-tripped through a string into org.json so
                        // optString can be used; it returns an empty string for a missing key
                        // instead of throwing.
                        JSONObject json = new JSONObject(GsonUtils.toJsonString(jsonObject));
                        String timestamp = json.optString("timestamp");
                        LogUtils.d("服务器时间戳:" + timestamp);
                        // The cache is empty here, so any non-empty data is cached whatever the
                        // timestamps, and the server timestamp is stored only along with it.
                        String value = json.optString("data");
                        if (!TextUtils.isEmpty(value)) {
                            cacheWrapper.saveRegions(value);
                            PrefUtils.setRegionsTimestamp(timestamp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void loadData() {
        mAddressListUseCase.execute(new BaseCompatActivity.BaseSubscriber<AddressList>() {
            @Override
            public void onNext(AddressList list) {
                super.onNext(list);
                mSelectedAddress = null;
                if (!DataUtils.isEmpty(list.addresses)) {
                    mAddressList.clear();
                    mAddressList.addAll(list.addresses);
                    // Selection is marked before notifyDataSetChanged so the rows are drawn with
                    // it.
                    initCheckedAddress(mAddressList);
                    addressListAdapter.notifyDataSetChanged();
                    vs_address_none.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // The last address may have been deleted meanwhile, so the old rows go too.
                    mAddressList.clear();
                    addressListAdapter.notifyDataSetChanged();
                    vs_address_none.setVisibility(View.VISIBLE);
                    // Making the stub visible inflates its layout on first use, so btn_add_address
                    // can only be found after the line above.
                    findViewById(R.id.btn_add_address).setOnClickListener(AddressListActivity.this);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Marks one address as selected and stores it in mSelectedAddress. With ids 3, 7, 9 and
     * mSelectedId 7, the second address is chosen. With mSelectedId -1 and no matching id, the
     * first address with isDefault is chosen instead. If none is default, mSelectedAddress stays
     * null.
     */
    private void initCheckedAddress(List<Address> addressList) {
        boolean hit = false;
        for (int i = 0; i < addressList.size(); i++) {
            Address address = addressList.get(i);
            if (mSelectedId == address.id) {
                hit = true;
                address.isSelected = true;
                mSelectedAddress = address;
                break;
            }
        }
        if (!hit) {
            for (Address address : addressList) {
                if (address.isDefault) {
                    mSelectedAddress = address;
                    mSelectedAddress.isSelected = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open soft keyboard when the screen leaves the foreground.
        KeyBoardUtils.closeAll(activity);
    }

    @Override
    public void addressUpdate(Address address) {
        mSelectedAddress = address;
        Intent i = new Intent();
        i.putExtra(EXTRA_ADDRESS, mSelectedAddress);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra(EXTRA_ADDRESS, mSelectedAddress);
        // Nothing selected, as with an empty list or no match and no default, gives
        // RESULT_CANCELED with a null extra.
        setResult(mSelectedAddress != null ? RESULT_OK : RESULT_CANCELED, i);
        finish();
    }
}
