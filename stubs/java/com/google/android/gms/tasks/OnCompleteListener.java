// Stand-in for Google Play services Tasks: OnCompleteListener, told on the main thread when a Task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
