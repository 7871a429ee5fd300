package com.network.response;

/**
 * Volley's response listener under a readable name: takes a successful request's parsed result.
 */
public interface ResponseListener {
    void onResponse(Object response);
}
