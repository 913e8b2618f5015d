/*
 * Connects a Play Billing client to the Play Store billing service and queries in-app purchases
 * for a BillingRepository. startConnection answers its ResultCallback on every path except a
 * successful bind, after first recording a success or failure event with a numeric code on the
 * client's ResultHolder. queryPurchases answers a new AdHost at once with a failure result when
 * the client is not connected or the query cannot be scheduled; otherwise it leaves the answer to
 * the scheduled query. refreshPurchases sends an inapp product query for the current skus, with a
 * new AdHost as listener.
 */
package app.billing2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.play_billing.p_2;
import billingkit.PurchaseQueryParams;
import billingkit.ResultHolder;
import collections.CollectionsUtils;
import collections.SequenceIterable;
import events.TouchUtils;
import r2.BillingResults;
import r2.BillingServiceConnection;
import r2.QueryRunnable;
import ranges.IndexRange;
import tasks.CallbackRunnable;
import text.RangeSequence;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept out of the build: Play Billing library internals (the R8-renamed BillingClientImpl connection and
 * purchase-query code) and the stdlib split body that BillingRepository inlined, moved out whole. BillingRepository
 * now calls the public Play Billing API (the stand-in in stubs/) and kotlin.text.StringsKt.split instead.
 */
final class BillingRepositoryInternals {

    private void startConnection(BillingRepository repository) {
        // Stays 1 only when the first resolved service has no ServiceInfo; the other failures
        // replace it with 41, 40 or 39.
        int resultCode = 1;
        // startedConnection is set before any check, so it is true even when this attempt ends in
        // one of the early failures below.
        this.startedConnection = true;

        ResultCallback callback = new ResultCallback(this);
        r2.b_2 client = this.billingClient;

        // Each early return still calls onSetupFinished, so the callback hears about every
        // attempt.
        if (client.a()) {
            p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.ALREADY_CONNECTED;
            // An already valid connection counts as success: a success event is recorded and the
            // callback gets ALREADY_CONNECTED without any rebinding.
            holder.recordSuccess(TouchUtils.successEvent(6));
            callback.onSetupFinished(result);
            return;
        }
        if (client.a == 1) {
            p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            ResultHolder holder = client.f;
            r2.f_2 result = BillingResults.ALREADY_CONNECTING;
            // Each failure event carries this step's own code (37 here), the 6 that every event in
            // this method uses, and the result passed to the callback.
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
        // Only services in the Play Store package that take the bind action are looked up. If none
        // are found, the code is 41.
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
                    // The component is set on a copy, so intent itself stays package-only.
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
        // Example: the Play Store service resolves but bindService returns false, so resultCode is
        // 39, the state goes back to 0 and the callback gets BILLING_UNAVAILABLE. A first service
        // without ServiceInfo sends the same result with code 1.
        holder.recordFailure(TouchUtils.failureEvent(resultCode, 6, result));
        callback.onSetupFinished(result);
    }

    private void split(String raw) {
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
    }

    private void queryPurchases(BillingRepository repository) {
        // A new AdHost is made for each query, so every answer goes to a fresh listener.
        AdHost adHost = new AdHost(this);
        r2.b_2 client = this.billingClient;
        // Without a valid connection nothing is scheduled: a failure event with code 2 is recorded
        // and AdHost gets SERVICE_DISCONNECTED at once.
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
            // This is reached only when client.g returns null for the QueryRunnable with its 30000
            // ms limit. On a non-null return, this method does nothing more and the answer is left
            // to the scheduled work.
            r2.f_2 result = client.e();
            client.f.recordFailure(TouchUtils.failureEvent(25, 9, result));
            com.google.android.gms.internal.play_billing.c_2 callback = com.google.android.gms.internal.play_billing.e_2.x;
            adHost.onQueryPurchasesResult(result, com.google.android.gms.internal.play_billing.i_2.A);
        }
    }

    /**
     * Because the query params get a copy of skus, later changes to skus do not reach a query
     * already sent. The listener is a new AdHost.
     */
    private void refreshPurchases(BillingRepository repository) {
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
