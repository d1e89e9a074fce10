/*
 * Builds the checkout screen for one or more cart products. onCreate binds views, injects use
 * cases, collects products from the launching intent, draws one row per product and then loads the
 * address list. Each chosen address, whether it is the default, the first one or one returned from
 * another screen, goes through refreshAddress. That method requests an order preview, which fills
 * the prices and decides whether an ID card is required before paying. Pay posts the order, stores
 * the returned id and hands it to doPay, whose OnPayListener callbacks open the order detail route
 * and finish this screen.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.event.KillProductDetailEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.Address;
import com.veldatia.niceplus.client.model.AddressList;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.OrderPreview;
import com.veldatia.niceplus.client.model.OrderResult;
import com.veldatia.niceplus.client.util.Constants;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.domain.interactor.AddressListUseCase;
import com.veldatia.niceplus.domain.interactor.IdCardUseCase;
import com.veldatia.niceplus.domain.interactor.OrderPreviewUseCase;
import com.veldatia.niceplus.domain.interactor.OrderResultUseCase;
import com.veldatia.niceplus.domain.interactor.PostProductOrderUseCase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Route key under which the router maps this activity, so other screens can open it by this
 * string.
 */
@RouterMap("activity://ProductOrderEditActivity")
public class ProductOrderEditActivity extends BasePayActivity implements BasePayActivity.OnPayListener {

    /**
     * Boolean extra read in handleIntent; when true, a successful payment also posts
     * KillProductDetailEvent.
     */
    public static final String KEY_FROM_CHAT = "key_from_chat";

    /**
     * Parcelable list extra of CartProduct. It may be combined with KEY_PRODUCT, and list items
     * are added first.
     */
    public static final String KEY_PRODUCT_LIST = "key_product_list";

    public static final String KEY_PRODUCT = "key_product";

    /**
     * Request code for the ID-card route. A RESULT_OK reply with this code makes onActivityResult
     * re-run orderPreview.
     */
    public static final int REQUEST_CODE_IDCARD = 101;

    /**
     * Either "alipay" or "weixin", set by the payment rows in onClick and passed to doPay and the
     * order detail route. initView mirrors the default "alipay" in the toggles.
     */
    private String mPayType = "alipay";

    /**
     * Stays -1 until createProductOrder receives an order id. comeToOrderDetail does nothing while
     * it is -1, so pay callbacks or new intents that arrive before an order exists don't navigate.
     */
    private int mOrderId = -1;

    /**
     * Filled once in handleIntent. When empty, initView leaves the layout as inflated,
     * orderPreview sends no request and a pay tap does nothing.
     */
    private List<CartProduct> mCartProductList = new ArrayList<>();

    /**
     * Shipping address. It is null until getAddressList or an activity result sets it, and
     * createProductOrder only shows a toast while it is null.
     */
    private Address mAddress;

    /**
     * Copied from each preview response. Together with mIsNeedAlert it decides whether pay posts
     * the order or shows the ID-card prompt.
     */
    private boolean mNeedIdCard;

    /**
     * True only when the latest preview required an ID card but returned none. It is cleared again
     * when a later preview returns a card.
     */
    private boolean mIsNeedAlert;

    private boolean isFromChat = false;

    @BindView(R.id.rl_buy)
    RelativeLayout mRlBuy;

    @BindView(R.id.btn_goto_service)
    Button mBtnGotoService;

    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;

    @BindView(R.id.ll_goods)
    LinearLayout mLlProduct;

    @BindView(R.id.tv_order_total_title)
    TextView mTvOrderTotalTitle;

