// Stand-in for ViewAnimator (florent37): a chain of property-animation steps, built with AnimationBuilder and
// run one after another; each step's animations run together on its views with its own duration,
// interpolator and start/stop callbacks.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final List<AnimationBuilder> steps = new ArrayList<>();
    private AnimatorSet running;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addStep(views);
    }

    AnimationBuilder addStep(View... views) {
        AnimationBuilder b = new AnimationBuilder(this, views);
        steps.add(b);
        return b;
    }

    public ViewAnimator start() {
        cancel();
        List<Animator> sequence = new ArrayList<>();
        for (final AnimationBuilder step : steps) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(step.animators);
            // A step whose duration was never set runs for 300 ms in this stub, while the
            // ViewAnimator library defaults to 3000 ms.
            set.setDuration(step.duration);
            if (step.interpolator != null) set.setInterpolator(step.interpolator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (step.startListener != null) step.startListener.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (step.stopListener != null) step.stopListener.onStop();
                }
            });
            sequence.add(set);
        }
        running = new AnimatorSet();
        running.playSequentially(sequence);
        running.start();
        return this;
    }

    public void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}
