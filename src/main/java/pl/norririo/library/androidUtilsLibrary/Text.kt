package pl.norririo.library.androidUtilsLibrary

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

/**
 * A text to show: a plain string or a string resource resolved with a context.
 */
@Serializable
sealed class Text {

    abstract fun getText(context: Context): kotlin.String

    @Serializable
    data class String(val text: kotlin.String) : Text() {
        override fun getText(context: Context): kotlin.String = text
    }

    @Serializable
    data class Resource(@StringRes val tr: Int) : Text() {
        override fun getText(context: Context): kotlin.String = context.getString(tr)
    }
}
