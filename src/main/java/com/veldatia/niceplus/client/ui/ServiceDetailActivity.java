/*
 * Shows one service SKU named by the intent, lets the user share it from the toolbar menu, and
 * opens the order-editing screen to buy it. onCreate fixes the order: views are bound,
 * dependencies are injected, the sku id is read, and only then is the detail use case run. Its
 * subscriber stores the returned SKU in serviceSku and fills the views. Until that reply arrives
 * serviceSku is null, so share and buy do nothing. Activity results are forwarded to the share SDK
 * so share callbacks can complete.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.ServiceDetailModel;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ShareUtils;
import com.veldatia.niceplus.domain.interactor.ServiceDetailUseCase;
import com.umeng.socialize.UMShareAPI;

import javax.inject.Inject;

/**
 * Details of one service SKU, with share and buy. The sku id travels as the KEY_SKU_ID int extra.
 */
@RouterMap("activity://ServiceDetailActivity")
public class ServiceDetailActivity extends BaseToolBarActivity {

    public static final String KEY_SKU_ID = "KEY_SKU_ID";
    @BindView(R.id.iv_service_avatar)
    ImageView ivServiceAvatar;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_consultant_name)
    TextView tvConsultantName;
    @BindView(R.id.tv_consultant_desc)
    TextView tvConsultantDesc;
    @BindView(R.id.tv_adviser_des)
    TextView tvAdviserDes;
    @BindView(R.id.tv_service_des)
    TextView tvServiceDes;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.btn_by)
    Button btnBuy;

    @Inject
    ServiceDetailUseCase detailUseCase;

    /**
     * Defaults to 0 when the launching intent has no KEY_SKU_ID extra, and that value is passed to
     * the use case unchanged.
     */
    private int skuId;

    /**
     * Null until the detail request delivers; both the share action and the buy button check it
     * before use.
     */
    private ServiceDetailModel.ServiceSkuBean serviceSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Binding comes first so the @BindView fields are set before any reply can reach initView.
        ButterKnife.bind(this);
        // Injection has to run before getData, which dereferences detailUseCase.
        initInject();
        handleIntent();
        getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_share:
                // A tap before the details load is consumed without sharing anything, since there
                // is nothing to describe yet.
                if (serviceSku != null) {
                    ShareUtils.shareUrl(activity, serviceSku.name, serviceSku.description,
                            serviceSku.consultant.avatar_url,
                            ShareUtils.getServiceUrl(serviceSku.id));
                }
                result = true;
                break;
            default:
                // Any other item is left to the base class to handle.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        skuId = intent.getIntExtra(KEY_SKU_ID, 0);
    }

    private void initInject() {
        // Builds a user component on top of the application component and this activity's module,
        // then injects detailUseCase into this activity.
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void getData() {
        // The id is set on the use case before execute so that it applies to this run.
        detailUseCase.setSkuId(skuId);
        detailUseCase.execute(new BaseCompatActivity.BaseSubscriber<ServiceDetailModel>() {
            @Override
            public void onNext(ServiceDetailModel serviceDetailModel) {
                super.onNext(serviceDetailModel);
                // A reply without service_sku leaves serviceSku null, and initView then changes
                // nothing.
                serviceSku = serviceDetailModel.service_sku;
                initView();
            }
        });
    }

    private void initView() {
        if (serviceSku != null) {
            ImageLoader.loadRoundedImage(serviceSku.consultant.avatar_url,
                    ivServiceAvatar, R.mipmap.ic_im_head_default_rounded);
            tvServiceName.setText(serviceSku.name);
            tvConsultantName.setText(serviceSku.consultant.name);
            tvConsultantDesc.setText(serviceSku.consultant.good_at);
            tvAdviserDes.setText(serviceSku.name);
            tvServiceDes.setText(serviceSku.description);
            // For example, base_price "99", terms 3 and term_type_text "月" give "¥ 99元 / 3月".
            // terms must be an integer type for %d, while base_price may be any type because %s
            // formats it.
            tvServicePrice.setText(String.format("¥ %s元 / %d%s",
                    serviceSku.base_price, serviceSku.terms, serviceSku.term_type_text));
            // Only an SKU taken off sale changes the button text and disables it. No branch here
            // re-enables it.
            if (serviceSku.state == ServiceDetailModel.SALE_STATE_DOWN) {
                btnBuy.setText("已下架");
                btnBuy.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.btn_by)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_by:
                // Passes the loaded SKU object to the order-editing route under key_service_model;
                // nothing opens before the details arrive.
                if (serviceSku != null) {
                    getActivityRoute("activity://OrderEditActivity")
                            .withParams("key_service_model", serviceSku)
                            .open();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share API so that a share started from the menu can
        // finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
