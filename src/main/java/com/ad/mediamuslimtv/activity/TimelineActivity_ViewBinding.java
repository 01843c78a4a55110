/*
 * Looks up TimelineActivity's seven views by id and stores them in its fields: the reveal
 * background, coordinator layout, toolbar, swipe-refresh container, list, progress bar and no-data
 * icon button. Unbind clears every field, then the target, so it can be called once.
 */
package com.ad.mediamuslimtv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.joanzapata.iconify.widget.IconButton;

public class TimelineActivity_ViewBinding<T extends TimelineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimelineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has the wrong class.
    target.vRevealBackground = Utils.findRequiredViewAsType(source, R.id.vRevealBackground, "field 'vRevealBackground'", RevealBackgroundView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field and id names differ: mSwipeRefreshLayout comes from R.id.swipe_container and list
    // from R.id.grid_view.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'list'", RecyclerView.class);
    // loadProgressMore is read from R.id.LoadBar and nodata from R.id.NoData, so renaming these
    // ids in the layout breaks the lookup.
    target.loadProgressMore = Utils.findRequiredViewAsType(source, R.id.LoadBar, "field 'loadProgressMore'", ProgressBar.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.NoData, "field 'nodata'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbound, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRevealBackground = null;
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.mSwipeRefreshLayout = null;
    target.list = null;
    target.loadProgressMore = null;
    target.nodata = null;

    // Clearing target releases the activity and marks the bindings as spent.
    this.target = null;
  }
}
