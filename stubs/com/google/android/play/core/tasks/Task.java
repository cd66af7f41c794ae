// Stand-in for Play Core's com.google.android.play.core.tasks.Task: a finished task whose success
// listeners are called later on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {

    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    // The task has succeeded, so its failure listeners are never called.
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
