// Stand-in for the User Messaging Platform (UMP consent, not available here): the consent form's
// dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
