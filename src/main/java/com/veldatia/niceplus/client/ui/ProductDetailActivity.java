/*
 * Product detail screen for the product id passed in the intent. It loads the detail through a use
 * case, then fills the photo pager, the text fields, the HTML description in a WebView and the
 * spec hint. It also shows or hides the buy bar according to the sale state. The add-to-cart and
 * buy-now buttons either act at once or open a spec popup; mIsBuyNow, set by the pressed button,
 * tells doSelect which path to take after a choice. product stays null until the detail arrives.
 * The cart badge is refreshed on every resume. After a successful add, a chain of animations ends
 * by showing a buy bar, and a handler post hides it again.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.event.KillProductDetailEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.CartList;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.Product;
import com.veldatia.niceplus.client.model.ProductDetail;
import com.veldatia.niceplus.client.model.ProductSpecs;
import com.veldatia.niceplus.client.ui.adapter.GoodsImagePagerAdapter;
import com.veldatia.niceplus.client.util.ShareUtils;
import com.veldatia.niceplus.client.util.ShopUtils;
import com.veldatia.niceplus.client.util.UrlUtils;
import com.veldatia.niceplus.client.util.ViewUtils;
import com.veldatia.niceplus.client.widgets.GoodsFormatPopupWindow;
import com.veldatia.niceplus.domain.interactor.AddProductCartUseCase;
import com.veldatia.niceplus.domain.interactor.CartListUseCase;
import com.veldatia.niceplus.domain.interactor.ProductDetailUseCase;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterMap("activity://ProductDetailActivity")
public class ProductDetailActivity extends BaseToolBarActivity {
    /**
     * Intent keys read in handleIntent; the product id is read as an int with -1 when it is
     * absent.
     */
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    public static final String EXTRA_SALE_CODE = "EXTRA_SALE_CODE";
    public static final String KEY_FROM_CHAT = "key_from_chat";
    @Inject
    AddProductCartUseCase addProductUseCase;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;

    @BindView(R.id.view_format_tips)
    View vFormatTip;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_no_sale)
    TextView tvNoSale;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;

    @BindView(R.id.tv_good_title)
    TextView tvGoodTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_market_title)
    TextView tvMarketTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.ll_born_place)
    LinearLayout llBornPlace;
    @BindView(R.id.tv_born_place)
    TextView tvBornPlace;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Inject
    ProductDetailUseCase detailUseCase;
    @Inject
    CartListUseCase mCartListUseCase;
    @BindView(R.id.btn_addcart)
    Button btnAddcart;
    @BindView(R.id.btn_buy_now)
    Button btnBuyNow;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.view_buy)
    LinearLayout viewBuy;
    @BindView(R.id.btn_cart)
    ImageButton btnCart;
    @BindView(R.id.btn_buy_now_little)
    Button btnBuyNowLittle;
    @BindView(R.id.tv_cart_plus)
    TextView tvCartPlus;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    /**
     * Photos shown by the banner pager; initBanners appends to it rather than replacing it.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Null until the detail request delivers; the click, share and option handlers check it before
     * use.
     */
    private Product product;
    private int product_id;
    /**
     * Taken from the intent and possibly null; it is forwarded both to the add-to-cart request and
     * into each CartProduct built for buy-now.
     */
    private String sale_code;
    private int total;
    private GoodsFormatPopupWindow mGoodsFormatPopupWindow;
    /**
     * Set by btn_addcart to false and by btn_buy_now to true before any popup opens; doSelect
     * reads it to choose between the cart and the order screen.
     */
    private boolean mIsBuyNow = false;
    private boolean isFromChat = false;
    /**
     * Created with the activity, so the hide runnable it posts runs on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Filled with product_id and prefixed with the host; id 42 gives
     * "/api/v1/products/42/detail.html".
     */
    private static final String URL_PRODUCT = "/api/v1/products/%d/detail.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initInject();
        // Reads product_id before loadData passes it to the use case.
        handleIntent();
        initView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                // Sharing needs the loaded product's title, description, photo and sku; before the
                // load the item is still consumed but nothing is shared.
                if (product != null) {
                    ShareUtils.shareUrl(activity, product.title, product.description, product.photo_url, ShareUtils
                            .getProductUrl
                                    (product.sku));
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects cart changes made on other screens.
        loadCartCount();
    }

    private void initInject() {
        DaggerUserComponent.builder().applicationComponent(getApplicationComponent()).activityModule(getActivityModule())
                .build().inject(this);
    }

    private void handleIntent() {
        product_id = getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1);
        sale_code = getIntent().getStringExtra(EXTRA_SALE_CODE);
        isFromChat = getIntent().getBooleanExtra(KEY_FROM_CHAT, false);
    }

    private void initView() {
        initWebView();
    }

    private void loadData() {
        // The id must be set before execute, since the request is built from it.
        detailUseCase.setParams(product_id);
        detailUseCase.execute(new BaseCompatActivity.BaseSubscriber<ProductDetail>() {
            @Override
            public void onNext(ProductDetail productDetail) {
                super.onNext(productDetail);
                ProductDetailActivity.this.product = productDetail.product;
                initProductView();
            }
        });
    }

    private void loadCartCount() {
        mCartListUseCase.execute(new BaseCompatActivity.BaseSubscriber<CartList>() {
            @Override
            public void onNext(CartList cartList) {
                super.onNext(cartList);
                // The badge only toggles visibility, with no count; a total of 0 hides it and any
                // positive total shows it.
                if (cartList.cart.total > 0) {
                    tvBadge.setVisibility(View.VISIBLE);
                } else {
                    tvBadge.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initProductView() {

        // Guards against a response that arrives with no product, or with the WebView unbound.
        if (product == null || null == mWebView) {
            return;
        }

        initBanners();
        // The page URL uses product_id from the intent, not the loaded product's id.
        mWebView.loadUrl(UrlUtils.handleUrl(UrlUtils.getHost() + String.format(URL_PRODUCT, product_id)));

        // Only a product on sale shows the cart and buy bar. Any other state hides it and shows
        // "商品" followed by the state label.
        if (product.state == Product.ON_SALE_STATE) {
            rlBottom.setVisibility(View.VISIBLE);
            tvNoSale.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.GONE);
            tvNoSale.setVisibility(View.VISIBLE);
            tvNoSale.setText("商品" + ShopUtils.getProductSaleState(product.state));
        }

        tvGoodTitle.setText(product.title);
        // Formats the price as the "yuan" string resource, a space, and base_price.
        tvPrice.setText(getString(R.string.yuan) + " " + product.base_price);
        tvDescription.setText(product.description);
        // Only shows the row for a non-empty place; otherwise it keeps the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(product.born_place)) {
            llBornPlace.setVisibility(View.VISIBLE);
            tvBornPlace.setText(product.born_place);
        }
        initFormat();

    }


    private void initTags() {
        if (product.tags == null || product.tags.size() == 0) {
            return;
        }

        for (String tag : product.tags) {
            TextView textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tag);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(12));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, ViewUtils.dip2px(8), 0);
            textView.setLayoutParams(lp);
            textView.setPadding(ViewUtils.dip2px(8), 0, ViewUtils.dip2px(8), 0);
            textView.setBackgroundResource(R.drawable.product_tag_round_bg);
            textView.setSingleLine(true);
            llTag.addView(textView);
        }
    }


    private void initFormat() {
        // The spec hint appears only for SpecProduct items that have at least one spec.
        if (TextUtils.equals(Product.product_type.SpecProduct.name(), product.type)) {
            if (product.specs != null && product.specs.size() > 0) {
                final String formatName = getFormat(product.specs);
                tvFormat.setText("请选择" + (TextUtils.isEmpty(formatName) ? " 商品规格" : formatName));
                vFormatTip.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getFormat(List<ProductSpecs> specs) {
        // Prefixes every spec name with a space; specs "Red" and "Large" give " Red Large", and a
        // null name appends " null".
        StringBuffer formatContent = new StringBuffer();
        for (ProductSpecs format : specs) {
            formatContent.append(" " + format.name);
        }
        return formatContent.toString();
    }

    private void initBanners() {
        List<String> list = product.photos;
        // Without photos the pager gets no adapter.
        if (list != null && list.size() > 0) {
            photoList.addAll(list);
            GoodsImagePagerAdapter adapter = new GoodsImagePagerAdapter(getSupportFragmentManager(), photoList);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            ViewUtils.setViewScaleHeight(activity, viewPager, 100, 100);
        }
    }


    private void initWebView() {
        // JavaScript and DOM storage are on for the detail HTML page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The marker "App/nice" is appended directly to the default user agent.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "App/nice");
        mWebView.getSettings().setDomStorageEnabled(true);
        // ChromeClient copies each page's title into the activity title.
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.setWebViewClient(new LoveClient());
    }

    @OnClick({R.id.view_format_tips, R.id.btn_addcart, R.id.btn_buy_now, R.id.btn_buy_now_little, R.id.btn_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_format_tips:
                if (product != null && product.state == Product.ON_SALE_STATE) {
                    openFormatPop();
                } else {
                    ToastUtils.showToast("商品" + ShopUtils.getProductSaleState(product.state));
                }
                break;
            case R.id.btn_cart:
            // Both buttons open the cart with FLAG_ACTIVITY_CLEAR_TOP, so an existing cart screen
            // on the back stack is reused and the screens above it are closed.
            case R.id.btn_buy_now_little:
                getActivityRoute("activity://CartActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open();
                break;
            case R.id.btn_addcart:
                mIsBuyNow = false;
                // A spec product needs a choice first. Otherwise the intent's product id is added
                // with quantity 1, and this also happens before product has loaded.
                if (product != null && TextUtils.equals(Product.product_type.SpecProduct.name(), product.type)) {
                    openFormatPop();
                } else {
                    addGoodToCart(product_id, 1);
                }
                break;
            case R.id.btn_buy_now:
                mIsBuyNow = true;
                if (product != null && TextUtils.equals(Product.product_type.SpecProduct.name(), product.type)) {
                    openFormatPop();
                } else if (product != null) {
                    // Products without specs skip the popup and go straight to order editing with
                    // quantity 1. Until the product has loaded there is nothing to order.
                    getActivityRoute("activity://ProductOrderEditActivity")
                            .withParams("key_product", productToCartProduct(product, 1))
                            .withParams("key_from_chat", isFromChat)
                            .open();
                }
                break;

        }
    }

    private void openFormatPop() {
        // The listener is attached on each opening, so it always reports to this screen with the
        // current mIsBuyNow.
        mGoodsFormatPopupWindow = GoodsFormatPopupWindow.getInstance();
        mGoodsFormatPopupWindow.show(activity, product);
        mGoodsFormatPopupWindow.setOnSelectListener(new GoodsFormatPopupWindow.OnSelectListener() {
            public void onSelect(boolean flag, Product product, int good_id, int total, String formatTitle) {
                // tvFormat shows the popup's title even when doSelect does nothing.
                doSelect(flag, product, good_id, total);
                tvFormat.setText(formatTitle);
            }
        });
    }

    /**
     * The popup's product and good id are used here, not the fields, because the id may differ
     * from the intent's id once a spec is picked.
     */
    private void doSelect(boolean dismiss, final Product product, final int product_id, int total) {
        // An id of -1 means no valid choice, and dismiss false means the popup stays open; in
        // either case nothing happens.
        if (-1 == product_id) {
            return;
        }

        if (!dismiss) {
            return;
        }

        if (mIsBuyNow) {
            getActivityRoute("activity://ProductOrderEditActivity")
                    .withParams("key_product", productToCartProduct(product, total))
                    .withParams("key_from_chat", isFromChat)
                    .open();
        } else {
            addGoodToCart(product_id, total);
        }
    }

    /**
     * Builds the single line item that the order edit screen receives for buy-now. The quantity is
     * the argument, and sale_code comes from the intent.
     */
    private CartProduct productToCartProduct(Product product, int total) {
        CartProduct cartProduct = new CartProduct();
        cartProduct.product_id = product.id;
        cartProduct.quantity = total;
        cartProduct.base_price = product.base_price;
        cartProduct.photo_url = product.photo_url;
        cartProduct.sale_code = sale_code;
        cartProduct.title = product.title;
        cartProduct.unit_name = product.unit_name;
        return cartProduct;
    }

    private void addGoodToCart(int product_id, int total) {
        // Parameters must be set before execute; on success a toast appears and the cart animation
        // starts.
        addProductUseCase.setParam(product_id, total, sale_code);
        addProductUseCase.execute(new BaseCompatActivity.BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                super.onNext(result);
                ToastUtils.showToast("添加购物车成功");
                startAnim();
            }
        });
    }

    private void startAnim() {
        // Skips the whole chain when the label view is not bound.
        if (tvCartPlus != null) {
            // Chain: the "+" label fades from 1 to 0 while moving on Y from -100 to 0 over 1000
            // ms. The cart button then does a 500 ms rubber effect, and after that the buy bar
            // slides in and the badge shows.
            ViewAnimator
                    .animate(tvCartPlus)
                    .translationY(-100, 0)
                    .alpha(1, 0)
                    .interpolator(new DecelerateInterpolator())
                    .duration(1000)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {

                            tvCartPlus.setVisibility(View.VISIBLE);
                        }
                    })

                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {

                            tvCartPlus.setVisibility(View.GONE);
                        }
                    })
                    .thenAnimate(btnCart)
                    .duration(500)
                    .rubber()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            startBuyAnim();
                            tvBadge.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }


    private void startBuyAnim() {
        // The slide-in plays only if the bar is not already visible, so repeated adds do not
        // restart it.
        if (viewBuy.getVisibility() != View.VISIBLE) {
            viewBuy.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
            viewBuy.startAnimation(animation);
        }
        // Every call posts another hide 3000 ms later. Earlier posts are not removed here; the
        // ones still pending go at onDestroy.
        mHandler.postDelayed(runnable, 3000);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // The hide plays only while the bar is visible; at the end it becomes INVISIBLE, so it
            // keeps its layout space and the next startBuyAnim slides it in again.
            if (viewBuy.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_out);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewBuy.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewBuy.startAnimation(animation);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending hide so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KillProductDetailEvent event) {
        finish();
    }

    protected class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    protected class LoveClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {

            } else {

            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Reject pages whose certificate fails validation
            handler.cancel();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Umeng share SDK, which completes share flows started from
        // the share menu.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
