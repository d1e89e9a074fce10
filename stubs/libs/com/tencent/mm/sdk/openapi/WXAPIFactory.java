// Stand-in for the WeChat SDK's WXAPIFactory, with a plain billing stand-in behind IWXAPI: no WeChat is
// contacted, so every valid payment request is answered "not paid" (PayResp, ERR_USER_CANCEL). The answer goes
// the usual WeChat way: an intent to <app package>.wxapi.WXPayEntryActivity, whose IWXAPI.handleIntent hands it
// to the IWXAPIEventHandler's onResp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here and no WeChat app is ever contacted, whereas the SDK's own
     * factory uses this flag to decide whether to verify WeChat's signing certificate.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OfflineWXAPI(context, appId);
    }

    private static final class OfflineWXAPI implements IWXAPI {
        private static final String TAG = "WXAPI";
        private final Context context;
        private String appId;
        private boolean registered;

        OfflineWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) this.appId = appId;
            registered = this.appId != null && !this.appId.isEmpty();
            return registered;
        }

        @Override
        public void unregisterApp() {
            registered = false;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || req == null || !req.checkArgs()) {
                Log.w(TAG, "sendReq refused: " + (registered ? "invalid request" : "app not registered"));
                return false;
            }
            // Any other request type, such as a login or message request that the SDK would pass
            // on to WeChat, is refused here with false.
            if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "payment not available";
            resp.transaction = pay.transaction;
            resp.openId = pay.openId;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity")).putExtras(extras);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Log.w(TAG, "no " + intent.getComponent().getClassName() + " to receive the pay result");
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            // Only pay responses reach the handler in this stub; the SDK also delivers other
            // response types to onResp and WeChat's own requests to onReq.
            if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }
    }
}
