package routing.core.heading

import androidx.annotation.IntRange

/**
 * Kąt liczony od północy, np. 0 jest północą, 180 południem.
 * Skrajne wartości muszą być sobie równe, czyli 0 i 360 oznaczają północ
 */
data class RouteHeading(
    @IntRange(from = 0, to = 360) private val angle: Int,
) {

    init {
        require(angle in 0..360)
    }

    fun asDouble() = angle.toDouble()

    fun asInt() = angle

    companion object {

        fun from(
            @IntRange(from = 0, to = 360) heading: Int,
        ) = RouteHeading(angle = heading.coerceIn(0..360))

        val north = RouteHeading(angle = 0)
        val east = RouteHeading(angle = 90)
        val south = RouteHeading(angle = 180)
        val west = RouteHeading(angle = 270)
    }
}
