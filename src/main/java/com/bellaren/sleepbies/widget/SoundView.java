/*
 * Shows one sound as a card inflated from view_sound, with a title label, an image and a lock
 * icon. Callers fill it through setTitle, setImage and setUnlock, which reach the child views
 * through findCachedViewById and so rely on the constructor having inflated the layout first.
 * Whenever the card's size changes, the image is resized to a square as wide as the card.
 */
package com.bellaren.sleepbies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.AppUtils;
import app.prefs.PrefsStore;

import com.bellaren.sleepbies.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SoundView extends ConstraintLayout {

  public HashMap viewCache;
  public final void setTitle(final String key) {
    // A null key fails here with an exception before any view is touched, and setImage behaves the
    // same way for a null path.
    if (key == null) {
      Intrinsics.checkNotNullParameter(key, "str");
      throw null;
    }
    AppCompatTextView labelView = (AppCompatTextView)findCachedViewById(R.id.labelView);
    Intrinsics.checkExpressionValueIsNotNull(labelView, "labelView");
    // AppUtils turns the key into a string resource id using this package's name, and getString
    // throws if that id names no string.
    labelView.setText(getResources().getString(AppUtils.instance.getResourceId(key, getContext(), getContext().getPackageName())));
  }
  public final void setUnlock(int unit) {
    AppCompatImageView lockView = (AppCompatImageView)findCachedViewById(R.id.lockView);
    Intrinsics.checkExpressionValueIsNotNull(lockView, "lockView");
    // 8 is View.GONE and 0 is View.VISIBLE, so unit 1, or any unit once billing is recorded, hides
    // the lock; unit 0 with no billing shows it.
    lockView.setVisibility(unit == 1 || PrefsStore.instance.isBilled() ? 8 : 0);
  }

  public final void setImage(final String url) {
    if (url == null) {
      Intrinsics.checkNotNullParameter(url, "str");
      throw null;
    }
    AppUtils utils = AppUtils.instance;
    AppCompatImageView imageView = (AppCompatImageView)findCachedViewById(R.id.imageView);
    Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
    utils.loadAsset((ImageView)imageView, url);
  }

  public SoundView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    // Attaching the inflated layout to this view is what makes the ids used by findCachedViewById
    // resolvable.
    LayoutInflater.from(context).inflate(R.layout.view_sound, this, true);
  }

  // Kotlin default-arguments constructor: mask bits 2 and 4 select the default attrs and defStyle.
  public SoundView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
  }

  public SoundView(Context context, AttributeSet attrs) {
    // Mask 4 keeps attrs and replaces defStyle with 0.
    this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
  }

  public SoundView(Context context) {
    // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyle 0.
    this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
  }

  // Caches views by id so each one is looked up only once.
  public View findCachedViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(id));
    // A null result is cached too, so an id missing from the layout is looked up again on every
    // call.
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
   super.onSizeChanged(w, h, oldw, oldh);
   // Posting defers the resize until after the current layout pass rather than changing layout
   // params while sizes are still being assigned.
   post(new Runnable() {
   @Override
   public final void run() {
     AppCompatImageView imageView = (AppCompatImageView)findCachedViewById(R.id.imageView);
     Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
     android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
     Intrinsics.checkExpressionValueIsNotNull(params, "imageView.layoutParams");
     // Both sides take the card's measured width, so a card 300 pixels wide gets a 300 by 300
     // image whatever its height.
     params.height = getMeasuredWidth();
     params.width = getMeasuredWidth();
     AppCompatImageView imageView1 = (AppCompatImageView)findCachedViewById(R.id.imageView);
     Intrinsics.checkExpressionValueIsNotNull(imageView1, "imageView");
     imageView1.setLayoutParams(params);
    }});
  }
}
