package com.a.a.a;

import com.android.volley.toolbox.JsonObjectRequest;
import com.network.response.ErrorListener;
import com.network.response.ResponseListener;

import org.json.JSONObject;

/**
 * Volley's JSON object request under its shipped name, handing on to the served Volley: the
 * parsed document goes to the response listener, any failure to the error listener.
 */
public class k extends JsonObjectRequest {
    public k(int method, String url, JSONObject body, ResponseListener listener, ErrorListener errorListener) {
        super(method, url, body, listener::onResponse, error -> errorListener.onError());
    }
}
