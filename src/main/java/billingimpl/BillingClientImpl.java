/*
 * Adds nothing to BillingRepository: the context and SKU list go unchanged to its constructor.
 */
package billingimpl;

import android.content.Context;

import java.util.List;

import app.billing2.BillingRepository;

/**
 * The app's billing repository over the Play Billing client, for the given SKU ids.
 */
public class BillingClientImpl extends BillingRepository {

    public BillingClientImpl(Context context, List<String> skus) {
        super(context, skus);
    }
}
