/*
 * Receives an ad view's two tap events, neither with arguments.
 */
package ads;

/**
 * What an ad view's taps report: on the ad, or on its close icon.
 */
public interface AdViewCallbacks {
    void onAdClicked();

    void onCloseClicked();
}
