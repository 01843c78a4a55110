/*
 * Binds the register form's views into the fragment. The constructor finds the username, email and
 * password fields and the submit and login buttons in source by id, and stores each one in the
 * target's field; it fails if a view is absent or of another type. unbind nulls those fields and
 * drops the target, so it works only once, and a second call throws.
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

public class MemberRegisterFragment_ViewBinding<T extends MemberRegisterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberRegisterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.email = null;
    target.password = null;
    target.btnSubmit = null;
    target.btnLogin = null;

    this.target = null;
  }
}
