/*
 * Looks up ForgotPasswordFragment's e-mail field and its login and submit buttons by id and stores
 * them in its fields. Unbind nulls all three and may be called only once.
 */
package com.ad.mediamuslimtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;

public class ForgotPasswordFragment_ViewBinding<T extends ForgotPasswordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view is
    // of another class.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.email = null;
    target.btnLogin = null;
    target.btnSubmit = null;

    // Drops the fragment reference once its fields are cleared.
    this.target = null;
  }
}
