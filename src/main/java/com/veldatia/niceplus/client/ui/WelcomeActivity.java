/*
 * Shows a welcome layout for half a second, then opens home if AccountUtils reports a login and
 * the login screen otherwise, and closes itself either way. The delayed step is a Runnable posted
 * on a Handler owned by the activity.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.os.Handler;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.util.AccountUtils;

public class WelcomeActivity extends BaseCompatActivity {

    private Handler mHandle = new Handler();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_welcome );
        delayToStart();
    }

    private void delayToStart() {
        mHandle.postDelayed( new Runnable() {
            @Override
            public void run() {
                if ( AccountUtils.isLogin() ) {
                    goHome();
                } else {
                    getActivityRoute( "activity://login" ).open();
                }

                // Closing here keeps back from the next screen from returning to the welcome page.
                activity.finish();
            }
        }, 500 );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay ends opens neither home nor login.
        mHandle.removeCallbacksAndMessages(null);
        System.gc();
    }
}
