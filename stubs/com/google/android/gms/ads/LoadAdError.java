// Stand-in for Google Mobile Ads (play-services-ads, not available here): the error a failed load
// reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code the SDK reports for a request it cannot make, such as one without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
