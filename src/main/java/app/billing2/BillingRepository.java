package app.billing2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.play_billing.p_2;

import billingkit.PurchaseQueryParams;
import billingkit.ResultHolder;

import collections.CollectionOps;
import collections.CollectionsUtils;
import collections.DefaultSkus;
import collections.SequenceIterable;

import events.TouchUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import lists.ListFactory;

import r2.BillingResults;
import r2.BillingServiceConnection;
import r2.QueryRunnable;

import ranges.IndexRange;

import securestore.KeyGenerator;
import securestore.PrefKeyScheme;
import securestore.SecurePrefs;
import securestore.SecurePrefsEditor;
import securestore.ValueScheme;

import tasks.CallbackRunnable;

import text.LongParser;
import text.RangeSequence;
import text.StringUtils;

import util.Preconditions;

/**
 * Keeps purchase state in memory once ready, and keeps a comma separated list of purchased SKU ids
 * with its save time in encrypted preferences as a fallback for isSkuCached.
 */
public abstract class BillingRepository {

    public final r2.b_2 billingClient;
    public final SecurePrefs securePrefs;
    public final List<String> skus;

    /**
     * Keyed by SKU id with Product values; isSkuCached reads it only while ready is true.
     */
    public final LinkedHashMap cachedProducts;

    public boolean ready;
    public BillingListener listener;
    /**
     * Delivered at most once: reportPendingToken clears it after use.
     */
    public String pendingToken;
    public boolean startedConnection;
    public ArrayList pendingPurchases;

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    public BillingRepository(Context context, List<String> skus) {
        Preconditions.checkNotNullParameter(context, "context");
        this.skus = skus;

        AdHost adHost = new AdHost(this);
        this.billingClient = new r2.b_2(context, adHost);

        this.cachedProducts = new LinkedHashMap();
        // If creating the key or the preferences throws, securePrefs stays null; every use checks
        // for null, so the stored cache reads as empty and saves are dropped.
        SecurePrefs securePrefs = null;
        try {
            String alias = KeyGenerator.getOrCreate(KeyGenerator.AES256_GCM_SPEC);
            Preconditions.checkNotNullExpressionValue(alias, "getOrCreate(MasterKeys.AES256_GCM_SPEC)");
            securePrefs = SecurePrefs.create(alias, context, PrefKeyScheme.AES256_SIV, ValueScheme.AES256_GCM);
        } catch (Exception e) {
            // non-fatal
        }
        this.securePrefs = securePrefs;
        // On the early-return and failure paths the callback runs synchronously, so it can fire
        // before a subclass constructor has finished.
        this.startConnection();
    }

    // ── Connection ─────────────────────────────────────────────────────────────

