/*
 * Looks up the views of the location-sending screen by resource id under a given root view and
 * stores each one in a field of the SendLocationActivity, then clears those fields on unbind. The
 * one-argument constructor uses the activity's window decor view as the root, so it must run after
 * the activity's content view is set. The binding keeps its target only between binding and
 * unbinding, so a second call to unbind throws.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.playwork.R;

public class SendLocationActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is nulled there, and that null is how a
   * repeated unbind is detected.
   */
  private SendLocationActivity target;

  @UiThread
  public SendLocationActivity_ViewBinding(SendLocationActivity target) {
    // The decor view is the top of the window hierarchy, so the lookups also reach the content
    // view that was placed inside it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendLocationActivity_ViewBinding(SendLocationActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with a view of the given class, and the
    // quoted field text names the field in the error raised otherwise. A layout change that drops
    // or retypes any of these ids therefore fails here, at bind time, rather than on first use.
    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_map_view, "field 'mapViewLayout'", ConstraintLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_recycleView, "field 'addressView'", RecyclerView.class);
    target.centerImageView = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'centerImageView'", ImageView.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancelImage'", ImageView.class);
    target.sendText = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendText'", TextView.class);
    target.currentLocationImage = Utils.findRequiredViewAsType(source, R.id.iv_currentLocation, "field 'currentLocationImage'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImage'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.searchTipLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'searchTipLinearLayout'", LinearLayout.class);
    target.editSearchLayout = Utils.findRequiredViewAsType(source, R.id.edit_search_layout, "field 'editSearchLayout'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.location_search_edit, "field 'searchEdit'", ClearEditText.class);
    target.cancelSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'cancelSearchText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'noDataLayout'", RelativeLayout.class);
    target.clearImage = Utils.findRequiredViewAsType(source, R.id.iv_clear_keywords, "field 'clearImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendLocationActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the activity with no references into its view tree after
    // unbinding.
    target.mapViewLayout = null;
    target.mapView = null;
    target.addressView = null;
    target.centerImageView = null;
    target.cancelImage = null;
    target.sendText = null;
    target.currentLocationImage = null;
    target.backImage = null;
    target.searchLayout = null;
    target.searchTipLinearLayout = null;
    target.editSearchLayout = null;
    target.searchEdit = null;
    target.cancelSearchText = null;
    target.noDataLayout = null;
    target.clearImage = null;
  }
}
