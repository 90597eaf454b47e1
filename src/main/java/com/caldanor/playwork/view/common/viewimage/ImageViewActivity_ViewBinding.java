/*
 * Connects an ImageViewActivity to its layout. The constructor looks up three required views in a
 * source view and stores them in the activity's fields. It also routes clicks on the back view,
 * through a debouncing listener, to the activity's onBackClick. unbind reverses all of this.
 */
package com.caldanor.playwork.view.common.viewimage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.view.common.viewimage.view.NoSwipeViewPager;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  private View view7f090359;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // Uses the window's decor view as the source, so each id lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    // The string names the target member; findRequiredViewAsType uses it to report a missing id or
    // a view of the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", NoSwipeViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_operation, "field 'relativeLayout'", RelativeLayout.class);
    target.originTextView = Utils.findRequiredViewAsType(source, R.id.tv_origin_image, "field 'originTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    // Kept so unbind can later detach the click listener from this exact view.
    view7f090359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.relativeLayout = null;
    target.originTextView = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    view7f090359.setOnClickListener(null);
    view7f090359 = null;
  }
}
