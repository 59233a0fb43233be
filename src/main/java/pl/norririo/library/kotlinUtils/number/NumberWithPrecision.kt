package pl.norririo.library.kotlinUtils.number

fun Number.withPrecision(maxPrecision:Int): String {
	val value = toDouble().toString()
	val decimals = value.substringAfter(".").take(maxPrecision)
	val whole = value.substringBefore(".")
	return when {
		!decimals.isRelevant() -> whole
		else -> "$whole.$decimals"
	}
}

private fun String.isRelevant(): Boolean {
	return !all { it == '0' } && this.isNotBlank()
}
