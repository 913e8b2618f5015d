// Stand-in for Play In-App Review (play-review, not available here): the token of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
