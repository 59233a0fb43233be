/*
 * Holds an opacity on a 0 to 255 scale, checked when built, with factories and getters that
 * convert to and from whole values, percents and 0 to 1 fractions.
 */
package pl.norririo.library.presentationUtils.color.alpha

data class Alpha private constructor(private val value: Double) {
    init {
        require(value in 0.0.rangeTo(255.0))
    }

    fun asIntValue(): Int = value.toInt()

    fun asPercent(): Int = (asFraction() * 100.0).toInt()

    fun asFraction(): Float = value.toFloat() / 255

    companion object {
        val default: Alpha
            get() = Alpha(255.0)

        fun fromIntValue(value: Int): Alpha = Alpha(value.toDouble())

        fun fromPercent(value: Int): Alpha {
            require(value in 0..100)
            // For example, 50 percent gives 127.5, which asIntValue later truncates to 127.
            return Alpha(value * 255.toDouble() / 100)
        }

        fun fromFraction(value: Float): Alpha {
            require(value in 0.0F..1.0F)
            return Alpha(value * 255.toDouble())
        }
    }
}
