package pl.norririo.library.kotlinUtils.id

import java.util.UUID

import okio.Buffer

import pl.norririo.library.kotlinUtils.encoding.base64.base64UrlEncoded

/**
 * A class that encapsulates a [UUID] value and provides methods for comparison.
 */
abstract class UUIDType(protected val rawValue: UUID) : Comparable<UUIDType> {
	fun asString() = rawValue.toString()

	fun asUuid() = rawValue

	/**
	 * Shortens the UUID, e.g. `61F84AC8-E87C-83A9-ACDD-DC64FEDA7AB9` becomes `YfhKyOh8g6ms3dxk_tp6uQ`.
	 */
	fun toShortenedUrl() = Buffer().writeLong(rawValue.mostSignificantBits).writeLong(rawValue.leastSignificantBits).readByteArray().base64UrlEncoded

	/**
	 * Returns the string representation of this UUID.
	 */
	override fun toString() = asString()

	/**
	 * Compares this [UUIDType] object to another [UUIDType] based on their internal [UUID] values.
	 *
	 * @param other The other [UUIDType] to compare to.
	 * @return A negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the other object.
	 */
	override fun compareTo(other: UUIDType) = rawValue.compareTo(other.rawValue)
}
