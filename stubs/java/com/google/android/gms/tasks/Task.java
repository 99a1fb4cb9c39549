// Stand-in for Google Play services Tasks: Task, the result (or failure) of an asynchronous call.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** Only finished tasks are made here (see Tasks); listeners are called on the main thread, after the current call. */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /** The result; a failed task throws its failure. */
    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
