/*
 * Wraps a Play Billing client: the constructor builds it with an AdHost purchase listener, opens
 * an encrypted preferences store and starts connecting at once. ResultCallback, AdHost and
 * SkuDetailsCallback are each handed this instance, and the fields ready, cachedProducts,
 * pendingToken and shopItems are the state they share with it. Purchase checks go through
 * isSkuCached, which uses the in-memory product map while ready is set and otherwise a persisted
 * list of purchased SKU ids written by saveCache and honoured for seven days. refreshPurchases
 * reconnects when not ready and otherwise queries purchases asynchronously.
 */
package app.billing2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import callbacks.SkuDetailsCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class BillingRepository {

    public final BillingClient billingClient;
    /**
     * Encrypted store for the purchase cache; it is null when creating it threw, and then
     * saveCache persists nothing and isSkuCached finds no cached SKUs.
     */
    public final SharedPreferences securePrefs;
    /**
     * SKU ids sent with every details query; querySkus copies the list into the query parameters.
     */
    public final List<String> skus;

    /**
     * Products keyed by SKU id, consulted by isSkuCached only while ready is true; a key mapped to
     * null counts as not purchased.
     */
    public final LinkedHashMap cachedProducts;

    /**
     * The products' details, one ShopItem per SKU the store knows, as the last details query gave them.
     */
    public final ArrayList<ShopItem> cachedItems = new ArrayList<>();

    /**
     * What the shop lists: null until the details have been loaded (no connection), then the published items.
     */
    public List<ShopItem> shopItems;

    /**
     * Read by isSkuCached to trust the in-memory map and by refreshPurchases to choose between
     * reconnecting and querying.
     */
    public boolean ready;
    /**
     * Optional; when it is null, reportPendingToken still discards the token.
     */
    public BillingListener listener;
    /**
     * Token waiting to be reported; reportPendingToken hands it to the listener at most once and
     * then clears it.
     */
    public String pendingToken;
    public boolean startedConnection;
    public ArrayList pendingPurchases;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    public BillingRepository(Context context, List<String> skus) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.skus = skus;

        AdHost adHost = new AdHost(this);
        // AdHost receives purchase updates for this instance; enablePendingPurchases lets the
        // client accept purchases that are still awaiting payment.
        this.billingClient = BillingClient.newBuilder(context).setListener(adHost).enablePendingPurchases().build();

        this.cachedProducts = new LinkedHashMap();
        SharedPreferences securePrefs = null;
        try {
            // Fetches the AES-256-GCM master key from the Android keystore, creating it on first
            // use, and returns its alias.
            String alias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            Intrinsics.checkNotNullExpressionValue(alias, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
            // Key names are encrypted with deterministic AES256-SIV so lookups by name still work,
            // and values with AES256-GCM.
            securePrefs = EncryptedSharedPreferences.create("billing_cache", alias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // non-fatal
        }
        // Left null when key creation or opening the store failed.
        this.securePrefs = securePrefs;
        // Connecting begins inside this constructor, so any subclass fields are not yet assigned
        // when startConnection runs.
        this.startConnection();
    }

    // ── Connection ─────────────────────────────────────────────────────────────

    public final void startConnection() {
        // Set while an attempt is under way; ResultCallback clears it once setup has finished and the
        // products' details have been asked for.
        this.startedConnection = true;
        this.billingClient.startConnection(new ResultCallback(this));
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    public final void reportPendingToken(int status) {
        // The field is read once so the null check and the report use the same token.
        String token = this.pendingToken;
        if (token == null) return;
        BillingListener l = this.listener;
        if (l != null) {
            l.onTokenAcknowledged(token, status);
        }
        // Cleared even when no listener is set, so a token is never reported twice.
        this.pendingToken = null;
    }

    public final boolean isSkuCached(String sku) {
        // While ready, the map decides for any SKU it contains: purchased only when that Product's
        // status is 2. A SKU missing from the map falls through to the persisted cache.
        if (this.ready) {
            LinkedHashMap cached = this.cachedProducts;
            if (cached.containsKey(sku)) {
                Product p = (Product) cached.get(sku);
                if (p == null) return false;
                return p.status == 2;
            }
        }
        // Persisted fallback, used when not ready or when the SKU is not in the map.
        SharedPreferences securePrefs = this.securePrefs;
        String raw = null;
        if (securePrefs != null) {
            raw = securePrefs.getString("cache", null);
        }
        Set activeSkus = SetsKt.emptySet();
        if (raw != null) {
            // Example: "a,b,1000" splits into three parts; the last is the save time and "a" and
            // "b" are the purchased SKUs.
            List parts = StringsKt.split(raw, new String[]{","}, false, 0);
            // A value holding only a timestamp, written when nothing was purchased, has one part
            // and leaves the set empty.
            if (parts.size() >= 2) {
                // The save time is stored after the SKU ids
                Long savedAt = StringsKt.toLongOrNull((String) parts.get(parts.size() - 1));
                // An unparsable last part also leaves the set empty.
                if (savedAt != null) {
                    long savedAtMillis = savedAt;
                    // 604800000 ms is 7 × 24 × 3600 × 1000; a save time later than now, as after
                    // the device clock is set back, also discards the cache.
                    long now = System.currentTimeMillis();
                    // Cached SKUs are trusted for seven days
                    if (now >= savedAtMillis && now <= savedAtMillis + 604800000L) {
                        activeSkus = CollectionsKt.toSet((Iterable) parts.subList(0, parts.size() - 1));
                    }
                }
            }
        }
        return activeSkus.contains(sku);
    }

    // ── Cache ──────────────────────────────────────────────────────────────────

    public final void saveCache(List products) {
        // Keeps only products with status 2 and stores their SKU ids; for purchased products a and
        // b saved at time t the stored value is "a,b,t".
        Iterable iterable = (Iterable) products;
        ArrayList purchased = new ArrayList<>();
        for (Object o : iterable) {
            if (((Product) o).status == 2) {
                purchased.add(o);
            }
        }
        ArrayList skuIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purchased, 10));
        for (Product p : (ArrayList<Product>) purchased) {
            skuIds.add(p.skuId);
        }
        // Purchased SKU ids followed by the save time, comma separated
        String value = CollectionsKt.joinToString(CollectionsKt.plus((Collection) skuIds,
                (Iterable) CollectionsKt.listOf(String.valueOf(System.currentTimeMillis()))), ",", "", "", -1, "...", null);
        // apply writes in the background; without an encrypted store nothing is saved.
        SharedPreferences securePrefs = this.securePrefs;
        if (securePrefs != null) {
            SharedPreferences.Editor editor = securePrefs.edit();
            editor.putString("cache", value);
            editor.apply();
        }
    }

    public final void queryPurchases() {
        // A fresh AdHost receives the result of the in-app purchase query.
        this.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new AdHost(this));
    }

    public final void refreshPurchases() {
        // When not connected, a new connection attempt is made instead, and no purchase query is
        // issued from here.
        if (!this.ready) {
            this.startConnection();
        } else {
            this.queryPurchases();
        }
    }

    /**
     * Asks the store for the details of every SKU; SkuDetailsCallback publishes them as ShopItems.
     */
    public final void querySkus() {
        // Only in-app details are requested, not subscription details.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(new ArrayList<>(this.skus))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        this.billingClient.querySkuDetailsAsync(params, new SkuDetailsCallback(this, 0, null));
    }

    public final void publishItems(List<ShopItem> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through.
        this.shopItems = items;
    }

    /**
     * isPurchased and hasPurchase both give exactly what isSkuCached gives.
     */
    public final boolean isPurchased(String sku) {
        return isSkuCached(sku);
    }

    public final boolean hasPurchase(String sku) {
        return isSkuCached(sku);
    }
}
