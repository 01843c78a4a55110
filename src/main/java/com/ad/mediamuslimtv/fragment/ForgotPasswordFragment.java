/*
 * Drives a password-reset form: the email field is re-checked on every keystroke to enable or
 * disable the submit button, and submit checks it again before Volley posts the email as a form
 * parameter to the forgot-password endpoint. Every response and every error re-enables the button
 * and dismisses the progress dialog, and most of them show a message through the host activity's
 * statusKoneksi. A response whose success flag parses as true moves the host pager to page 0. The
 * host's pager and statusKoneksi are reached through the activity field set in onAttach.
 */
package com.ad.mediamuslimtv.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ad.mediamuslimtv.utils.SetAlphaView;
import com.ad.mediamuslimtv.utils.Utils;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    /**
     * Created anew on each submit click; ProgressLoadLoginFinish reads it, so a click must have
     * run before any path that dismisses it.
     */
    private ProgressDialog dialogProgress;


    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private RequestQueue queue_forgot_password;
    /**
     * Holds the latest request so onDestroyView can cancel it.
     */
    private StringRequest sr_forgot_password;

    /**
     * Snapshot of the email text, refreshed by getData; getParams reads this field when Volley
     * builds the body, so the posted value is whatever it holds at that moment.
     */
    private String s_email;

    /**
     * Stays null unless the host is LoginRegisterForgotActivity; the click, response and error
     * handlers all dereference it.
     */
    private LoginRegisterForgotActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LoginRegisterForgotActivity){
            activity = (LoginRegisterForgotActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no view, so no views are bound and no listeners are
        // set.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.form_forgot_password, container, false);

        // Bind
        unbinder = ButterKnife.bind(this, rootView);

        // Must follow bind, since setview uses the bound email and button fields.
        setview();

        return rootView;
    }

    private void setview(){
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after each edit, so the submit button's state always follows the current
                // text.
                function_cek_form();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before validation, so both rejection branches below have to
                // dismiss it again.
                dialogProgress = ProgressDialog.show(
                        getActivity(), "Send Request", "Please wait...", true);
                // Blocks a second submit while this one is in flight; every exit path re-enables
                // the button.
                btn_disable();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(email.getWindowToken(), 0);

                getData();
                if (s_email.trim().length() > 0 ) {
                    if (Utils.isEmailValid(getActivity(), s_email.trim())) {
                        ForgotPasswordAction();
                    } else {
                        // Moves the cursor to the end and brings the keyboard back so the user can
                        // correct the address.
                        email.setSelection(s_email.length());
                        imm.toggleSoftInput(0, 0);
                        activity.statusKoneksi("Harap masukan email valid anda");
                        btn_enable();
                        ProgressLoadLoginFinish();
                    }
                } else {
                    activity.statusKoneksi("Harap masukan email anda");
                    btn_enable();
                    ProgressLoadLoginFinish();
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host pager to its first page with a smooth scroll.
                activity.pager.setCurrentItem(0 , true);
            }
        });

        // Sets the initial button state, so an empty field starts with submit disabled.
        function_cek_form();
    }

    /**
     * True for any text Double.parseDouble accepts, such as "12.5" or "1e3"; a null argument
     * throws NullPointerException, which this catch does not handle.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Builds a POST StringRequest with a form body and adds it to the shared queue; the listeners
     * below hand the reply to displayForgotPassword or map the error type to a message.
     */
    public void ForgotPasswordAction() {

        String url = Variabel.api_forgot_password;

        Log.v("queue_forgot_password",url);

        // One request queue serves every submit; onDestroyView cancels the request and stops it.
        if (queue_forgot_password == null) {
            queue_forgot_password = Volley.newRequestQueue(getActivity());
        }
        sr_forgot_password = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("api_login", response);
                        displayForgotPassword(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                            activity.statusKoneksi("Koneksi bermasalah");
                        }else if (error instanceof ServerError) {
                            activity.statusKoneksi("Server Error");
                        } else if (error instanceof AuthFailureError) {
                            // Only a 401 with a body is parsed for the server's message; other
                            // codes get a generic message, and a missing response shows nothing.
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.data != null) {
                                switch (response.statusCode) {
                                    case 401:
                                        String json = new String(response.data);
                                        Log.v("api_login", json);
                                        try {
                                            JSONObject responseData = new JSONObject(json);

                                            Boolean status = Boolean.valueOf(responseData.getString(Variabel.isSuccess));
                                            String message = responseData.getString(Variabel.message);

                                            activity.statusKoneksi(message);
                                        } catch (JSONException e) {
                                            activity.statusKoneksi("Autentifikasi Gagal");
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        activity.statusKoneksi("Autentifikasi Gagal");
                                        break;
                                }
                            }
                        } else if (error instanceof ParseError) {
                            activity.statusKoneksi("Ada masalah dalam mengambil data");
                        } else if (error instanceof NoConnectionError) {
                            activity.statusKoneksi("Tidak ada koneksi");
                        } else if (error instanceof TimeoutError) {
                            activity.statusKoneksi("Koneksi Timeout");
                        }
                        // Runs for every error type, including ones no branch above matched, so
                        // the dialog and button are always restored.
                        ProgressLoadLoginFinish();
                        btn_enable();
                    }
                })
        {
            // Volley URL-encodes this map into the request body, one field keyed by
            // Variabel.email.
            protected Map<String,String> getParams(){
                Map<String,String> jsonParams = new HashMap<String,String>();

                jsonParams.put(Variabel.email, s_email);
                return jsonParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // Declares the same form encoding that getParams' body uses.
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        // Each attempt waits 60000 ms; with Volley's defaults of one retry and a backoff
        // multiplier of 1, the retry's timeout grows to 60000 + 60000 × 1 = 120000 ms.
        sr_forgot_password.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Disables Volley's cache so each submit reaches the server.
        sr_forgot_password.setShouldCache(false);
        queue_forgot_password.add(sr_forgot_password);
    }

    private void displayForgotPassword(String response) {
        try {
            JSONObject responseData = new JSONObject(response);
            // The isSuccess and message fields must both be present, or the JSONException path
            // skips the page switch.
            Boolean status = Boolean.valueOf(responseData.getString(Variabel.isSuccess));
            String message = responseData.getString(Variabel.message);

            btn_enable();
            activity.statusKoneksi(message);

            if (status){
                // Page 0 of the host pager, the same page btnLogin opens.
                activity.pager.setCurrentItem(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            btn_enable();
            activity.statusKoneksi("Parsing data error ...");
        }

        ProgressLoadLoginFinish();

    }

    public void ProgressLoadLoginFinish() {
        // The isShowing check makes repeated calls harmless once the dialog is gone.
        if (dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }


    /**
     * Recomputes the button state from the current text, called from the watcher and once during
     * setup.
     */
    void function_cek_form() {
        boolean valid = true;
        getData();

        // For example an empty field disables submit, and so does any text Utils.isEmailValid
        // rejects.
        if (s_email.trim().length() == 0 || !Utils.isEmailValid(getActivity(), s_email)) {
            valid = false;
        }

        if (valid){
            btn_enable();
        }else{
            btn_disable();
        }
    }

    private void getData(){
        s_email = email.getText().toString();
    }

    void btn_disable(){
        btnSubmit.setEnabled(false);
        // Half alpha is the visual cue for the disabled state; btn_enable restores full opacity.
        SetAlphaView.setAlpha(btnSubmit, 0.5f);
    }

    void btn_enable(){
        btnSubmit.setEnabled(true);
        SetAlphaView.setAlpha(btnSubmit, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (queue_forgot_password != null) {
            // Cancelling keeps the listeners from touching views after they are unbound, stop
            // halts the queue's threads, and clearing the field makes the next submit create a
            // fresh queue.
            sr_forgot_password.cancel();
            queue_forgot_password.stop();
            queue_forgot_password = null;
        }
        unbinder.unbind();
    }

}
