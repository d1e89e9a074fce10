// Stand-in for ViewAnimator's AnimationListener: callbacks when an animation step starts and stops.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
