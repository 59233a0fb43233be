/*
 * Resolves Text values to strings. Raw text is returned as it is. Resource text is looked up
 * either by numeric id or by string-resource name, and is formatted with arguments when it has
 * them.
 */
package pl.norririo.library.presentationUtils.text

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AnyRes
import androidx.annotation.StringRes
import pl.norririo.library.androidUtilsLibrary.isDevelop

/**
 * Stores the id as its decimal string, so 123 becomes "123", which the lookup below parses back as
 * a numeric id rather than as a name.
 */
public fun Text.Resource.Companion.from(
    @StringRes
    identifier: Int
): Text = Text.Resource(identifier.toString())

public fun List<Text>.get(context: Context): String =
    map { it.get(context) }.fold("") { first, second -> "$first$second " }

public fun Text.get(context: Context): String =
    when (this) {
        is Text.Raw -> value
        is Text.Resource -> context.getStringFromResource(identifier)
        is Text.ResourceWithArguments -> context.getStringFromResource(identifier, *arguments.toTypedArray())
    }

private fun Context.getStringFromResource(identifier: String, vararg arguments: Any): String =
    identifier.toIntOrNull()
        .let { getStringFromIntResource(it ?: findIdForResource(identifier), *arguments) }
        .let {
            // A missing string throws only when isDevelop is true. Otherwise the null becomes an
            // empty string.
            if (it == null && isDevelop) {
                throw TextNotFoundException(identifier)
            } else {
                it
            }
        }
        .orEmpty()

@SuppressLint("DiscouragedApi")
@AnyRes
private fun Context.findIdForResource(identifier: String): Int? =
    runCatching {
        resources.getIdentifier(identifier, "string", packageName)
    }.getOrNull()

private fun Context.getStringFromIntResource(id: Int?, vararg formatArguments: Any): String? =
    id?.let { runCatching { resources.getString(id, *formatArguments) }.getOrNull() }
