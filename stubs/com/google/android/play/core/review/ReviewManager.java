/* Stand-in for Play Core's in-app review, which can't be had here (see README): not the real library. */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

/** Hands out a review info at once, and logs the review flow instead of showing it. */
public class ReviewManager {
    private static final String TAG = "ReviewManager";

    public Task<ReviewInfo> requestReviewFlow() {
        Log.d(TAG, "requestReviewFlow");
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d(TAG, "launchReviewFlow " + activity.getPackageName());
        return new Task<>(null);
    }
}
