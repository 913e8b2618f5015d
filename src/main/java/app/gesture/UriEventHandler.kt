/*
 * Hands a URI and its input event to the owner's view utilities.
 */
package app.gesture

import android.net.Uri
import android.view.InputEvent

internal class UriEventHandler(
    private val owner: GestureHost,
    private val uri: Uri,
    private val event: InputEvent,
) {
    suspend fun run() {
        owner.viewUtils.handleEvent(uri, event)
    }
}
