/*
 * Animation callback that only holds the animated vector drawable it is registered on;
 * HomeActivity registers one on its playing icon.
 */
package com.bellaren.sleepbies.ui;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatedDrawableCallback extends Animatable2Compat.AnimationCallback {
    public final AnimatedVectorDrawableCompat icon;

    public AnimatedDrawableCallback(AnimatedVectorDrawableCompat icon) {
        this.icon = icon;
    }
}
