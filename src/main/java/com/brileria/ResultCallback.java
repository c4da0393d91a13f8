package com.brileria;

/**
 * Callback notified with the outcome of an operation.
 */
public interface ResultCallback {
    void onSuccess();
    /**
     * Takes no arguments, so no error detail reaches the callback.
     */
    void onFailed();
}
