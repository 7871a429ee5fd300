package com.network.response;

/**
 * Volley's error listener under a readable name: told that a request failed.
 */
public interface ErrorListener {
    void onError();
}
