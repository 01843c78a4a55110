/*
 * Finds four required views inside the given root and assigns them to a KategoryFragment's list,
 * load bar, no-data button and swipe layout fields. Each view is cast to its expected type, so a
 * layout with a missing or different view fails at binding time. unbind sets the fields to null
 * and can run only once.
 */
package com.ad.mediamuslimtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.joanzapata.iconify.widget.IconButton;

public class KategoryFragment_ViewBinding<T extends KategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public KategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'list'", RecyclerView.class);
    target.loadProgressMore = Utils.findRequiredViewAsType(source, R.id.LoadBar, "field 'loadProgressMore'", ProgressBar.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.NoData, "field 'nodata'", IconButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so calling it a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.loadProgressMore = null;
    target.nodata = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
