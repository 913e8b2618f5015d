package app.util

import android.content.Context
import ee.britebex.android.solitaire.data.AppDatabase

/** The old name of InteropUtils that some callers still use; each member hands on to InteropUtils. */
object k1_2 {
    @JvmStatic
    fun l(context: Context): AppDatabase = InteropUtils.getDatabase(context)
}
