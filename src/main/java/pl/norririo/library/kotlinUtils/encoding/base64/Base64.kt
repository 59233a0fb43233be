package pl.norririo.library.kotlinUtils.encoding.base64

import java.util.Base64

/**
 * URL-safe Base64 form of these bytes, without padding (e.g. a UUID becomes `YfhKyOh8g6ms3dxk_tp6uQ`).
 */
val ByteArray.base64UrlEncoded: String
	get() = Base64.getUrlEncoder().withoutPadding().encodeToString(this)

/**
 * Bytes of this URL-safe Base64 text (padding optional).
 */
val String.base64UrlDecodedBytes: ByteArray
	get() = Base64.getUrlDecoder().decode(this)
