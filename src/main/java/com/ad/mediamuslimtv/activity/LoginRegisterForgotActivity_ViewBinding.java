/*
 * Looks up seven views of LoginRegisterForgotActivity by id and stores them in its fields: the
 * toolbar, the coordinator layout, three RelativeLayouts, the reveal background and a
 * JazzyViewPager. The pager stored here is the field that LoginFragment and MemberRegisterFragment
 * use to switch between their pages. Unbind clears every field and then the target, so it may be
 * called once.
 */
package com.ad.mediamuslimtv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.ad.mediamuslimtv.viewpager.JazzyViewPager;

public class LoginRegisterForgotActivity_ViewBinding<T extends LoginRegisterForgotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginRegisterForgotActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not of the given
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.RequestFocusLayout = Utils.findRequiredViewAsType(source, R.id.RequestFocusLayout, "field 'RequestFocusLayout'", RelativeLayout.class);
    target.wellcome = Utils.findRequiredViewAsType(source, R.id.wellcome, "field 'wellcome'", RelativeLayout.class);
    target.vRevealBackground = Utils.findRequiredViewAsType(source, R.id.vRevealBackground, "field 'vRevealBackground'", RevealBackgroundView.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", RelativeLayout.class);
    // The view at R.id.pager must be a JazzyViewPager or a subclass, or this cast check throws.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", JazzyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.RequestFocusLayout = null;
    target.wellcome = null;
    target.vRevealBackground = null;
    target.loginForm = null;
    target.pager = null;

    // Dropping target marks the bindings as used up and releases the activity.
    this.target = null;
  }
}