    public final void startConnection() {
        // Stays 1 only when the first resolved service has no ServiceInfo; the other failures
        // replace it with 41, 40 or 39.
        int resultCode = 1;
        // Set even if the attempt fails below; nothing here sets it back to false.
        this.startedConnection = true;

        ResultCallback callback = new ResultCallback(this);
        r2.b_2 client = this.billingClient;

        // Each early return still calls onSetupFinished, so the callback hears about every
        // attempt.
        if (client.a()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.ALREADY_CONNECTED;
            holder.recordSuccess(TouchUtils.successEvent(6));
            callback.onSetupFinished(result);
            return;
        }
        if (client.a == 1) {
            p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.ALREADY_CONNECTING;
            holder.recordFailure(TouchUtils.failureEvent(37, 6, result));
            callback.onSetupFinished(result);
            return;
        }
        if (client.a == 3) {
            p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.SERVICE_DISCONNECTED;
            holder.recordFailure(TouchUtils.failureEvent(38, 6, result));
            callback.onSetupFinished(result);
            return;
        }
        // Set to 1 before binding, so a second call made meanwhile takes the branch above instead
        // of binding again.
        client.a = 1;
        p_2.d("BillingClient", "Starting in-app billing setup.");
        client.h = new BillingServiceConnection(client, callback);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // bindService rejects implicit intents; the package here and the component below make it
        // explicit.
        intent.setPackage("com.android.vending");
        List<ResolveInfo> list = client.e.getPackageManager().queryIntentServices(intent, 0);
        if (list == null || list.isEmpty()) {
            resultCode = 41;
        } else {
            // Only the first resolved service is tried.
            ServiceInfo serviceInfo = list.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                // The service must come from the Play Store package and name a class; otherwise
                // the failure is reported with code 40.
                if ("com.android.vending".equals(packageName) && className != null) {
                    ComponentName componentName = new ComponentName(packageName, className);
                    Intent intent2 = new Intent(intent);
                    intent2.setComponent(componentName);
                    intent2.putExtra("playBillingLibraryVersion", client.b);
                    // The callback is not called on this path; it was handed to
                    // BillingServiceConnection.
                    if (client.e.bindService(intent2, client.h, 1)) {
                        p_2.d("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    p_2.e("BillingClient", "Connection to Billing service is blocked.");
                    resultCode = 39;
                } else {
                    p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    resultCode = 40;
                }
            }
        }
        // Reset to 0 so a later startConnection can try again, unlike state 3, which is refused.
        client.a = 0;
        p_2.d("BillingClient", "Billing service unavailable on device.");
        ResultHolder holder = client.f;
        r2.f_2 result = BillingResults.BILLING_UNAVAILABLE;
        holder.recordFailure(TouchUtils.failureEvent(resultCode, 6, result));
        callback.onSetupFinished(result);
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    public final void reportPendingToken(int status) {
        // The token is cleared even when no listener is set, so that status is never delivered.
        String token = this.pendingToken;
        if (token == null) return;
        BillingListener l = this.listener;
        if (l != null) {
            l.onTokenAcknowledged(token, status);
        }
        this.pendingToken = null;
    }

    /**
     * When ready, an in-memory entry decides, and status 2 counts as purchased, the same test
     * saveCache uses. A SKU mapped to null returns false without reading the stored list.
     */
    public final boolean isSkuCached(String sku) {
        if (this.ready) {
            LinkedHashMap cached = this.cachedProducts;
            if (cached.containsKey(sku)) {
                Product p = (Product) cached.get(sku);
                if (p == null) return false;
                return p.status == 2;
            }
        }
        SecurePrefs securePrefs = this.securePrefs;
        String raw = null;
        if (securePrefs != null) {
            // Stored as "gold,silver,<millis>": SKU ids first, save time last.
            raw = securePrefs.getString("cache", null);
        }
        Set activeSkus = DefaultSkus.EMPTY;
        if (raw != null) {
            String[] delimiters = {","};
            String delimiter = delimiters[0];
            List parts;
            if (delimiter.length() == 0) {
                RangeSequence ranges = StringUtils.delimitedRanges(raw, delimiters, false, 0);
                SequenceIterable rangeIterable = new SequenceIterable(2, ranges);
                ArrayList pieces = new ArrayList<>(CollectionsUtils.sizeOrDefault(rangeIterable));
                parts = pieces;
                for (IndexRange range : (Iterable<IndexRange>) rangeIterable) {
                    pieces.add(StringUtils.substring(raw, range));
                }
            } else {
                parts = StringUtils.split(0, raw, delimiter, false);
            }
            // A save with no purchases stores only the time, giving one part and therefore no
            // active SKUs.
            if (parts.size() >= 2) {
                // The save time is stored after the SKU ids
                Long savedAt = LongParser.toLongOrNull((String) parts.get(parts.size() - 1));
                // If the last part does not parse, the whole list is ignored.
                if (savedAt != null) {
                    long savedAtMillis = savedAt;
                    long now = System.currentTimeMillis();
                    // Cached SKUs are trusted for seven days
                    if (now >= savedAtMillis && now <= savedAtMillis + 604800000L) {
                        activeSkus = CollectionOps.toSet((Iterable) parts.subList(0, parts.size() - 1));
                    }
                }
            }
        }
        return activeSkus.contains(sku);
    }

    // ── Cache ──────────────────────────────────────────────────────────────────

    public final void saveCache(List products) {
        // Replaces the stored list with the status 2 products and the current time. An empty input
        // still writes a time, which isSkuCached reads as no SKUs.
        Iterable iterable = (Iterable) products;
        ArrayList purchased = new ArrayList<>();
        for (Object o : iterable) {
            if (((Product) o).status == 2) {
                purchased.add(o);
            }
        }
        ArrayList skuIds = new ArrayList<>(CollectionsUtils.sizeOrDefault(purchased));
        for (Product p : (ArrayList<Product>) purchased) {
            skuIds.add(p.skuId);
        }
        // Purchased SKU ids followed by the save time, comma separated
        String value = CollectionOps.join(CollectionOps.concat(skuIds,
                (Collection) ListFactory.listOf(String.valueOf(System.currentTimeMillis()))), ",", null, null, null, 62);
        SecurePrefs securePrefs = this.securePrefs;
        if (securePrefs != null) {
            SecurePrefsEditor editor = (SecurePrefsEditor) securePrefs.edit();
            editor.putString("cache", value);
            editor.apply();
        }
    }

    /**
     * Every failure path reports through adHost.onQueryPurchasesResult, so the host gets a result
     * even when no query runs.
     */
    public final void queryPurchases() {
        AdHost adHost = new AdHost(this);
        r2.b_2 client = this.billingClient;
        if (!client.a()) {
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.SERVICE_DISCONNECTED;
            holder.recordFailure(TouchUtils.failureEvent(2, 9, result));
            com.google.android.gms.internal.play_billing.c_2 callback = com.google.android.gms.internal.play_billing.e_2.x;
            adHost.onQueryPurchasesResult(result, com.google.android.gms.internal.play_billing.i_2.A);
            return;
        }
        if (TextUtils.isEmpty("inapp")) {
            p_2.e("BillingClient", "Please provide a valid product type.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.INVALID_PRODUCT_TYPE;
            holder.recordFailure(TouchUtils.failureEvent(50, 9, result));
            com.google.android.gms.internal.play_billing.c_2 callback = com.google.android.gms.internal.play_billing.e_2.x;
            adHost.onQueryPurchasesResult(result, com.google.android.gms.internal.play_billing.i_2.A);
            return;
        }
        // If client.g returns null, the failure is reported right away with the result from
        // client.e().
        if (client.g(new QueryRunnable(client, "inapp", adHost, 2), 30000L, new CallbackRunnable(client, adHost, 19), client.c()) == null) {
            r2.f_2 result = client.e();
            client.f.recordFailure(TouchUtils.failureEvent(25, 9, result));
            com.google.android.gms.internal.play_billing.c_2 callback = com.google.android.gms.internal.play_billing.e_2.x;
            adHost.onQueryPurchasesResult(result, com.google.android.gms.internal.play_billing.i_2.A);
        }
    }

    public final void refreshPurchases() {
        // When not ready this only reconnects. The query is not repeated here.
        if (!this.ready) {
            this.startConnection();
        } else {
            // The SKU list is copied into the query params.
            ArrayList list = new ArrayList(this.skus);
            PurchaseQueryParams params = new PurchaseQueryParams((k2_2) null);
            params.productType = "inapp";
            params.productIds = list;
            r2.b_2 client = this.billingClient;
            AdHost host = new AdHost(this);
            client.b(params, host);
        }
    }

}
