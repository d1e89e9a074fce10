// Stand-in for ViewAnimator's AnimationBuilder: collects the property animations of one step of a ViewAnimator.
// Single values animate from the view's current value; several values are keyframes.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration = 300;
    Interpolator interpolator;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(Property<View, Float> property, float... values) {
        for (View v : views) {
            animators.add(ObjectAnimator.ofFloat(v, property, values));
        }
        return this;
    }

    public AnimationBuilder translationX(float... x) { return property(View.TRANSLATION_X, x); }

    public AnimationBuilder translationY(float... y) { return property(View.TRANSLATION_Y, y); }

    public AnimationBuilder alpha(float... alpha) { return property(View.ALPHA, alpha); }

    public AnimationBuilder scaleX(float... scale) { return property(View.SCALE_X, scale); }

    public AnimationBuilder scaleY(float... scale) { return property(View.SCALE_Y, scale); }

    public AnimationBuilder scale(float... scale) { return scaleX(scale).scaleY(scale); }

    /** A rubber-band squash: width and height overshoot in opposite directions and settle back to 1. */
    public AnimationBuilder rubber() {
        return scaleX(1f, 1.25f, 0.75f, 1.15f, 1f).scaleY(1f, 0.75f, 1.25f, 0.85f, 1f);
    }

    public AnimationBuilder duration(long millis) {
        duration = millis;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start listener) {
        startListener = listener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    /** A further step on other views, started when this step ends. */
    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.addStep(views);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }
}
