/*
 * Registers a listener with the owner's shared tracker while holding its lock. The first listener
 * reads the initial state and starts tracking. The observer then suspends until the scope closes,
 * handing off to a dispatching task.
 */
package app.flow

import app.logging.Logger
import app.solitaire.tasks.DispatchingTask
import app.state.StateTags
import app.stream.Flow
import app.ui.DensityUtil

class StateObserver(private val owner: StateHost) {
    suspend fun observe(scope: Flow<*>) {
        val listener = StateListener(owner, scope)
        val tracker = owner.tracker
        // Register the listener; the first one reads the initial state and starts tracking
        synchronized(tracker.lock) {
            // If add returns false, the listener was already present, so it gets no initial
            // callback.
            if (tracker.listeners.add(listener)) {
                if (tracker.listeners.size == 1) {
                    // Only the first listener triggers the read and startTracking; later listeners
                    // reuse currentState.
                    tracker.currentState = tracker.readInitialState()
                    Logger.get().debug(
                        StateTags.TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                    )
                    tracker.startTracking()
                }
                // Each newly added listener is given the current state at once, while the lock is
                // still held.
                listener.onStateChanged(tracker.currentState)
            }
        }
        DensityUtil.awaitClose(scope, DispatchingTask(owner, 1, listener))
    }
}
