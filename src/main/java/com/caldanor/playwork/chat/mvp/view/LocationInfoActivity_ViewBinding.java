/*
 * Connects the nine @BindView fields of LocationInfoActivity to their views and clears them again.
 * The one-argument constructor uses the window's decor view as the root of the search. Each field
 * is looked up by id through Utils.findRequiredViewAsType, with the field name as the description
 * and the expected view class. unbind sets target to null before clearing the fields, so calling
 * it a second time throws IllegalStateException.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.caldanor.playwork.R;

public class LocationInfoActivity_ViewBinding implements Unbinder {
  private LocationInfoActivity target;

  @UiThread
  public LocationInfoActivity_ViewBinding(LocationInfoActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationInfoActivity_ViewBinding(LocationInfoActivity target, View source) {
    this.target = target;

    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_map_view, "field 'mapViewLayout'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancelImage'", ImageView.class);
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'moreImage'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTextView'", TextView.class);
    target.navigationImage = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'navigationImage'", ImageView.class);
    target.currentImage = Utils.findRequiredViewAsType(source, R.id.iv_currentLocation, "field 'currentImage'", ImageView.class);
    target.locationDetailLayout = Utils.findRequiredViewAsType(source, R.id.rl_location_detail, "field 'locationDetailLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationInfoActivity target = this.target;
    // A null target means unbind already ran, so this check fails fast rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor set is set back to null, in the same order.
    target.mapViewLayout = null;
    target.mapView = null;
    target.cancelImage = null;
    target.moreImage = null;
    target.nameTextView = null;
    target.locationTextView = null;
    target.navigationImage = null;
    target.currentImage = null;
    target.locationDetailLayout = null;
  }
}
