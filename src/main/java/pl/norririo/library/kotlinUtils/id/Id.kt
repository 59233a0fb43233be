package pl.norririo.library.kotlinUtils.id

import java.util.UUID

import kotlin.random.Random

import okio.Buffer

import pl.norririo.library.kotlinUtils.encoding.base64.base64UrlDecodedBytes

/**
 * Generates a new random ID as a standard UUID string.
 *
 * @return A new random ID as a string.
 */
fun Random.id(): String {
	return UUID.randomUUID().toString()
}

/**
 * Generates a new random UUID using [UUID.randomUUID].
 *
 * @return A new random UUID.
 */
fun Random.uuid(): UUID {
	return UUID.randomUUID()
}


/**
 * Converts a shortened UUID string to a [UUID] object.
 *
 * @param url The shortened UUID string to convert.
 *
 * @return The [UUID] object.
 *
 * @see UUIDType.toShortenedUrl
 */
fun uuidFromShortenedUrl(url: String): UUID {
	val shortenedUrl = url.base64UrlDecodedBytes
	val buffer = Buffer().write(shortenedUrl)
	val high = buffer.readLong()
	val low = buffer.readLong()
	return UUID(high, low)
}

/**
 * Converts a shortened UUID string to a [UUID] object, or returns `null` if an exception occurs.
 *
 * @see uuidFromShortenedUrl
 *
 * @see UUIDType.toShortenedUrl
 */
fun uuidFromShortenedUrlOrNull(url: String): UUID? {
	return try {
		uuidFromShortenedUrl(url)
	} catch (e: Throwable) {
		null
	}
}
