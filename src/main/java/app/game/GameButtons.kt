/*
 * Puts Kotlin properties over a ThemeableButton's params: isLocked is the inverse of enabled and
 * is written through setLocked, while tapTimeout reads and writes clickDelay directly.
 */
package app.game

import ee.britebex.android.view.button.ThemeableButton

/** A locked button draws as disabled and takes no taps. */
var ThemeableButton.isLocked: Boolean
    get() = !params.enabled
    set(value) = setLocked(value)

/** The least time between two accepted taps (0: every tap counts, as undo and redo need). */
var ThemeableButton.tapTimeout: Long
    get() = params.clickDelay
    set(value) {
        params.clickDelay = value
    }