    @BindView(R.id.tv_real_name)
    TextView mTvRealName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_address_details)
    TextView mTvAddressDetails;

    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;

    @BindView(R.id.tv_product_total_price)
    TextView mTvProductTotalPrice;

    @BindView(R.id.tv_carriage_price)
    TextView mTvCarriagePrice;

    @BindView(R.id.tb_wechat)
    ToggleButton mTbWechat;

    @BindView(R.id.tb_alipay)
    ToggleButton mTbAlipay;

    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.scrollView)
    ScrollView mScrollingView;

    @BindView(R.id.tv_order_total)
    TextView mTvOrderTotal;

    @BindView(R.id.tv_idcard_name)
    TextView mTvIdcardName;

    @BindView(R.id.tv_idcard_no)
    TextView mTvIdcardNo;

    @BindView(R.id.btn_idcard)
    Button mBtnIdcard;

    @BindView(R.id.ll_idcard)
    LinearLayout mLlIdcard;

    @BindView(R.id.ll_idcard_content)
    LinearLayout mLlIdcardContent;

    @BindView(R.id.ll_idcard_none)
    LinearLayout mLlIdcardNone;

    @BindView(R.id.et_message)
    EditText mEtMessage;

    @Inject
    OrderResultUseCase mOrderResultUseCase;

    @Inject
    OrderPreviewUseCase mOrderPreviewUseCase;

    @Inject
    AddressListUseCase mAddressListUseCase;

    @Inject
    PostProductOrderUseCase mPostProductOrderUseCase;

    @Inject
    IdCardUseCase mIdCardUseCase;

    @OnClick({
            R.id.btn_pay,
            R.id.rl_idcard,
            R.id.btn_idcard,
            R.id.ll_address,
            R.id.rl_alipay,
            R.id.rl_wechat
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                // The two toggles are kept mutually exclusive by hand. mPayType is the value
                // actually sent; the toggles only display it.
                mPayType = "weixin";
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
                break;
            case R.id.rl_alipay:
                mPayType = "alipay";
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
                break;
            case R.id.ll_address:
                // REQUEST_CODE_ADDRESS is shared with the first-address route in getAddressList.
                // Both results are read as "extra_address" in onActivityResult.
                Intent intent = new Intent(activity, AddressListActivity.class);
                // The current address id is sent only when an address is already selected.
                if (mAddress != null) {
                    intent.putExtra("extra_address_id", mAddress.id);
                }
                startActivityForResult(intent, AddressListActivity.REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_idcard:
            case R.id.rl_idcard:
                // The row and the button open the same ID-card route for a result, and its
                // RESULT_OK reply refreshes the preview.
                getActivityRoute("activity://CetificationIdActivity")
                        .withOpenMethodStartForResult(activity, REQUEST_CODE_IDCARD).open();
                break;
            case R.id.btn_pay:
                // Pay is blocked only when a card is required and none is on file. An empty
                // product list makes the tap a no-op with no feedback.
                if (mNeedIdCard && mIsNeedAlert) {
                    alertIdCard();
                } else {
                    if (!DataUtils.isEmpty(mCartProductList)) {
                        PrefUtils.setWhereFrom(Constants.WHERE_FROM_PRODUCT_ORDER_EDIT);
                        createProductOrder();
                    }
                }
                break;
        }

    }

    /**
     * Positive button opens the ID-card route. Negative button just dismisses and leaves
     * mIsNeedAlert set, so the next pay tap prompts again.
     */
    private void alertIdCard() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("请先上传身份证信息")
                .setPositiveButton("去上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivityRoute("activity://CetificationIdActivity")
                                .withOpenMethodStartForResult(activity, REQUEST_CODE_IDCARD).open();
                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_order_edit);
        ButterKnife.bind(this);
        // Registers this activity for the pay callbacks below before any payment can start.
        setOnPayLinstener(this);
        // Must run before getAddressList and any preview, because both use injected use cases.
        initInject();
        // Fills mCartProductList before initView draws it and before an address triggers a
        // preview.
        handleIntent();
        initView();
        getAddressList();
    }

    private void handleIntent() {
        isFromChat = getIntent().getBooleanExtra(KEY_FROM_CHAT, false);
        // Both extras are optional. For example, a list of two plus a single product gives three
        // rows, with the list items first.
        List<CartProduct> cartProducts = getIntent().getParcelableArrayListExtra(KEY_PRODUCT_LIST);
        CartProduct cartProduct = getIntent().getParcelableExtra(KEY_PRODUCT);
        if (!DataUtils.isEmpty(cartProducts)) {
            mCartProductList.addAll(cartProducts);
        }
        if (cartProduct != null) {
            mCartProductList.add(cartProduct);
        }
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initView() {
        // With no products the method returns without touching any view, so the service button and
        // buy bar keep the visibility the layout gives them.
        if (!DataUtils.isEmpty(mCartProductList)) {
            if (TextUtils.equals(mPayType, "alipay")) {
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
            } else if (TextUtils.equals(mPayType, "weixin")) {
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
            }
            mBtnGotoService.setVisibility(View.GONE);
            mRlBuy.setVisibility(View.VISIBLE);
            if (!DataUtils.isEmpty(mCartProductList)) {
                // Cleared first so that calling initView again doesn't duplicate rows.
                mLlProduct.removeAllViews();
                for (int i = 0; i < mCartProductList.size(); i++) {
                    CartProduct cartProduct = mCartProductList.get(i);
                    if (cartProduct != null) {
                        mLlProduct.addView(getView(cartProduct));
                        // Dividers go only between rows. For three products the container gets
                        // row, divider, row, divider, row.
                        if (i != mCartProductList.size() - 1) {
                            mLlProduct.addView(LayoutInflater.from(activity)
                                    .inflate(R.layout.subview_divider_paddingleft, mLlProduct, false));
                        }
                    }
                }
            }
            mScrollingView.smoothScrollBy(0, 0);
        }
    }

    private View getView(CartProduct cartProduct) {
        // Inflated with no parent, so the root's XML layout parameters are not applied and addView
        // gives the row default ones.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
        ImageView iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        TextView tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        ImageLoader.loadRoundedImage(cartProduct.photo_url, iv_thumb, R.mipmap.ic_product_default);
        tv_title.setText(cartProduct.title);
        // Price and quantity are formatted separately through string resources. The row shows the
        // unit base price, not a line total.
        tv_price.setText(String.format(getString(R.string.cart_price), cartProduct.base_price));
        tv_price.setTextColor(ContextCompat.getColor(activity, R.color.buy_now_color));
        tv_quantity.setText(String.format(getString(R.string.order_sku_quantity), cartProduct.quantity));
        return view;
    }

    private void orderPreview() {
        // Needs both an address and products. Otherwise no request is made and the price fields
        // keep their previous text.
        if (mAddress != null && !DataUtils.isEmpty(mCartProductList)) {
            // Only province and city from the address are sent, along with the full product list.
            mOrderPreviewUseCase.setParams(mAddress.province, mAddress.city, mCartProductList);
            mOrderPreviewUseCase.execute(new BaseSubscriber<OrderPreview>() {
                @Override
                public void onNext(OrderPreview orderPreview) {
                    super.onNext(orderPreview);
                    if (orderPreview != null) {
                        mTvProductTotalPrice.setText(String.format(getString(R.string.order_total_price),
                                orderPreview.preview.products_price));
                        // The order price and the bottom total both show paid_price. The product
                        // total and carriage use their own preview values.
                        mTvOrderPrice.setText(String.format(getString(R.string.order_total_price),
                                orderPreview.preview.paid_price));
                        mTvCarriagePrice.setText(String.format(getString(R.string.order_total_price),
                                orderPreview.preview.carriage));
                        mTvOrderTotal.setText(String.format(getString(R.string.order_total_price),
                                orderPreview.preview.paid_price));
                        // The preview alone sets the ID-card state. A required card already on
                        // file clears the alert and hides the upload button. A required card with
                        // none on file sets the alert and prompts at once.
                        mNeedIdCard = orderPreview.preview.need_id_card;
                        if (mNeedIdCard) {
                            mLlIdcard.setVisibility(View.VISIBLE);
                            if (orderPreview.preview.id_card != null) {
                                mIsNeedAlert = false;
                                mLlIdcardContent.setVisibility(View.VISIBLE);
                                mLlIdcardNone.setVisibility(View.GONE);
                                mTvIdcardName.setText(orderPreview.preview.id_card.name);
                                mTvIdcardNo.setText(orderPreview.preview.id_card.id_no);
                                mBtnIdcard.setVisibility(View.GONE);
                            } else {
                                mIsNeedAlert = true;
                                mLlIdcardContent.setVisibility(View.GONE);
                                mLlIdcardNone.setVisibility(View.VISIBLE);
                                alertIdCard();
                            }
                        } else {
                            mLlIdcard.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    private void getAddressList() {
        mAddressListUseCase.execute(new BaseSubscriber<AddressList>() {
            @Override
            public void onNext(AddressList addressList) {
                super.onNext(addressList);
                List<Address> addresses = addressList.addresses;
                if (!DataUtils.isEmpty(addresses)) {
                    // The loop has no break, so when several addresses are marked default the last
                    // one wins. For [A, B default, C default], mAddress becomes C.
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).isDefault) {
                            mAddress = addresses.get(i);
                        }
                    }
                    // When no address is marked default, the first one in the list is used.
                    if (mAddress == null) {
                        mAddress = addresses.get(0);
                    }
                    refreshAddress(mAddress);
                } else {
                    // With no addresses, the screen asks the user to add one. Cancelling finishes
                    // the activity, because no order can be posted without an address.
                    mTvRealName.setText("请填写收货地址");
                    mTvRealName.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage("您还没有收货地址\n请先添加一个")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses REQUEST_CODE_ADDRESS so the new address comes back
                                    // through the same onActivityResult branch as the address list.
                                    getActivityRoute("activity://AddressEditActivity")
                                            .withParams("extra_type", AddressEditActivity.ADDRESS_TYPE_ADD)
                                            .withParams("extra_first_add", true)
                                            .withOpenMethodStartForResult(activity, AddressListActivity.REQUEST_CODE_ADDRESS)
                                            .open();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Callers pass the mAddress field itself. A null address clears the contact lines and the
     * order price, and no preview is requested.
     */
    private void refreshAddress(Address address) {
        if (address != null) {
            mTvRealName.setText(String.format("收货人：%s", address.real_name));
            mTvRealName.setTextColor(ContextCompat.getColor(activity, R.color.main_font_color));
            mTvPhone.setText(address.cellphone);
            mTvAddressDetails.setText(String.format("收货地址：%1$s %2$s %3$s %4$s", address.province,
                    address.city, address.district, address.street));
            // The product count comes from CartProduct.productsCount over the local list, not from
            // the preview.
            mTvOrderTotalTitle.setText(String.format(getString(R.string.product_total_price_count),
                    CartProduct.productsCount(mCartProductList)));
            // Every non-null address change re-runs the preview, because prices and the ID-card
            // state depend on it.
            orderPreview();
        } else {
            mTvRealName.setText("请填写收货地址");
            mTvRealName.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            mTvPhone.setText("");
            mTvAddressDetails.setText("");
            mTvOrderPrice.setText("");
        }
    }

    private void createProductOrder() {
        if (mAddress == null) {
            ToastUtils.showToast("请先选择收货地址");
        } else {
            // Disabled so that repeated taps create no duplicate orders. onCompleted, onError and
            // onPayFinished enable it again.
            mBtnPay.setEnabled(false);
            // The message is trimmed, so a note made only of whitespace is sent as an empty
            // string.
            mPostProductOrderUseCase.setParams(mAddress, mEtMessage.getText().toString().trim(), mCartProductList);
            mPostProductOrderUseCase.execute(new BaseSubscriber<OrderResult>() {
                @Override
                public void onNext(OrderResult orderResult) {
                    super.onNext(orderResult);
                    // The id is stored before doPay so that the later pay callbacks and
                    // onNewIntent can open the order detail.
                    mOrderId = orderResult.order_id;
                    doPay(mOrderId, mPayType);
                }

                @Override
                public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(TextUtils.isEmpty(e.message) ? "商品异常，请稍后重试！" : e.message)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    dialog.show();
                    return true;
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Re-enables pay after the stream completes. Payment itself runs separately
                    // through doPay and reports back via onPayFinished.
                    mBtnPay.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Re-enables pay on failure so the user can retry posting the order.
                    mBtnPay.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onPaySuccess() {
        comeToOrderDetail();
        if (isFromChat) {
            EventBus.getDefault().post(new KillProductDetailEvent());
        }
    }

    @Override
    public void onPayFinished() {
        // Re-enables pay whatever the payment outcome.
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onPayFail() {
        ToastUtils.showToast(R.string.pay_failed);
        // A failed payment still leads to the order detail, because the order was already created
        // and mOrderId is set.
        comeToOrderDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent delivered to this instance opens the order detail, but only once an order
        // id exists.
        comeToOrderDetail();
    }

    private void comeToOrderDetail() {
        // Opens the detail route with the order id and pay type, then closes this screen so the
        // user can't return to resubmit.
        if (mOrderId != -1) {
            getActivityRoute("activity://ProductOrderDetailActivity")
                    .withParams("key_order_id", mOrderId)
                    .withParams("key_pay_type", mPayType)
                    .open();
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current address and preview stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == AddressListActivity.REQUEST_CODE_ADDRESS) {
                // getParcelableExtra returns null when the extra is missing. refreshAddress then
                // shows the empty-address state and no preview runs.
                mAddress = data.getParcelableExtra("extra_address");
                refreshAddress(mAddress);
            } else if (requestCode == REQUEST_CODE_IDCARD) {
                // After the ID-card screen succeeds, a fresh preview updates mNeedIdCard and
                // mIsNeedAlert, and with them what the pay button does.
                orderPreview();
            }
        }
    }
}
