/*
 * Binds the nine view fields of a TimelineAdapter.ViewHolder to the views of an inflated timeline
 * row by resource id, and releases them again. The constructor looks up each view with Butter
 * Knife's findRequiredViewAsType, which fails if the id is missing from the row or the view has
 * the wrong type. unbind nulls every bound field and then drops the target, so it can run only
 * once per binding.
 */
package com.ad.mediamuslimtv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconTextView;

public class TimelineAdapter$ViewHolder_ViewBinding<T extends TimelineAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public TimelineAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field and is used only in the error raised when the view cannot be
    // found or cast.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", IconTextView.class);
    target.waktu = Utils.findRequiredViewAsType(source, R.id.waktu, "field 'waktu'", RelativeTimeTextView.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TextView.class);
    target.coverAcara = Utils.findRequiredViewAsType(source, R.id.cover_acara, "field 'coverAcara'", ImageView.class);
    target.judulAcara = Utils.findRequiredViewAsType(source, R.id.judul_acara, "field 'judulAcara'", TextView.class);
    target.rootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'rootParent'", LinearLayout.class);
    target.layoutAcara = Utils.findRequiredViewAsType(source, R.id.layout_acara, "field 'layoutAcara'", LinearLayout.class);
    target.durasi_acara = Utils.findRequiredViewAsType(source, R.id.durasi_acara, "field 'durasi_acara'", IconTextView.class);
    target.deskripsi_acara = Utils.findRequiredViewAsType(source, R.id.deskripsi_acara, "field 'deskripsi_acara'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling fields on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.waktu = null;
    target.timeline = null;
    target.coverAcara = null;
    target.judulAcara = null;
    target.rootParent = null;
    target.layoutAcara = null;
    target.durasi_acara = null;
    target.deskripsi_acara = null;

    // Dropping the target is what makes later unbind calls fail at the check above.
    this.target = null;
  }
}
