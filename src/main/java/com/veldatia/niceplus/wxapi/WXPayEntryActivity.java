/*
 * Receives WeChat SDK callbacks through IWXAPI.handleIntent, both on creation and on new intents;
 * an intent the SDK does not handle closes the screen at once. Only pay responses are acted on,
 * while other responses and every request just finish. payScreen maps the stored where-from code
 * to one of four order screens, and the stored code is set to -1 once it has been used.
 */
package com.veldatia.niceplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.client.ui.BasePayActivity;
import com.veldatia.niceplus.client.ui.OrderDetailActivity;
import com.veldatia.niceplus.client.ui.OrderEditActivity;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.util.Constants;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat delivers the pay result here. It is shown as a toast and handed back to the pay screen
 * named by PrefUtils.getWhereFrom() (brought to the front with CLEAR_TOP | SINGLE_TOP, so that
 * screen gets onNewIntent and opens or reloads the order), then this screen finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** int extra of the intent to the pay screen: BaseResp.errCode (0 paid). */
    public static final String KEY_PAY_ERR_CODE = "key_wx_pay_err_code";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once in onCreate and reused by onNewIntent, which can arrive while this screen
        // is still alive.
        api = WXAPIFactory.createWXAPI(this, BasePayActivity.WECHAT_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current with the newest result.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast("支付已取消");
            } else {
                ToastUtils.showToast("支付失败");
            }
            // A where-from code outside the four cases gives null, and then only the toast is
            // shown.
            Class<? extends Activity> from = payScreen(PrefUtils.getWhereFrom());
            if (from != null) {
                PrefUtils.setWhereFrom(-1);
                // CLEAR_TOP with SINGLE_TOP brings the existing pay screen forward and delivers
                // this intent to it instead of starting a new copy, passing errCode so that screen
                // can react.
                startActivity(new Intent(this, from)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(KEY_PAY_ERR_CODE, resp.errCode));
            }
        }
        // Finishes for every response type, so this screen does not stay open.
        finish();
    }

    private static Class<? extends Activity> payScreen(int whereFrom) {
        switch (whereFrom) {
            case Constants.WHERE_FROM_ORDER_EDIT:
                return OrderEditActivity.class;
            case Constants.WHERE_FROM_ORDER_DETAIL:
                return OrderDetailActivity.class;
            case Constants.WHERE_FROM_PRODUCT_ORDER_EDIT:
                return ProductOrderEditActivity.class;
            case Constants.WHERE_FROM_PRODUCT_ORDER_DETAIL:
                return ProductOrderDetailActivity.class;
            default:
                return null;
        }
    }
}
