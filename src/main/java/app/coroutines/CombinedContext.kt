/*
 * Implements a coroutine context as a chain that leans to the left: each node holds one element
 * and the context to its left, which is either another node or the last element. Lookups, removals
 * and equality walk this chain from the head element leftwards.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Combines multiple context elements into one.
 */
internal class CombinedContext(
        private val element: Element,
        private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The head is checked first, so if a key repeats, the element nearest the head wins.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The chain ends at a context that is not combined, and that context answers the
                // lookup itself.
                return next[key]
            }
        }
    }

    /**
     * The left part is folded first, so elements are visited from the end of the chain to the
     * head: for left A and element B, the operation sees A, then B.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When the head matches, the whole node is dropped and the left part is returned
        // unchanged.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Nothing was removed on the left, so this same instance is returned instead of a
            // copy.
            newLeft === left -> this
            // The left part became empty, so the lone element stands as the whole context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Because the hashes are added, the result does not depend on element order, which fits equals
     * comparing by key lookup.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Contexts of different sizes can't be equal; with equal sizes, finding each of this
        // context's elements in the other is enough.
        if (other !is CombinedContext ||
                other.size() != size()
        ) return false
        // Full O(N) comparison
        var cur = this
        while (true) {
            val otherElement = other[cur.element.key]
            if (otherElement != cur.element) return false
            val curNext = cur.left
            // The last left of the chain is treated as a single element.
            if (curNext !is CombinedContext) return other[(curNext as Element).key] == curNext
            cur = curNext
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2: this node's element plus the final left that is not combined. Each further
        // node adds one.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun toString(): String =
            "[" + fold("") { acc, element ->
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            } + "]"
}
