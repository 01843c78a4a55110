/*
 * Checks the e-mail and password on every keystroke and enables the submit button only when the
 * form is valid. Submit posts the trimmed e-mail and the password to Variabel.api_login through
 * CustomVolley, which calls this fragment back. onVolleyStart opens a progress dialog that
 * onVolleyEnd closes, so the end callback needs the start one to have run. Replies and errors are
 * shown through the host's statusKoneksi. The register and forgot buttons only turn the host's
 * pager to pages 1 and 2.
 */
package com.ad.mediamuslimtv.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.activity.LoginRegisterForgotActivity;
import com.ad.mediamuslimtv.utils.CustomVolley;
import com.ad.mediamuslimtv.utils.Prefs;
import com.ad.mediamuslimtv.utils.SetAlphaView;
import com.ad.mediamuslimtv.utils.Utils;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page 0 of LoginRegisterForgotActivity. A member who logs in is stored in Prefs and the activity
 * closes, so its caller carries on as that member.
 */
public class LoginFragment extends Fragment implements CustomVolley.OnCallbackResponse {

    /**
     * Marks this fragment's requests so that onDestroyView cancels only them.
     */
    private static final String TAG_LOGIN = "TAG_LOGIN";
    private View rootView;
    private Unbinder unbinder;
    /**
     * Created in onVolleyStart; onVolleyEnd reads it without a null check.
     */
    private ProgressDialog dialogProgress;

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.btnForgot)
    Button btnForgot;

    private CustomVolley customVolley;
    /**
     * Set by LoginAction from CustomVolley.Rest and kept only for cancellation in onDestroyView.
     */
    private RequestQueue queue;
    /**
     * Copies of the field text, refreshed by getData before each check or send.
     */
    private String s_email, s_password;
    /**
     * Stays null under any other host; the button handlers, callbacks and displayLogin all need a
     * LoginRegisterForgotActivity.
     */
    private LoginRegisterForgotActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only this host has the pager and the statusKoneksi method that the handlers below use.
        if (context instanceof LoginRegisterForgotActivity) {
            activity = (LoginRegisterForgotActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // With no parent container the fragment has no view, and nothing is bound.
            return null;
        }
        rootView = inflater.inflate(R.layout.form_login, container, false);
        // Binding must come before setview, which uses the fields.
        unbinder = ButterKnife.bind(this, rootView);
        customVolley = new CustomVolley(getActivity());
        // The callback is registered before any request can be sent.
        customVolley.setOnCallbackResponse(this);
        setview();
        return rootView;
    }

    private void setview() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change in either field rechecks the whole form.
                function_cek_form();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        email.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so the progress dialog and the message are not covered.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
                // Reads the fields again so the values sent are exactly what is shown.
                getData();
                LoginAction();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 holds registration; the change is animated.
                activity.pager.setCurrentItem(1, true);
            }
        });
        btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 2 holds the password reset form.
                activity.pager.setCurrentItem(2, true);
            }
        });

        // The first check runs on the empty fields, so submit starts disabled.
        function_cek_form();
    }

    public void LoginAction() {
        Map<String, String> jsonParams = new HashMap<String, String>();
        // The e-mail is trimmed to match the validity check; the password is sent as typed, spaces
        // included.
        jsonParams.put(Variabel.email, s_email.trim());
        jsonParams.put(Variabel.password, s_password);
        // Keeps the returned queue so a pending login can be cancelled when the view goes.
        queue = customVolley.Rest(Request.Method.POST, Variabel.api_login, jsonParams, TAG_LOGIN);
    }

    private void displayLogin(String response) {
        try {
            JSONObject responseData = new JSONObject(response);
            // isSuccess arrives as a string. Boolean.valueOf is true only for "true" in any letter
            // case, so any other text, such as "1", counts as a failed login.
            Boolean status = Boolean.valueOf(responseData.getString(Variabel.isSuccess));
            String message = responseData.getString(Variabel.message);
            // The server's message is shown whether the login succeeded or not.
            activity.statusKoneksi(message);
            if (status) {
                // The flag, the user id and the photo are saved before finishing, so
                // MainActivity's Prefs.getLoginStatus check later finds the member logged in.
                Prefs.setLoginStatus(getActivity(), true);
                Prefs.setIdUser(getActivity(), responseData.getString(Variabel.id_user));
                Prefs.setPhoto(getActivity(), responseData.getString(Variabel.photo));
                activity.finish();
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key only prints a stack trace; the user sees no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyStart(String TAG) {
        // The dialog can't be cancelled by the user, and submit is disabled so a second login
        // cannot start while one is running.
        dialogProgress = ProgressDialog.show(getActivity(), "Login", "Please wait...", true);
        btn_disable();
    }

    @Override
    public void onVolleyEnd(String TAG) {
        // Dismisses only a dialog that is still showing.
        if (dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
        // Re-enables submit without rechecking the form; the next keystroke runs function_cek_form
        // again.
        btn_enable();
    }

    @Override
    public void onVolleySuccessResponse(String TAG, String response) {
        displayLogin(response);
    }

    @Override
    public void OnVolleyErrorResponse(String TAG, String response) {
        // Shows the error text that CustomVolley passes in.
        activity.statusKoneksi(response);
    }

    /**
     * The submit button is enabled only for a valid e-mail and a password.
     */
    void function_cek_form() {
        getData();
        // The e-mail is trimmed before Utils.isEmailValid, so surrounding spaces do not matter.
        // The password needs at least one character and is not trimmed, so a single space is
        // enough.
        if (Utils.isEmailValid(getActivity(), s_email.trim()) && s_password.length() > 0) {
            btn_enable();
        } else {
            btn_disable();
        }
    }

    private void getData() {
        s_email = email.getText().toString();
        s_password = password.getText().toString();
    }

    void btn_disable() {
        btnSubmit.setEnabled(false);
        // Half opacity shows the disabled state.
        SetAlphaView.setAlpha(btnSubmit, 0.5f);
    }

    void btn_enable() {
        btnSubmit.setEnabled(true);
        // Full opacity restores the normal look.
        SetAlphaView.setAlpha(btnSubmit, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending answer would reach the views unbound here.
        if (queue != null) {
            queue.cancelAll(TAG_LOGIN);
            queue.stop();
        }
        // Nulls the bound views; the fields must not be used after this.
        unbinder.unbind();
    }
}
