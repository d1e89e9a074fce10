/*
 * Runs as an unbound Android Service that keeps one WebSocket connection to a chat push server and
 * turns incoming talk messages into events and notifications. Start commands and network-restored
 * events queue a connect on a dedicated handler thread. OkHttp then reports back through onOpen,
 * onFailure, onMessage and onClose on its own threads, and these update the mConnected and
 * mConnecting flags that gate further connects. Logout queues a close and stops the service, and
 * onDestroy queues a last close followed by quitting the handler looper.
 */
package com.veldatia.niceplus.client.websocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.veldatia.helper.LogUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.event.LogoutEvent;
import com.veldatia.niceplus.client.event.NetworkConnectEvent;
import com.veldatia.niceplus.client.event.ReceiveMsgEvent;
import com.veldatia.niceplus.client.model.ContentBean;
import com.veldatia.niceplus.client.model.ReceiveMsgModel;
import com.veldatia.niceplus.client.notification.Notifications;
import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.BlackTech;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Provide WebSocket service in the App's background.
 * To push message from server to client.
 */

public class WebSocketClient extends Service implements WebSocketListener {

    public static final String TAG = WebSocketClient.class.getSimpleName();

    /**
     * Message codes for ServiceHandler; the handler thread runs them one at a time in the order
     * they were queued.
     */
    private static final int CONNECT_TO_WEB_SOCKET = 31;
    private static final int CLOSE_WEB_SOCKET = 47;
    private static final int DISCONNECT_LOOPER = 63;

    /**
     * Each URL holds one %s, which is filled with the account's channel id when connecting.
     */
    public static final String PRO_WEBSOCKET_URL = "wss://ws.chatservice.example/channels/%s/sub";
    public static final String QA_WEBSOCKET_URL = "wss://qa.chatservice.example:6080/channels/%s/sub";

    /**
     * Looper of the HandlerThread made in onCreate; the DISCONNECT_LOOPER message quits it, which
     * ends that thread.
     */
    private Looper mServiceLooper;
    private Handler mServiceHandler;

    // Written on OkHttp's threads and read on the main and handler threads.
    private volatile WebSocket mWebSocket;

    /**
     * True only from a 101 response in onOpen until a close, failure or onClose; the start,
     * network and logout paths read it to decide whether to connect or close.
     */
    private volatile boolean mConnected;

    /** Set from a queued connect until the socket opens or fails, so that one start connects once. */
    private volatile boolean mConnecting;

    private ACacheWrapper mCache;

