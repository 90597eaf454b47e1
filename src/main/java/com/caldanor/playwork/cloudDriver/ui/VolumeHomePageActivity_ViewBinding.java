/*
 * Binds VolumeHomePageActivity's views with ButterKnife. The constructor looks up seven views by
 * id and stores them in the activity's fields. It then attaches click listeners to eight views,
 * and each one forwards to the activity's single onClick(View), which has to tell them apart by
 * view id. The clicked views are also kept in this object's own fields so that unbind() can detach
 * every listener and null every field it set. An instance must be built after the activity's
 * layout exists, and unbind() works only once.
 */
package com.caldanor.playwork.cloudDriver.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.playwork.R;
import com.caldanor.playwork.widget.NoScrollGridView;

public class VolumeHomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this instance fills. unbind() sets it to null so that a second
   * unbind call can be detected.
   */
  private VolumeHomePageActivity target;

  /**
   * Kept only so unbind() can take the click listener off this view; the other View fields below
   * serve the same purpose.
   */
  private View view7f09053f;

  private View view7f0902c4;

  private View view7f09072b;

  private View view7f09076e;

  private View view7f09057f;

  private View view7f09057e;

  private View view7f09053e;

  private View view7f090393;

  @UiThread
  public VolumeHomePageActivity_ViewBinding(VolumeHomePageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeHomePageActivity_ViewBinding(final VolumeHomePageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception that includes the quoted description when the id is
    // not in the layout or the view is not of the given type, so the field is never left null.
    target.volumeGrid = Utils.findRequiredViewAsType(source, R.id.gv_current_volumes, "field 'volumeGrid'", NoScrollGridView.class);
    target.volumeFileGrid = Utils.findRequiredViewAsType(source, R.id.gv_current_folders, "field 'volumeFileGrid'", NoScrollGridView.class);
    target.homeVolumeDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_home_volume_default, "field 'homeVolumeDefaultImg'", ImageView.class);
    target.homeVolumeFileDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_home_volume_file_default, "field 'homeVolumeFileDefaultImg'", ImageView.class);
    target.tipViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_tip_view, "field 'tipViewLayout'", RelativeLayout.class);
    target.myActionLayout = Utils.findRequiredViewAsType(source, R.id.rl_my_volume_action, "field 'myActionLayout'", RelativeLayout.class);
    // This view is both stored in a field and made clickable, so it is found once as a plain View,
    // cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_new_volume, "field 'newVolumeLayout' and method 'onClick'");
    target.newVolumeLayout = Utils.castView(view, R.id.ll_new_volume, "field 'newVolumeLayout'", LinearLayout.class);
    view7f09053f = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    // All eight listeners reach the same target.onClick, so the activity must branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only wired for clicks; the activity has no field for any of them.
    view = Utils.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cop_click, "method 'onClick'");
    view7f09072b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_click, "method 'onClick'");
    view7f09076e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_image, "method 'onClick'");
    view7f09057f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_file, "method 'onClick'");
    view7f09057e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_folder, "method 'onClick'");
    view7f09053e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down_up_list, "method 'onClick'");
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it before anything else makes a second unbind() throw instead of
    // running again on a released activity.
    VolumeHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeGrid = null;
    target.volumeFileGrid = null;
    target.homeVolumeDefaultImg = null;
    target.homeVolumeFileDefaultImg = null;
    target.tipViewLayout = null;
    target.myActionLayout = null;
    target.newVolumeLayout = null;

    // The anonymous listeners capture the activity, so they are removed from the views, not just
    // dropped from these fields, to release those references to it.
    view7f09053f.setOnClickListener(null);
    view7f09053f = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
    view7f09072b.setOnClickListener(null);
    view7f09072b = null;
    view7f09076e.setOnClickListener(null);
    view7f09076e = null;
    view7f09057f.setOnClickListener(null);
    view7f09057f = null;
    view7f09057e.setOnClickListener(null);
    view7f09057e = null;
    view7f09053e.setOnClickListener(null);
    view7f09053e = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;
  }
}
