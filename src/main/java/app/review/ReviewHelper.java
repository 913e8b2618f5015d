/*
 * The constructor requests a review flow at once, and the completion listener stores the result
 * only on success, so reviewInfo stays null until then and for good after a failure. launchReview
 * does nothing while reviewInfo is null or after one launch. launched is set before the flow
 * starts, so that one launch counts whatever the flow then shows.
 */
package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Play In-App Review for the game screen: a review flow is requested up front, and launched once
 * after a win when the game asks for it.
 */
public final class ReviewHelper {
    public final Activity activity;
    public final ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public boolean launched;

    public ReviewHelper(Activity activity) {
        this.activity = activity;
        reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });
    }

    /** A flow is launched at most once for each requested review info. */
    public boolean isAvailable() {
        // Checks only launched, so this is true even before any review info has arrived.
        return !launched;
    }

    public void launchReview(Activity activity) {
        ReviewInfo info = reviewInfo;
        if (info == null || launched) {
            return;
        }
        launched = true;
        // The flow is hosted by the activity passed to this call, not by the stored one.
        reviewManager.launchReviewFlow(activity, info);
    }
}
