package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json

/**
 * Serialization settings shared by the libraries and the app.
 */
object Serialization {
	/**
	 * JSON used for server answers and saved state: keys the model does not know are skipped.
	 */
	val commonJson: Json = Json {
		ignoreUnknownKeys = true
	}
}
