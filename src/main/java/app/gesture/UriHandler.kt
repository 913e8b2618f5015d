/*
 * Hands a single URI to the owner's view utilities for handling.
 */
package app.gesture

import android.net.Uri

internal class UriHandler(
    private val owner: GestureHost,
    private val uri: Uri,
) {
    suspend fun run() {
        owner.viewUtils.handleUri(uri)
    }
}
