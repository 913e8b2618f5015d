/*
 * Assigns each of five rank singletons a level, two ranks sharing level 0 and two sharing level 1.
 */
package app.settings

object LevelMap {
    @JvmField
    val levels: Map<Any, Int> = buildMap {
        put(LowestRank.instance, 0)
        put(LowRank.instance, 0)
        put(MiddleRank.instance, 1)
        put(UpperMiddleRank.instance, 1)
        put(TopRank.instance, 2)
    }
}