    /**
     * Posts NetworkConnectEvent when the connection is lost or comes back, not for the state that
     * is current when it registers.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connectivity broadcast is sticky, so registering delivers the last one at once;
            // skipping that replay leaves the first connect to onStartCommand.
            if (!isInitialStickyBroadcast()) {
                // EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without that extra
                // counts as connected.
                EventBus.getDefault().post(new NetworkConnectEvent(
                        !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // MAIN-mode subscribers run on the main thread, the same thread that runs onCreate, so an
        // event posted from another thread is handled only after mServiceHandler is set below.
        EventBus.getDefault().register(this);
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Connect and close run on this dedicated thread rather than on the main thread.
        HandlerThread thread = new HandlerThread("WebSocket service");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("onStartCommand");
        // onStartCommand can run many times during one service lifetime. A connect is queued only
        // while no socket is open or opening.
        if (!mConnected && !mConnecting) {
            mConnecting = true;
            mServiceHandler.sendEmptyMessage(CONNECT_TO_WEB_SOCKET);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectEvent(NetworkConnectEvent event) {
        // Reconnect only when the network comes back and no socket is currently open or opening.
        if (!mConnected && !mConnecting && event.isConnect) {
            mConnecting = true;
            mServiceHandler.sendEmptyMessage(CONNECT_TO_WEB_SOCKET);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // A close is queued only for an open socket. stopSelf then leads to onDestroy, which
        // queues its own close; that close finds mConnected already false.
        if (mConnected) {
            mServiceHandler.sendEmptyMessage(CLOSE_WEB_SOCKET);
        }
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_TO_WEB_SOCKET:
                    connectToWebSocket();
                    break;
                case CLOSE_WEB_SOCKET:
                    closeWebSocket();
                    break;
                case DISCONNECT_LOOPER:
                    // Quitting drops any messages still queued behind this one and ends the
                    // handler thread.
                    mServiceLooper.quit();
                    break;
            }
        }
    }

    private void connectToWebSocket() {
        // A read timeout of zero disables it, so an idle socket waiting for pushes is not dropped
        // by a read timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(0, TimeUnit.NANOSECONDS);

        OkHttpClient okHttpClient = builder.build();

        Request request = new Request.Builder()
                .url(String.format(getWebSocketUrl(), AccountUtils.getChannelId()))
                .build();

        // enqueue runs the handshake asynchronously and reports the result to this service's
        // listener methods; a fresh OkHttpClient is built for every connect.
        WebSocketCall socketCall = WebSocketCall.create(okHttpClient, request);
        socketCall.enqueue(this);
    }

    private String getWebSocketUrl() {
        // BlackTech.isApiProduction picks the production URL when true and the QA URL otherwise.
        return BlackTech.isApiProduction() ? PRO_WEBSOCKET_URL : QA_WEBSOCKET_URL;
    }

    private void closeWebSocket() {
        if (mConnected) {
            try {
                // Status 1000 is the normal-closure code in the WebSocket protocol.
                mWebSocket.close(1000, "Goodbye, Nice!");
            } catch (IOException e) {
                LogUtils.showError(TAG, "Failed to close WebSocket", e);
            }
            // The close handshake is only started, so the flag is cleared here without waiting
            // for onClose; a second queued close then does nothing.
            mConnected = false;
        }

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The socket is stored even when the status is not 101; only mConnected decides whether
        // closeWebSocket uses it.
        mWebSocket = webSocket;
        try {
            // 101 is Switching Protocols, which means the upgrade to WebSocket succeeded.
            if (response.code() == 101) {
                mConnected = true;
                LogUtils.d("Success to connect WebSocket");
            } else {
                LogUtils.d("Couldn't connect to WebSocket %s %s %s", response.code(),
                        response.message(), response.body().string());
            }
        } catch (IOException e) {
            LogUtils.showError(TAG, "Couldn't connect to WebSocket", e);
        }
        // Cleared whatever the outcome, so a non-101 response also lets the next start command or
        // network event try again.
        mConnecting = false;
    }

    @Override
    public void onFailure(IOException e, Response response) {
        LogUtils.d("WebSocket is failure, exception : %s", e.getMessage());
        // Clearing the flags lets the next start command or network event reconnect.
        mConnected = false;
        mConnecting = false;
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        // Only text frames are handled; binary frames are ignored.
        if (message.contentType() == WebSocket.TEXT) {
            try {
                String msg = message.string();
                LogUtils.d("message ------> : %s", msg);
                ReceiveMsgModel receiveModel = GsonUtils
                        .parseJson(msg, ReceiveMsgModel.class);
                // A message that does not parse, or whose type is not talk_message, is dropped
                // with no event or notification.
                if (receiveModel != null
                        && receiveModel.type.equals("talk_message")) {
                    // The event is posted for every talk message, while the notification below
                    // depends on which screens are open.
                    EventBus.getDefault().post(new ReceiveMsgEvent(receiveModel));

                    if (shouldShowNotification(receiveModel.message.talk_id)) {
                        Notifications
                                .sendChatNotification(this, receiveModel.sender.nickname,
                                        receiveModel.message.getMessageTitle(),
                                        R.mipmap.ic_launcher, receiveModel.message.talk_id);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private String getMessageContent(ContentBean bean) {
        String content = "";
        if (!TextUtils.isEmpty(bean.body)) {
            content = bean.body;
        } else if (!TextUtils.isEmpty(bean.title)) {
            content = "[链接]" + bean.title;
        } else if (!TextUtils.isEmpty(bean.image)) {
            content = "[图片]";
        }
        return content;
    }

    private boolean shouldShowNotification(int talkId) {
        // If no activity is counted, every message notifies. Otherwise only messages for a talk
        // other than the one BaseApplication reports are notified: with talk 5 showing, a message
        // for talk 5 gives false and one for talk 6 gives true.
        if (BaseApplication.get(this).getActivityCount() == 0) {
            return true;
        } else {
            if (talkId == BaseApplication.get(this).getTalkId()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPong(Buffer payload) {
        LogUtils.d("Websocket is onPong ");
    }

    @Override
    public void onClose(int code, String reason) {
        LogUtils.d("Websocket is closed %s %s", code, reason);
        // Cleared so that a later start or network event can reconnect; mConnecting was already
        // reset in onOpen.
        mConnected = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering comes before the final close is queued, so a later network change cannot
        // queue a new connect.
        unregisterReceiver(mNetworkReceiver);
        // The close runs on the handler thread after any close already queued, and then its
        // looper quits.
        mServiceHandler.sendEmptyMessage(CLOSE_WEB_SOCKET);
        mServiceHandler.sendEmptyMessage(DISCONNECT_LOOPER);
    }
}
