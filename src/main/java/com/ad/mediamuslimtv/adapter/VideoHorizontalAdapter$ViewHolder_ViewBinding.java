/*
 * Links a VideoHorizontalAdapter.ViewHolder to the views of one grid cell and releases them when
 * asked. The constructor resolves eight ids inside source and assigns each view, checked against
 * its field's type, to the holder field of the same name. A missing id or mismatched type stops
 * construction with an error quoting the field name. unbind nulls every one of those fields and
 * then target itself, so a repeated unbind throws IllegalStateException instead of running again.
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

public class VideoHorizontalAdapter$ViewHolder_ViewBinding<T extends VideoHorizontalAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoHorizontalAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Remembered for unbind, and its null state doubles as the flag that bindings are already
    // gone.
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

    // Done after the fields are cleared, so the next unbind call fails the null check above.
    this.target = null;
  }
}
