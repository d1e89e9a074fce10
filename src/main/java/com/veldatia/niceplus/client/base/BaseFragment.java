/*
 * Base fragment class that keeps its host activity from onAttach, reads the host's component and
 * opens routes from the host.
 */
package com.veldatia.niceplus.client.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.veldatia.cleanretrofit.data.exception.BooheeBaseSubscriber;
import com.veldatia.niceplus.client.injection.HasComponent;
import com.veldatia.niceplus.client.util.RouterUtils;

import cn.sylenix.router.route.ActivityRoute;

/**
 * Base of the app's fragments: the host activity, its component and routes.
 */
public class BaseFragment extends Fragment {

    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    protected ActivityRoute getActivityRoute(String url) {
        return RouterUtils.getActivityRoute(activity, url);
    }

    public class BaseSubscriber<T> extends BooheeBaseSubscriber<T> {
    }
}
