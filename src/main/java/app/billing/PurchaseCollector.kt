package app.billing

import app.model.PurchaseRequest
import app.preferences.StoredPreferences
import app.process.ProcessLister
import app.process.SessionData
import kotlinx.coroutines.flow.FlowCollector

/**
 * The types of collector and argument depend on mode; any other pairing fails with
 * ClassCastException.
 */
class PurchaseCollector(
    val collector: Any,
    val mode: Int,
    val argument: Any
) : FlowCollector<Any?> {
    // Mode 0 passes each state to the result handler; any other mode maps stored preferences to session data.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                (collector as PurchaseResultHandler).handle(argument as PurchaseRequest, value as ProductPurchaseState)
            }
            else -> {
                // Any value that is not StoredPreferences fails the cast here.
                val session = value as StoredPreferences
                (collector as FlowCollector<SessionData>).emit(SessionData(session[ProcessLister.sessionKey]))
            }
        }
    }
}
