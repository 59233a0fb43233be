/*
 * Provides Android view extensions: write-only setters for padding, colors and image resources,
 * and per-side padding accessors. It also adds recursive traversal of leaf views, inflation
 * helpers, case conversion of TextView text and a password visibility toggle. A Kotlin var must
 * have a getter. Each write-only property marks its getter deprecated at error level, so reading
 * it fails to compile, and calling it throws.
 */
package pl.norririo.library.viewUtilsLibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

import kotlin.DeprecationLevel

const val NO_GETTER: String = "Property does not have a getter"
fun noGetterError(): Nothing {
    throw IllegalStateException(NO_GETTER)
}

@get:Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) var View.padding: Int
    get() {
        noGetterError()
    }
    set(v) = setPadding(v, v, v, v)

/**
 * Each side setter passes the other three current paddings, so only one side changes. For example,
 * with paddings 1,2,3,4, setting topPadding = 8 gives 1,8,3,4.
 */
inline var View.leftPadding: Int
    get() { return this.paddingLeft }
    set(v) = setPadding(v, this.paddingTop, this.paddingRight, this.paddingBottom)

inline var View.topPadding: Int
    get() { return this.paddingTop}
    set(v) = setPadding(this.paddingLeft, v, this.paddingRight, this.paddingBottom)

inline var View.rightPadding: Int
    get() { return this.paddingRight }
    set(v) = setPadding(this.paddingLeft, this.paddingTop, v, this.paddingBottom)

inline var View.bottomPadding: Int
    get() { return this.paddingBottom}
    set(v) = setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, v)

@get:Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) var TextView.textColor: Int
    get() {
        noGetterError()
    }
    set(v) = setTextColor(v)

@get:Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) var View.backgroundColor: Int
    get() {
        noGetterError()
    }
    set(v) = setBackgroundColor(v)

@get:Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) var ImageView.imageResource: Int
    get() {
        noGetterError()
    }
    set(v) = setImageResource(v)

/**
 * Traverses depth first. The transformer receives only non-ViewGroup views; nested groups are
 * entered but never passed to it.
 */
fun ViewGroup.executeOnAllChildViews(transformer: (View) -> Unit) {
    for (index in 0 until childCount) {
        when (val child = getChildAt(index)) {
            is ViewGroup -> {
                child.executeOnAllChildViews(transformer)
            }
            else -> {
                // Skips a null child at this index.
                child ?: continue
                transformer(child)
            }
        }
    }
}

fun ViewGroup.inflateAddAndReturnOnlyInflated(res: Int): View {
    // Passing false for attachToRoot makes inflate return the inflated view, not this group, while
    // layout params still come from this group.
    val result: View = LayoutInflater.from(context).inflate(res, this, false)
    addView(result)
    return result
}

fun ViewGroup.inflateAndReturnOnlyInflated(res: Int): View {
    val result: View = LayoutInflater.from(context).inflate(res, this, false)
    return result
}

/**
 * Case conversion uses the device's default locale.
 */
fun TextView.toLowerCase() {
    text = text.toString().lowercase(Locale.getDefault())
}


fun TextView.toUpperCase() {
    text = text.toString().uppercase(Locale.getDefault())
}

val EditText.invisiblePassword get() = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD

val EditText.visiblePassword get() = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

/**
 * Switches between the visible and hidden password types. Any other input type is reset to plain
 * text.
 */
internal fun EditText.toggleInputType() {
    when {
        inputType == visiblePassword -> inputType = invisiblePassword
        inputType == invisiblePassword -> inputType = visiblePassword
        else -> inputType = android.text.InputType.TYPE_CLASS_TEXT
    }
    // Places the cursor after the last character.
    this.setSelection(this.text.length)
}
