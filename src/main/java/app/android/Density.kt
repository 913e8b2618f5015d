package app.android

import android.content.Context
import display.DensityUtil

/** This many dp in pixels on the context's screen. */
fun Float.dpToPx(context: Context): Float = DensityUtil.dpToPx(this, context)
