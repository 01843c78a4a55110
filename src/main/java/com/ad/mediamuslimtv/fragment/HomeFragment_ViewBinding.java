/*
 * Finds the views a HomeFragment needs inside a given root view, stores them in the fragment's
 * fields, and later clears them again. The constructor fills seven fields from required views,
 * each of them cast to its expected type. It also sends clicks on the view-all button to the
 * fragment's view_all. unbind can run only once. After it runs, the fields, the button's listener
 * and the stored target are all null.
 */
package com.ad.mediamuslimtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener that the constructor puts on this
   * button.
   */
  private View btnViewAll;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", RecyclerView.class);
    target.gridViewHorizontal = Utils.findRequiredViewAsType(source, R.id.grid_view_horizontal, "field 'gridViewHorizontal'", RecyclerView.class);
    target.loadProgressMore = Utils.findRequiredViewAsType(source, R.id.LoadBar, "field 'loadProgressMore'", ProgressBar.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.NoData, "field 'nodata'", Button.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.text_grid_view_horizontal = Utils.findRequiredViewAsType(source, R.id.text_grid_view_horizontal, "field 'text_grid_view_horizontal'", TextView.class);
    // The lookup is required, so a layout without btn_view_all fails here, at binding time, and
    // not later on a click.
    view = Utils.findRequiredView(source, R.id.btn_view_all, "method 'view_all'");
    btnViewAll = view;
    // Clicks go through a debouncing listener before they reach the fragment's view_all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.view_all(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here and does not touch
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.gridViewHorizontal = null;
    target.loadProgressMore = null;
    target.nodata = null;
    target.swipeContainer = null;
    target.scroll = null;
    target.text_grid_view_horizontal = null;

    // The listener captures the fragment, so it is removed before the reference to the button is
    // dropped.
    btnViewAll.setOnClickListener(null);
    btnViewAll = null;

    this.target = null;
  }
}
