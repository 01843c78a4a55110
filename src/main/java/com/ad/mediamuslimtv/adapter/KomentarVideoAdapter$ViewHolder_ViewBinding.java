/*
 * Fills the six views of one comment row into a KomentarVideoAdapter.ViewHolder: the root layout,
 * a round photo, the name, the comment text, a relative-time view and an action icon.
 * KomentarVideoAdapter's onBindViewHolder writes into these fields, and it tags the root and the
 * action icon with the row position. Unbind nulls them and may run once.
 */
package com.ad.mediamuslimtv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.subinkrishna.widget.CircularImageView;

public class KomentarVideoAdapter$ViewHolder_ViewBinding<T extends KomentarVideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KomentarVideoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view's class
    // differs.
    target.rootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'rootParent'", LinearLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircularImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.isiKomentar = Utils.findRequiredViewAsType(source, R.id.isi_komentar, "field 'isiKomentar'", TextView.class);
    // waktu must be a RelativeTimeTextView, because the adapter sets its reference time in
    // milliseconds.
    target.waktu = Utils.findRequiredViewAsType(source, R.id.waktu, "field 'waktu'", RelativeTimeTextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootParent = null;
    target.photo = null;
    target.username = null;
    target.isiKomentar = null;
    target.waktu = null;
    target.action = null;

    // Releases the holder after all six fields are cleared.
    this.target = null;
  }
}
