// Stand-in for Play In-App Review (play-review, not available here): makes the review manager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new LocalReviewManager();
    }

    /** A review flow that completes and shows nothing. */
    private static final class LocalReviewManager implements ReviewManager {
        @Override
        public com.google.android.gms.tasks.Task<ReviewInfo> requestReviewFlow() {
            // This always succeeds, while the Play request can fail, for instance without the Play
            // Store.
            return com.google.android.gms.tasks.Tasks.forResult(new ReviewInfo());
        }

        @Override
        public com.google.android.gms.tasks.Task<Void> launchReviewFlow(android.app.Activity activity, ReviewInfo reviewInfo) {
            return com.google.android.gms.tasks.Tasks.forResult(null);
        }
    }
}
