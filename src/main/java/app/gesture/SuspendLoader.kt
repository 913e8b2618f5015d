/*
 * Suspends until the owner's view utilities finish loading.
 */
package app.gesture

internal class SuspendLoader(private val owner: GestureHost) {
    suspend fun run() = owner.viewUtils.awaitLoad()
}
