package com.ad.mediamuslimtv.utils;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request per Rest call and reports it to the listener under the caller's tag: start at
 * once, then, on the main thread, the answer or an error message, then the end.
 */
public class CustomVolley {

    public interface OnCallbackResponse {
        void onVolleyStart(String TAG);

        void onVolleyEnd(String TAG);

        void onVolleySuccessResponse(String TAG, String response);

        void OnVolleyErrorResponse(String TAG, String response);
    }

    private final Context context;
    private OnCallbackResponse onCallbackResponse;
    private RequestQueue queue;

    public CustomVolley(Context context) {
        this.context = context;
    }

    public void setOnCallbackResponse(OnCallbackResponse onCallbackResponse) {
        this.onCallbackResponse = onCallbackResponse;
    }

    /**
     * params, when not null, are sent as the form body. The request is tagged with TAG, so the
     * returned queue, the same for every call, can cancel it; the caller stops it when done.
     */
    public RequestQueue Rest(int method, String url, final Map<String, String> params, final String TAG) {
        onCallbackResponse.onVolleyStart(TAG);
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        StringRequest sr = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onCallbackResponse.onVolleySuccessResponse(TAG, response);
                        onCallbackResponse.onVolleyEnd(TAG);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCallbackResponse.OnVolleyErrorResponse(TAG, errorMessage(error));
                onCallbackResponse.onVolleyEnd(TAG);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                String creds = String.format("%s:%s", Variabel.user_key, Variabel.pass_key);
                headers.put("Authorization", "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP));
                return headers;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        sr.setTag(TAG);
        queue.add(sr);
        return queue;
    }

    /**
     * NoConnectionError is a NetworkError, so it is told apart first.
     */
    private static String errorMessage(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return "Tidak ada koneksi";
        } else if (error instanceof NetworkError) {
            return "Koneksi bermasalah";
        } else if (error instanceof ServerError) {
            return "Server Error";
        } else if (error instanceof AuthFailureError) {
            return "Autentifikasi Gagal";
        } else if (error instanceof ParseError) {
            return "Ada masalah dalam mengambil data";
        } else if (error instanceof TimeoutError) {
            return "Koneksi Timeout";
        }
        return "Error";
    }
}
