/* Stand-in for Play Core's in-app review, which can't be had here (see README): not the real library. */
package com.google.android.play.core.tasks;

/** A task that has already succeeded: listeners are answered at once. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        // Always true in this stub, unlike Play Core, where a failed task returns false.
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
