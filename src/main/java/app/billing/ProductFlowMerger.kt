/*
 * Subscribes to purchase states from every holder item that accepts the request and passes each
 * distinct combined state to the result handler.
 */
package app.billing

import app.flow.StateObserver
import app.model.PurchaseRequest
import app.products.ProductHolder
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged

class ProductFlowMerger(
    private val holder: ProductHolder,
    private val request: PurchaseRequest,
    private val handler: PurchaseResultHandler
) {

    suspend fun invoke() {
        val matchingFlows = holder.items
            .filter { it.accepts(request) }
            .map { callbackFlow<ProductPurchaseState>(StateObserver(it, null)) }

        val collector = PurchaseCollector(handler, 0, request)

        // Each combination emits the first non-default state across the items, or the default, and
        // distinctUntilChanged skips a result equal to the previous one.
        combineTransform(matchingFlows, SessionDataLoader.firstOrDefault)
            .distinctUntilChanged()
            .collect(collector)
    }
}
