/*
 * Creates a HandlerDispatcher over an asynchronous Handler for the main looper, once, when the
 * object initializes. createMainHandler picks how that handler is built, and any failure there
 * leaves the dispatcher null.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainThreadHandler: HandlerDispatcher?

    init {
        // Any Throwable is caught here, including the reflection exceptions declared on
        // createMainHandler, so callers must handle a null mainThreadHandler.
        mainThreadHandler = try {
            val mainThreadLooper = Looper.getMainLooper()
            val handler = createMainHandler(mainThreadLooper)
            HandlerDispatcher(handler)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    @Throws(
        InstantiationException::class,
        InvocationTargetException::class,
        NoSuchMethodException::class,
        IllegalAccessException::class
    )
    fun createMainHandler(looper: Looper): Handler {
        // Builds an asynchronous handler: Handler.createAsync on API 28+, the hidden constructor below that.
        return if (Build.VERSION.SDK_INT >= 28) {
            val createAsync =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so the receiver passed to invoke is null.
            createAsync.invoke(null, looper) as Handler
        } else {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-hidden API.
                return Handler(looper)
            }

            // The arguments follow the constructor signature looked up above: the looper, no
            // callback, and true for asynchronous.
            constructor.newInstance(looper, null, true)
        }
    }
}
