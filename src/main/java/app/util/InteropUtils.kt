/*
 * Static helpers for an abstract drawable base class: RectF, PointF and SizeF geometry, small list
 * and coroutine-context helpers, KClass and Java class conversions, and access to app storage and
 * scoring labels. Every companion function is @JvmStatic, so Java callers reach it as a static
 * method on InteropUtils. The only shared state is the database field: getDatabase builds it once
 * through buildDatabase under a lock on the companion, and later calls return that same instance.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.SizeF
import ee.britebex.android.solitaire.R
import androidx.room.Room
import ee.britebex.android.solitaire.data.AppDatabase
import java.lang.annotation.Annotation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import calvenex.CalvenexCallback
import app.calvenex.CalvenexDecks
import scoring.ScoringMode

/**
 * Subclasses supply draw to render onto the given canvas; the class itself holds no drawing state.
 */
abstract class InteropUtils {
    abstract fun draw(canvas: Canvas)

    companion object {
        @JvmStatic
        fun RectF.toSizeF(): SizeF {
            // If SizeF rejects the dimensions with IllegalArgumentException, a 0x0 size is
            // returned instead of the exception.
            return try {
                SizeF(width(), height())
            } catch (e: IllegalArgumentException) {
                SizeF(0f, 0f)
            }
        }

        @JvmStatic
        fun RectF.topLeft(): PointF {
            return PointF(left, top)
        }

        @JvmStatic
        fun RectF.toRect(): Rect {
            // toInt truncates toward zero, so (-1.5, 0.2, 10.9, 5.7) becomes (-1, 0, 10, 5), and
            // the Rect can be smaller than the RectF.
            return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }

        @JvmStatic
        fun List<*>.lastIndex(): Int = size - 1

        @JvmStatic
        fun <T : Any> simplifyList(list: List<T>): List<T> {
            // Lists of size 0 or 1 become immutable replacements, while larger lists are returned
            // as the same instance.
            when (list.size) {
                0 -> return emptyList()
                1 -> return singletonList(list[0])
            }
            return list
        }

        @JvmStatic
        fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

        @JvmStatic
        fun <T : Any> listOf(vararg elements: T): List<T> {
            // A non-empty result is a fixed-size list view over the vararg array; an empty call
            // gives the shared empty list.
            return if (elements.isNotEmpty()) elements.asList() else emptyList()
        }

        @JvmStatic
        fun <T : Any> listOfNullable(element: T?): List<T> {
            return if (element != null) singletonList(element) else emptyList()
        }

        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Treats the element as a one-entry context: removing its own key leaves nothing, and
            // any other key leaves it unchanged.
            return if (element.key == key) EmptyCoroutineContext else element
        }

        @JvmStatic
        fun <T : Any> arrayListOf(vararg elements: T): ArrayList<T> {
            // The elements are copied into a new ArrayList, so the result can grow independently
            // of the argument array.
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun rectFromPointAndSize(startPoint: PointF, size: SizeF): RectF {
            // A negative width or height spans the rect backwards from the start point
            val left: Float
            val right: Float
            // Start (10, 20) with width -4 gives right = 10 and left = 6. A zero width is not > 0,
            // so left and right both equal x.
            if (size.width > 0f) {
                left = startPoint.x
                right = size.width + left
            } else {
                right = startPoint.x
                left = size.width + right
            }

            var top = startPoint.y
            var bottom = size.height + top
            // With height -5 from y = 20, bottom is first 15, then swapped, giving top = 15 and
            // bottom = 20, so top never exceeds bottom.
            if (!(size.height > 0f)) {
                val swap = bottom
                bottom = top
                top = swap
            }

            return RectF(left, top, right, bottom)
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            // Declared Nothing, so callers can use it where an expression is expected.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun Class<*>.toKClass(): KClass<*> = Reflection.getOrCreateKotlinClass(this)

        @JvmStatic
        fun centerPointInRect(point: PointF, rect: RectF): RectF {
            // The point is read as a width and height, not a position. In rect (0,0,100,50), point
            // (20,10) gives left 40 and top 20, so the result is (40,20,60,30). A point larger
            // than the rect starts before rect.left.
            val left = rect.left + (rect.width() - point.x) / 2f
            val top = rect.top + (rect.height() - point.y) / 2f
            val topLeft = PointF(left, top)
            return RectF().apply {
                this.left = topLeft.x
                this.top = topLeft.y
                this.right = topLeft.x + point.x
                this.bottom = topLeft.y + point.y
            }
        }

        @JvmStatic
        fun centerRectInRect(rect: RectF, container: RectF): RectF {
            // Only container's width and height are used, and a box of that size is centred inside
            // rect, so container's position does not affect the result.
            return centerPointInRect(
                PointF(
                    container.width(),
                    container.height()
                ), rect
            )
        }

        @JvmStatic
        fun centerSizeInRect(rect: RectF, size: SizeF): RectF {
            return centerPointInRect(PointF(size.width, size.height), rect)
        }

        @JvmStatic
        fun rectContainsPoint(point: PointF, rect: RectF): Boolean {
            // RectF.contains counts left and top as inside but right and bottom as outside, and
            // returns false for an empty rect.
            return rect.contains(point.x, point.y)
        }

        // Volatile, so a database built by one thread is seen by threads that read it before
        // taking the lock.
        @Volatile
        private var database: AppDatabase? = null

        // One database per process, built on first use. Room keeps the context it is built with,
        // so it gets the application context.
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase =
            database ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases.
                database ?: buildDatabase(context.applicationContext).also { database = it }
            }

        @JvmStatic
        fun buildDatabase(context: Context): AppDatabase {
            val builder = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "solitaire_database"
            )
            // Room applies this registered migration when it opens a database file at the version
            // the migration covers.
            builder.addMigrations(CalvenexDecks.migration1To2)
            val calvenexCallback = CalvenexCallback()
            builder.addCallback(calvenexCallback)
            // Without this, Room throws when a query runs on the main thread.
            builder.allowMainThreadQueries()
            return builder.build()
        }

