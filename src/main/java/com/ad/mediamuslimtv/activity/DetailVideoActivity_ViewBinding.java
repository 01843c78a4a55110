/*
 * Connects a DetailVideoActivity to the views under a given source view and undoes that connection
 * in unbind. The constructor looks up each required view by id, casts it, stores it in the
 * matching field of the target, and attaches click handlers that call restart, love, share and
 * btn_submit_komentar on the target. The four clickable views are also kept in private fields, so
 * unbind can detach their listeners after it has cleared the target's fields. Call unbind only
 * once per binding, because a second call throws.
 */
package com.ad.mediamuslimtv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
import com.subinkrishna.widget.CircularImageView;

public class DetailVideoActivity_ViewBinding<T extends DetailVideoActivity> implements Unbinder {
  /**
   * Stays non-null until unbind runs, and that null value is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * These private references to the clicked views survive unbind's clearing of the target's
   * fields, so unbind can still reach each view to remove its listener.
   */
  private View btnRestart;

  private View btnLove;

  private View btnShare;

  private View btnSubmitKomentar;

  @UiThread
  public DetailVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.NoData, "field 'nodata'", IconButton.class);
    target.LoadBar = Utils.findRequiredViewAsType(source, R.id.LoadBar, "field 'LoadBar'", ProgressBar.class);
    // The view is fetched once as a plain View because it serves two roles: it is cast into
    // target.restart and it also receives the click handler.
    view = Utils.findRequiredView(source, R.id.restart, "field 'restart' and method 'restart'");
    target.restart = Utils.castView(view, R.id.restart, "field 'restart'", IconButton.class);
    btnRestart = view;
    // A debouncing listener ignores a repeat click that arrives before the previous click has been
    // handled, so a quick double tap calls restart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restart();
      }
    });
    target.LoadAwal = Utils.findRequiredViewAsType(source, R.id.LoadAwal, "field 'LoadAwal'", ProgressBar.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.vRevealBackground = Utils.findRequiredViewAsType(source, R.id.vRevealBackground, "field 'vRevealBackground'", RevealBackgroundView.class);
    target.judulAcara = Utils.findRequiredViewAsType(source, R.id.judul_acara, "field 'judulAcara'", TextView.class);
    target.deskripsiAcara = Utils.findRequiredViewAsType(source, R.id.deskripsi_acara, "field 'deskripsiAcara'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.love, "field 'love' and method 'love'");
    target.love = Utils.castView(view, R.id.love, "field 'love'", IconButton.class);
    btnLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.love();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", IconButton.class);
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.ava_user = Utils.findRequiredViewAsType(source, R.id.ava_komentar, "field 'ava_user'", CircularImageView.class);
    target.komentar = Utils.findRequiredViewAsType(source, R.id.komentar, "field 'komentar'", EditText.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.totalViews = Utils.findRequiredViewAsType(source, R.id.totalViews, "field 'totalViews'", IconTextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", RelativeTimeTextView.class);
    // No target field holds this view; btnSubmitKomentar is the only reference to it, and its only
    // role is the click handler.
    view = Utils.findRequiredView(source, R.id.btn_submit_komentar, "method 'btn_submit_komentar'");
    btnSubmitKomentar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_submit_komentar();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of failing on the already-null listener references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.coordinatorLayout = null;
    target.nodata = null;
    target.LoadBar = null;
    target.restart = null;
    target.LoadAwal = null;
    target.mBottomLayout = null;
    target.vRevealBackground = null;
    target.judulAcara = null;
    target.deskripsiAcara = null;
    target.love = null;
    target.share = null;
    target.ava_user = null;
    target.komentar = null;
    target.scroll = null;
    target.totalViews = null;
    target.publishDate = null;

    // Clearing the listeners stops the views from calling back into an activity that has been
    // unbound.
    btnRestart.setOnClickListener(null);
    btnRestart = null;
    btnLove.setOnClickListener(null);
    btnLove = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
    btnSubmitKomentar.setOnClickListener(null);
    btnSubmitKomentar = null;

    this.target = null;
  }
}
