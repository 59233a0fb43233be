package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_TYPE_KEY = "CATEGORY_TYPE_dk3msl0"
private const val LATITUDE_KEY = "LATITUDE_as93kd"
private const val LONGITUDE_KEY = "LONGITUDE_as93kd"

fun Bundle.putCategoryType(categoryType: CategoryType): Bundle = apply {
    putString(CATEGORY_TYPE_KEY, categoryType.text)
}

/** @return the category type put in the bundle, [CategoryType.ERROR] when there is none */
fun Bundle.getCategoryType(): CategoryType = CategoryType.fromString(getString(CATEGORY_TYPE_KEY) ?: "")

fun Bundle.putLatLng(position: LatLng): Bundle = apply {
    putDouble(LATITUDE_KEY, position.latitude)
    putDouble(LONGITUDE_KEY, position.longitude)
}

/** Puts [value] as JSON written by [serializer]. */
fun <T> Bundle.putKotlinSerializable(key: String, value: T, serializer: SerializationStrategy<T>): Bundle = apply {
    putString(key, Json.encodeToString(serializer, value))
}

/** @return value put under [key] by [putKotlinSerializable], null when there is none */
fun <T> Bundle.getKotlinSerializable(key: String, deserializer: DeserializationStrategy<T>): T? =
    getString(key)?.let { Json.decodeFromString(deserializer, it) }
