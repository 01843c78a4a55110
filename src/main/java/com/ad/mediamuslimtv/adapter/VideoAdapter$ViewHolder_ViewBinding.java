/*
 * Connects a VideoAdapter.ViewHolder to the views of one inflated row and later lets them go. The
 * constructor looks up each of eight ids inside source and stores the view, cast to its field's
 * type, in the matching holder field. A missing id or a wrong view type fails right there, with
 * the quoted field name in the error. unbind nulls those same fields and then drops target, so it
 * works once, and a second call throws IllegalStateException.
 */
package com.ad.mediamuslimtv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconTextView;

public class VideoAdapter$ViewHolder_ViewBinding<T extends VideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind reaches the same holder. Its null state also marks the bindings as
    // already cleared.
    this.target = target;

    target.coverAcara = Utils.findRequiredViewAsType(source, R.id.cover_acara, "field 'coverAcara'", ImageView.class);
    target.durasiAcara = Utils.findRequiredViewAsType(source, R.id.durasi_acara, "field 'durasiAcara'", IconTextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.judulAcara = Utils.findRequiredViewAsType(source, R.id.judul_acara, "field 'judulAcara'", TextView.class);
    target.deskripsiAcara = Utils.findRequiredViewAsType(source, R.id.deskripsi_acara, "field 'deskripsiAcara'", IconTextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", RelativeTimeTextView.class);
    target.layoutAcara = Utils.findRequiredViewAsType(source, R.id.layout_acara, "field 'layoutAcara'", RelativeLayout.class);
    target.rootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'rootParent'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverAcara = null;
    target.durasiAcara = null;
    target.relativeLayout = null;
    target.judulAcara = null;
    target.deskripsiAcara = null;
    target.publishDate = null;
    target.layoutAcara = null;
    target.rootParent = null;

    // Clearing target last means any further unbind call fails the check at the top.
    this.target = null;
  }
}
