/* Stand-in for Facebook's SDK, which can't be had here (see README): not the real library. */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