        @JvmStatic
        fun getElementByKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // Returns the element only when its key matches, otherwise null.
            return if (element.key == key) element else null
        }

        @JvmStatic
        fun annotationClassOf(annotation: Annotation): KClass<out Annotation> {
            val javaClass = annotation.annotationType()
            // annotationType gives the annotation's interface class; the cast only narrows the
            // KClass type.
            return javaClass.toKClass() as KClass<out Annotation>
        }

        @JvmStatic
        fun getCenterPoint(rect: RectF): PointF {
            return PointF(rect.centerX(), rect.centerY())
        }

        @JvmStatic
        fun getGameDataPreferences(context: Context): SharedPreferences {
            // Calls with this name all open the same "game_data" file, readable only by this app.
            return context.getSharedPreferences("game_data", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun indicesOf(collection: Collection<*>): IntProgression {
            val lastIndex = collection.size - 1
            // An empty collection gives 0..-1, which iterates nothing.
            return IntProgression.fromClosedRange(0, lastIndex, 1)
        }

        @JvmStatic
        fun toJavaClass(c: KClass<*>): Class<*> {
            return c.java
        }

        @JvmStatic
        fun toBoxedJavaClass(c: KClass<*>): Class<*> {
            // Primitive classes map to their wrappers, for example int to java.lang.Integer and
            // void to Void; other classes are returned unchanged.
            val java = c.java
            if (!java.isPrimitive()) {
                return java
            } else {
                return when (java.name) {
                    "double" -> Double::class.javaObjectType
                    "int" -> Int::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "void" -> Void::class.java
                    "boolean" -> Boolean::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    else -> java
                }
            }
        }

        @JvmStatic
        fun toPrimitiveJavaClass(c: KClass<*>): Class<*>? {
            val java = c.java
            // The reverse mapping: wrapper classes map to their primitives, and any other
            // non-primitive class, such as String, gives null.
            if (java.isPrimitive()) {
                return java
            } else {
                return when (java.name) {
                    "java.lang.Integer" -> Int::class.javaPrimitiveType
                    "java.lang.Float" -> Float::class.javaPrimitiveType
                    "java.lang.Short" -> Short::class.javaPrimitiveType
                    "java.lang.Character" -> Char::class.javaPrimitiveType
                    "java.lang.Boolean" -> Boolean::class.javaPrimitiveType
                    "java.lang.Byte" -> Byte::class.javaPrimitiveType
                    "java.lang.Long" -> Long::class.javaPrimitiveType
                    "java.lang.Void" -> Void.TYPE
                    "java.lang.Double" -> Double::class.javaPrimitiveType
                    else -> null
                }
            }
        }

        // toSizeF for callers outside the companion (Java, and Kotlin that imports the companion under another name).
        @JvmStatic
        fun sizeOf(rect: RectF): SizeF = rect.toSizeF()

        @JvmStatic
        fun scoringModes(activity: Activity): Map<ScoringMode, String> {
            // mapOf keeps insertion order, so iteration follows the order listed here. Each label
            // is read from the activity's resources when this is called.
            return mapOf(
                ScoringMode.NONE to activity.getString(R.string.no_scoring),
                ScoringMode.TIMING to activity.getString(R.string.timing),
                ScoringMode.STANDARD to activity.getString(R.string.standard_scoring),
                ScoringMode.VEGAS to activity.getString(R.string.vegas_scoring),
                ScoringMode.VEGAS_CUMULATIVE to activity.getString(R.string.vegas_cumulative)
            )
        }
    }
}
