/*
 * Pays for an order through Alipay or WeChat and reports the outcome to an OnPayListener. doPay
 * picks the channel, and WeChat is used only when its app is installed. doPaymentTask asks
 * PayResultUseCase for a pay string for that order and channel. onNext passes the string to
 * doWechatPay, which parses it into a PayReq and sends it through the IWXAPI registered in
 * onCreate, or to doAliPay. doAliPay runs PayTask on a new thread and posts the result back to
 * mHandler. Every path reads mListener when it fires, so the listener should be set before doPay
 * is called.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.model.PayModel;
import com.veldatia.niceplus.client.pay.PayResult;
import com.veldatia.niceplus.client.util.AppUtils;
import com.veldatia.niceplus.domain.interactor.PayResultUseCase;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayActivity extends BaseToolBarActivity {

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "weixin";
    public static final  String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Marks the Message posted from the Alipay thread so mHandler can recognise it.
     */
    private static final int    SDK_PAY_FLAG  = 1;

    private IWXAPI        mWXApi;
    /**
     * This field is not private so the members injector in this package can set it. It stays null
     * until injection runs.
     */
    @Inject PayResultUseCase mPayResultUseCase;
    private OnPayListener mListener;

    @Override protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // mWXApi is used by doWechatPay, so onCreate must have run before any WeChat payment.
        mWXApi = WXAPIFactory.createWXAPI( activity, WECHAT_APP_ID );
        mWXApi.registerApp( WECHAT_APP_ID );
    }

    /**
     * Any other channel string is ignored: nothing happens and no listener method is called.
     * Example: doPay(12, "weixin") without WeChat installed shows only the wechat_uninstall toast,
     * and the listener hears nothing.
     */
    public void doPay( int order_id, String channel ) {
        if ( TextUtils.equals( CHANNEL_ALIPAY, channel ) ) {
            doPaymentTask( order_id, channel );
        } else if ( TextUtils.equals( CHANNEL_WECHAT, channel ) ) {
            boolean isPaySupported = AppUtils.isAppInstalled( activity, "com.tencent.mm" );
            if ( isPaySupported ) {
                doPaymentTask( order_id, channel );
            } else {
                ToastUtils.showToast( R.string.wechat_uninstall );
            }
        }
    }

    private void doPaymentTask( int orderId, final String pay_type ) {
        mPayResultUseCase.setParams( pay_type, orderId );
        mPayResultUseCase.execute( new BaseCompatActivity.BaseSubscriber<PayModel>() {
            @Override public void onNext( PayModel payResult ) {
                super.onNext( payResult );
                if ( TextUtils.equals( CHANNEL_WECHAT, pay_type ) ) {
                    ToastUtils.showToast( "正在支付，请稍后..." );
                    doWechatPay( payResult.pay_string );
                } else if ( TextUtils.equals( CHANNEL_ALIPAY, pay_type ) ) {
                    doAliPay( payResult.pay_string );
                }
            }

            // Returning true marks the network error as handled here. The dialog shows the
            // server's message, or a fixed fallback text when that is empty, and its button only
            // closes the dialog. No listener method is called on this path.
            @Override public boolean handleBooheeExceptionBySelf( BooheeNetException e ) {
                AlertDialog dialog = new AlertDialog.Builder( activity )
                        .setMessage( TextUtils.isEmpty( e.message ) ? "商品异常，请稍后重试！" : e.message )
                        .setPositiveButton( "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog, int which ) {

                            }
                        } ).create();
                dialog.show();
                return true;
            }
        } );
    }

    private void doWechatPay( String payString ) {
        final PayReq req = new PayReq();

        // The regex removes every single backslash, so escaped quotes become plain ones that
        // JSONObject can parse. Example: {\"sign\":\"x\"} becomes {"sign":"x"}.
        String payJson = payString.replaceAll( "\\\\", "" );
        try {
            JSONObject payObject = new JSONObject( payJson );
            req.appId = WECHAT_APP_ID;
            // optString returns an empty string for a missing key, so missing fields are sent as
            // empty values. Only text that is not valid JSON reaches the catch.
            req.partnerId = payObject.optString( "partnerid" );
            req.prepayId = payObject.optString( "prepayid" );
            req.nonceStr = payObject.optString( "noncestr" );
            req.timeStamp = payObject.optString( "timestamp" );
            req.sign = payObject.optString( "sign" );
            req.packageValue = payObject.optString( "package" );
            mWXApi.sendReq( req );
        } catch ( JSONException e ) {
            e.printStackTrace();
            // No request could be sent, so the payment has failed.
            if ( mListener != null ) {
                mListener.onPayFail();
            }
        } finally {
            // Report the payment as finished 500 ms later, whether or not the request was sent,
            // to the listener set by then.
            if ( mListener != null ) {
                // If no listener is set at this moment, nothing is posted, even if one is set
                // later. The inner check covers a listener cleared during the 500 ms.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        if ( mListener != null ) {
                            mListener.onPayFinished();
                        }
                    }
                }, 500 );
            }
        }
    }

    private void doAliPay( final String sign ) {
        // payV2 returns only when the payment ends, so it runs on a new thread. Its result map is
        // sent to mHandler instead of calling the listener from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask( activity );
                Map<String, String> result = alipay.payV2( sign, true );
                Log.d( "msp", result.toString() );
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage( msg );
            }
        };
        Thread payThread = new Thread( payRunnable );
        payThread.start();
    }

    /**
     * Created without a Looper argument while the activity is being built, so it handles the pay
     * thread's messages on the thread that built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            switch ( msg.what ) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult( (Map<String, String>) msg.obj );
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ( TextUtils.equals( resultStatus, "9000" ) ) {
                        if ( mListener != null ) {
                            mListener.onPaySuccess();
                        }
                    } else {
                        // Status "8000" only shows a toast and calls neither onPaySuccess nor
                        // onPayFail, though onPayFinished still follows. Any other status, for
                        // example "6001", calls onPayFail and then onPayFinished.
                        if ( TextUtils.equals( resultStatus, "8000" ) ) {
                            ToastUtils.showToast( "支付结果确认中" );
                        } else {// 该笔订单支付失败
                            if ( mListener != null ) {
                                mListener.onPayFail();
                            }
                        }
                    }
                    if ( mListener != null ) {
                        mListener.onPayFinished();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Replaces any earlier listener. Passing null stops later callbacks, including a pending
     * WeChat onPayFinished, because each callback checks for null at the moment it fires.
     */
    public void setOnPayLinstener( OnPayListener listener ) {
        mListener = listener;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * For Alipay, onPayFinished comes after onPaySuccess or onPayFail. For WeChat only
     * onPayFinished is called, 500 ms after the request, and before it onPayFail when the pay
     * string cannot be read.
     */
    public interface OnPayListener {

        void onPaySuccess();

        void onPayFail();

        void onPayFinished();
    }
}
