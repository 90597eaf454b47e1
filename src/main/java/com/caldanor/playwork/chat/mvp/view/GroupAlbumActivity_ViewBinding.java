/*
 * Connects the three @BindView fields of GroupAlbumActivity to their views and clears them again.
 * Each lookup goes through Utils.findRequiredViewAsType, with the field name as the description.
 * unbind first sets target to null, so a second call throws IllegalStateException instead of
 * clearing the fields twice.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class GroupAlbumActivity_ViewBinding implements Unbinder {
  private GroupAlbumActivity target;

  @UiThread
  public GroupAlbumActivity_ViewBinding(GroupAlbumActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAlbumActivity_ViewBinding(GroupAlbumActivity target, View source) {
    this.target = target;

    target.noChannelAlbumLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_channel_album, "field 'noChannelAlbumLayout'", RelativeLayout.class);
    target.albumRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_album, "field 'albumRecyclerView'", RecyclerView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noChannelAlbumLayout = null;
    target.albumRecyclerView = null;
    target.customTitleBar = null;
  }
}
