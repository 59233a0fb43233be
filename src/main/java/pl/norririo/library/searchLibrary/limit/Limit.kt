package pl.norririo.library.searchLibrary.limit

/**
 * How many results a search source may return.
 */
sealed class Limit

/**
 * All matching results.
 */
object NoLimit : Limit()

/**
 * At most [count] matching results.
 */
class NumberLimit private constructor(val count: Int) : Limit() {

    companion object {
        fun of(count: Int): NumberLimit {
            require(count >= 0) { "Limit can't be negative: $count" }
            return NumberLimit(count)
        }
    }
}
