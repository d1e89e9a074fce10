/*
 * Screen for adding, editing or deleting a shipping address. onCreate binds views, injects the use
 * cases and cache, reads the address and mode from the intent, fills the form, and fetches the
 * region list into the cache when none is cached. The region picker reads that cached list. The
 * save menu item copies the form into the shared Address, validates it, and then posts or puts it.
 * The delete row asks for confirmation and then deletes by id, and a successful save or delete
 * closes the screen. When this is the first address, the default toggle is locked on.
 */
package com.veldatia.niceplus.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.LogUtils;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.model.AddressModel;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.KeyBoardUtils;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.client.widgets.RegionsPopwindow;
import com.veldatia.niceplus.domain.interactor.DeleteAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PostAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PutAddressUseCase;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@RouterMap("activity://AddressEditActivity")
public class AddressEditActivity extends BaseToolBarActivity {
    static final String TAG = AddressEditActivity.class.getName();
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_FIRST_ADD = "extra_first_add";
    /**
     * Mode values read from EXTRA_TYPE: 1 adds a new address and 2 updates an existing one; a
     * missing extra means add.
     */
    public static final int ADDRESS_TYPE_ADD = 1;
    public static final int ADDRESS_TYPE_UPDATE = 2;
    private int mAddressType = ADDRESS_TYPE_ADD;
    /**
     * Set by the caller for the user's first address; it forces the default flag on and makes a
     * successful add return the address to the caller.
     */
    private boolean isFirstAdd = false;

    /**
     * Edited in place by the form, the toggle and save; handleIntent guarantees it is non-null
     * afterwards.
     */
    private Address mAddress;

    @BindView(R.id.tv_address_regions)
    TextView tv_address_regions;

    @BindView(R.id.real_name)
    EditText mRealName;

    @BindView(R.id.address_details_value)
    EditText mAddressDetailsValue;

    @BindView(R.id.phone_num_value)
    EditText mPhoneNumValue;

    @BindView(R.id.toggle_default)
    ToggleButton mToggleDefault;

    @BindView(R.id.ll_delete_content)
    LinearLayout ll_delete_content;

    @Inject PostAddressUseCase mPostAddressUseCase;
    @Inject PutAddressUseCase mPutAddressUseCase;
    @Inject DeleteAddressUseCase mDeleteAddressUseCase;
    @Inject ACacheWrapper cacheWrapper;
    @Inject RegionListUseCase mRegionListUseCase;
    /**
     * Region parts chosen in the picker, or loaded from the edited address; they are copied into
     * mAddress only on save.
     */
    private String address_city;
    private String address_district;
    private String address_province;
    /**
     * Raw region list string from the cache, handed to the picker as is.
     */
    private String regions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // Views must be bound and fields injected before handleIntent and initText use them, and
        // getRegions needs the injected cache and region use case.
        ButterKnife.bind(AddressEditActivity.this);
        initInject();
        handleIntent();
        initText();
        getRegions();//首次加载地址
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void handleIntent() {
        // A missing extra leaves a blank Address, so later code can write into it without null
        // checks.
        mAddress = getIntent().getParcelableExtra(EXTRA_ADDRESS);
        if(mAddress==null){
            mAddress = new Address();
        }
        mAddressType = getIntent().getIntExtra(EXTRA_TYPE, ADDRESS_TYPE_ADD);
        isFirstAdd = getIntent().getBooleanExtra(EXTRA_FIRST_ADD, false);
    }

    @OnClick({R.id.ll_default, R.id.ll_delete, R.id.ll_address_regions})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_address_regions:
                // Read again on each tap, so regions cached by getRegions after onCreate are
                // picked up; if the cache is still empty, the picker is not shown.
                regions = cacheWrapper.getRegions();
                //关闭软键盘
                KeyBoardUtils.closeAll(activity);//隐藏软键盘
                if (!TextUtils.isEmpty(regions)) {
                    RegionsPopwindow regionPop = RegionsPopwindow.getInstance();
                    regionPop.setRegionChangeListener(new RegionsPopwindow.onRegionChangeListener() {
                        @Override
                        public void onChange(String provice, String city, String district) {
                            address_province = provice;
                            address_city = city;
                            address_district = district;
                            tv_address_regions.setText(provice + " " + city + " " + district);
                        }
                    });
                    regionPop.showRegionsPopWindow(activity, address_province, address_city, address_district, regions);
                }
                break;
            case R.id.ll_default:
                // For a first address the flag stays true as set in initText, so tapping cannot
                // turn it off.
                if(!isFirstAdd) {
                    mAddress.isDefault = !mAddress.isDefault;
                    mToggleDefault.setChecked(mAddress.isDefault);
                }
                break;
            case R.id.ll_delete:
                new AlertDialog.Builder(activity)
                        .setMessage("确定要删除该地址吗？")
                        .setCancelable(false)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes by the id of the passed-in address.
                                deleteReceivingAddressById(mAddress.id);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Items added by the superclass are removed so Save is the only entry.
        if (menu != null && menu.size() > 0) {
            menu.clear();
        }

