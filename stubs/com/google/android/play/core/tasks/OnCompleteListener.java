/* Stand-in for Play in-app review: each step completes successfully and shows nothing. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
