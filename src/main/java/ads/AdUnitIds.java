/*
 * Holds one ad unit id string per ad format; any field may be null.
 */
package ads;

/**
 * The ad unit ids. SolitaireApplication sets them; a null unit loads nothing.
 */
public final class AdUnitIds {
    public String bannerUnitId;
    public String interstitialUnitId;
    public String rewardedUnitId;
    public String nativeUnitId;
    public String appOpenUnitId;
}
