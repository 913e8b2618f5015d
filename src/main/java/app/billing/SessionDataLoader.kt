package app.billing

import android.util.Log
import app.preferences.PreferencesResult
import kotlinx.coroutines.flow.FlowCollector

object SessionDataLoader {

    // Emits the first state that differs from the default one, or the default if all match.
    internal val firstOrDefault: suspend FlowCollector<ProductPurchaseState>.(Array<ProductPurchaseState>) -> Unit =
        { states ->
            emit(
                states.firstOrNull { it != ProductPurchaseState.DEFAULT } ?: ProductPurchaseState.DEFAULT
            )
        }

    /**
     * Logs and emits PreferencesResult(true) instead of rethrowing, so a read failure does not end
     * the flow.
     */
    internal val reportError: suspend FlowCollector<PreferencesResult>.(Throwable) -> Unit =
        { e ->
            Log.e("FirebaseSessionsRepo", "Error reading stored session data.", e)
            emit(PreferencesResult(true))
        }

}