        // Menu.FIRST is the item id that onOptionsItemSelected matches to call saveAddress.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, 1, R.string.save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case Menu.FIRST:
                saveAddress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void initText() {
        // Add mode hides the delete row; update mode fills the form from the passed address.
        if (mAddressType==ADDRESS_TYPE_ADD) {
            ll_delete_content.setVisibility(View.GONE);
            if(isFirstAdd){
                // The first address is saved as the default, as the locked toggle shows.
                mAddress.isDefault = true;
                mToggleDefault.setChecked(true);
            }
            setToolbarTitle(R.string.address_add);
        } else if (mAddressType==ADDRESS_TYPE_UPDATE&&mAddress!=null) {
            tv_address_regions.setText(mAddress.province+" "+mAddress.city+" "+mAddress.district);
            mAddressDetailsValue.setText(mAddress.street);
            mRealName.setText(mAddress.real_name);
            mPhoneNumValue.setText(mAddress.cellphone);
            // Moves the cursor after the existing name; real_name must be non-null here or this
            // throws.
            mRealName.setSelection(mAddress.real_name.length());
            mToggleDefault.setChecked(mAddress.isDefault);
            // Seeding these keeps the old regions on save when the user never opens the picker.
            address_province = mAddress.province;
            address_city = mAddress.city;
            address_district = mAddress.district;
        }
    }

    private void saveAddress() {
        // Fields are trimmed, so whitespace-only input counts as empty in the check below.
        mAddress.real_name = mRealName.getText().toString().trim();
        mAddress.street = mAddressDetailsValue.getText().toString().trim();
        mAddress.province = address_province;
        mAddress.city = address_city;
        mAddress.district = address_district;
        mAddress.cellphone = mPhoneNumValue.getText().toString().trim();

        // District is not required, so a region chosen without a district still saves.
        if (TextUtils.isEmpty(mAddress.real_name)
                || TextUtils.isEmpty(mAddress.street)
                || TextUtils.isEmpty(mAddress.province)
                || TextUtils.isEmpty(mAddress.city)
                || TextUtils.isEmpty(mAddress.cellphone)) {//地址等必要项是否为空 空的话给出警告
            ToastUtils.showToast(R.string.ensure_the_nessary);
        } else if (DataUtils.isPhoneNumber(mAddress.cellphone)) {
            if (mAddressType == ADDRESS_TYPE_ADD) {
                addReceivingAddress(mAddress); //这边直接give  一个详细地址对象
            } else if (mAddressType == ADDRESS_TYPE_UPDATE) {
                updateReceivingAddress(mAddress); //这边直接give  一个详细地址对象
            }
        } else {
            ToastUtils.showToast(R.string.wrong_phonenum);
        }
    }


    private void addReceivingAddress(final Address address) {
        mPostAddressUseCase.setParams(address);
        mPostAddressUseCase.execute(new BaseCompatActivity.BaseSubscriber<AddressModel>() {
            @Override
            public void onNext(AddressModel addressModel) {
                super.onNext(addressModel);
                // Stores the server-assigned id on the address. Only a first add hands the address
                // back with RESULT_OK; otherwise the caller gets no result data.
                address.id = addressModel.shipment_address_id;
                if (isFirstAdd) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ADDRESS, address);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            protected void showErrorMessage(String errorMessage) {
                super.showErrorMessage(errorMessage);
                ToastUtils.showToast("收货地址新增失败");
            }
        });
    }

    private void updateReceivingAddress(final Address address) {
        // Targets the id of the address being edited and sends the whole edited object.
        mPutAddressUseCase.setParams(address.id, address);
        mPutAddressUseCase.execute(new BaseCompatActivity.BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                ToastUtils.showToast("地址更新成功");
                finish();
            }

            @Override
            protected void showErrorMessage(String errorMessage) {
                super.showErrorMessage(errorMessage);
                ToastUtils.showToast("地址更新失败");
            }
        });
    }

    private void deleteReceivingAddressById(int id) {
        mDeleteAddressUseCase.setParams(id);
        // Only success is handled here; failures get whatever the base subscriber does.
        mDeleteAddressUseCase.execute(new BaseCompatActivity.BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                ToastUtils.showToast("删除成功");
                finish();
            }
        });

    }

    private void getRegions() {
        regions = cacheWrapper.getRegions();
        // The network is used only when no regions are cached, and the request sends the locally
        // stored timestamp.
        if (TextUtils.isEmpty(regions)) {
            final String timestampStr = PrefUtils.getRegionsTimestamp();
            LogUtils.d("本地时间戳:" + timestampStr);
            mRegionListUseCase.setParams(PrefUtils.getRegionsTimestamp());
            mRegionListUseCase.execute(new BaseCompatActivity.BaseSubscriber<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    super.onNext(jsonObject);
                    try {
                        // Converts the Gson object through a string so org.json can read it; a
                        // parse failure is only printed, and the cache stays empty.
                        JSONObject object = new JSONObject(GsonUtils.toJsonString(jsonObject));
                        //更新时间戳
                        String timestamp = object.optString("timestamp");
                        LogUtils.d("服务器时间戳:" + timestamp);
                        //更新地址
                        // The cache is empty here, so any data is saved whatever the timestamps,
                        // and the server timestamp is stored only along with it.
                        String data = object.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            cacheWrapper.saveRegions(data);
                            PrefUtils.setRegionsTimestamp(timestamp);
                        }
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
