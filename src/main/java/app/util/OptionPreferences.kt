package app.util

import android.content.Context
import android.content.SharedPreferences

/** The options file (GameOptions.getPreferences). */
fun getOptionPreferences(context: Context): SharedPreferences = GameOptions.getPreferences(context)

/** The score as Vegas money (GameOptions.formatScore). */
val Int.formatted: String
    get() = GameOptions.formatScore(this)

/** Pixels per dp. */
fun Context.density(): Float = resources.displayMetrics.density
