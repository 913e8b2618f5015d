package app.util

import android.content.Context
import android.content.SharedPreferences
import checks.Preconditions

/** The options file (checks.Preconditions.getPreferences). */
fun getOptionPreferences(context: Context): SharedPreferences = Preconditions.getPreferences(context)

/** The score as Vegas money (checks.Preconditions.formatScore). */
val Int.formatted: String
    get() = Preconditions.formatScore(this)

/** Pixels per dp. */
fun Context.density(): Float = resources.displayMetrics.density
