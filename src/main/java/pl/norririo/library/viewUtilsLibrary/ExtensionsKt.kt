/*
 * Extension helpers for Android contexts, fragments, resources and views. They cover
 * dp/sp-to-pixel conversion, visibility switching, toasts, color and theme-attribute lookup, small
 * fade, scale and slide animations, keyboard control and listener shortcuts. ViewGroup and
 * Fragment overloads delegate to the Context versions, which read the current display metrics on
 * every call. Fragment variants go through requireActivity or requireContext, so they throw when
 * the fragment is not attached. No state is kept between calls.
 */
package pl.norririo.library.viewUtilsLibrary

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton

import pl.norririo.library.androidUtilsLibrary.Text

/**
 * Multiplies by the display density and truncates toward zero, so at density 2.75, dip(10) gives
 * 27.5, which becomes 27.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/**
 * Keeps the fractional pixel value, which suits drawing and elevation APIs that take floats.
 */
fun Context.dipF(value: Int): Float = value * resources.displayMetrics.density

fun Context.dipF(value: Float): Float = value * resources.displayMetrics.density

/**
 * scaledDensity also includes the user's font scale, so at density 2 with font scale 1.3, sp(14)
 * gives 36.4, which becomes 36.
 */
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * This is the inverse of dipF with no rounding, so 27 px at density 2.75 gives about 9.82.
 */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density

fun Context.px2sp(px: Int): Float = px.toFloat() / resources.displayMetrics.scaledDensity
/**
 * Delegates to the view group's context, so the result matches the Context overloads exactly.
 */
fun ViewGroup.dip(value: Int): Int = context.dip(value)

fun ViewGroup.dip(value: Float): Int = context.dip(value)

fun ViewGroup.dipF(value: Int): Float = context.dipF(value)

fun ViewGroup.dipF(value: Float): Float = context.dipF(value)

fun ViewGroup.sp(value: Int): Int = context.sp(value)

fun ViewGroup.sp(value: Float): Int = context.sp(value)

fun ViewGroup.px2dip(px: Int): Float = context.px2dip(px)

fun ViewGroup.px2sp(px: Int): Float = context.px2sp(px)
/**
 * requireActivity throws IllegalStateException if called before attach or after detach.
 */
fun Fragment.dip(value: Int): Int = requireActivity().dip(value)

fun Fragment.dip(value: Float): Int = requireActivity().dip(value)

fun Fragment.dipF(value: Int): Float = requireActivity().dipF(value)

fun Fragment.dipF(value: Float): Float = requireActivity().dipF(value)

fun Fragment.sp(value: Int): Int = requireActivity().sp(value)

fun Fragment.sp(value: Float): Int = requireActivity().sp(value)

fun Fragment.px2dip(px: Int): Float = requireActivity().px2dip(px)

fun Fragment.px2sp(px: Int): Float = requireActivity().px2sp(px)
/**
 * Uses the same arithmetic as the Context overloads, for code that holds Resources but no Context.
 */
fun Resources.dip(value: Int): Int = (value * displayMetrics.density).toInt()

fun Resources.dip(value: Float): Int = (value * displayMetrics.density).toInt()

fun Resources.dipF(value: Int): Float = value * displayMetrics.density

fun Resources.dipF(value: Float): Float = value * displayMetrics.density

fun Resources.sp(value: Int): Int = (value * displayMetrics.scaledDensity).toInt()

fun Resources.sp(value: Float): Int = (value * displayMetrics.scaledDensity).toInt()

fun Resources.px2dip(px: Int): Float = px.toFloat() / displayMetrics.density

fun Resources.px2sp(px: Int): Float = px.toFloat() / displayMetrics.scaledDensity

val ViewGroup.layoutInflater: LayoutInflater get() = context.layoutInflater
val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)
/**
 * Throws when the fragment has no view yet or the id is absent, because null cannot be cast to the
 * non-null T. A view of another type fails the cast too.
 */
inline fun <reified T : View> Fragment.find(@IdRes id: Int): T = view?.findViewById<View>(id) as T

/**
 * The safe cast returns null for a missing fragment view, a missing id or a type mismatch instead
 * of throwing.
 */
inline fun <reified T : View> Fragment.findOptional(@IdRes id: Int): T? = view?.findViewById<View>(id) as? T
/**
 * Returns the root of the layout given to setContentView, or null when the content frame is
 * missing or still empty.
 */
val Activity.contentView: View? get() = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

fun TextView.setHtml(html: String) {
    // The two-argument fromHtml overload needs API 24 or later.
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * GONE also removes the view's space from the layout, unlike evanesceView.
 */
fun View.hideView() = apply { visibility = View.GONE }
// Hides the view but keeps its space in the layout.
fun View.evanesceView() = apply { visibility = View.INVISIBLE }
fun View.showView() = apply { visibility = View.VISIBLE }
/**
 * False maps to GONE, so the surrounding layout reflows.
 */
fun View.setVisibilityBoolean(isVisible: Boolean) {
    if (isVisible) showView() else hideView()
}
/**
 * False maps to INVISIBLE, so siblings keep their positions.
 */
fun View.setVisibilityEvanesceBoolean(show: Boolean) {
    if (show) showView() else evanesceView()
}
/**
 * Uses the button's own show and hide, which animate instead of switching visibility at once.
 */
fun FloatingActionButton.setVisibilityFloatingBoolean(show: Boolean) =
    if (show) show() else hide()
/**
 * Replaces any click listener set earlier on this view.
 */
fun View.onClick(onClick: (View) -> Unit) {
    setOnClickListener { onClick(it) }
}

/**
 * Resolves the string from this context's resources before showing it.
 */
fun Context.toast(@StringRes messageResource: Int) {
    showToast(this, getString(messageResource), Toast.LENGTH_SHORT)
}

fun Context.longToast(
    @StringRes messageResource: Int
) = showToast(this, getString(messageResource), Toast.LENGTH_LONG)

fun Context.toast(message: String) = showToast(this, message, Toast.LENGTH_SHORT)

fun Context.longToast(message: String) = showToast(this, message, Toast.LENGTH_LONG)
/**
 * These fragment overloads throw IllegalStateException when the fragment is detached.
 */
fun Fragment.toast(message: String) = requireContext().toast(message)

fun Fragment.longToast(message: String) = requireContext().longToast(message)

fun Fragment.toast(@StringRes messageResource: Int) = requireContext().toast(messageResource)

fun Fragment.longToast(@StringRes messageResource: Int) =
    requireContext().longToast(messageResource)

/**
 * This is the single point where every toast overload ends up.
 */
private fun showToast(
    context: Context, message: String, length: Int
) {
    Toast.makeText(context, message, length).show()
}

/**
 * x and y already include translation, so the rect follows the view's drawn position in parent
 * coordinates while ignoring scale. With left 10, translationX 5 and width 100, the rect spans 15
 * to 115.
 */
fun View.toTranslationRect(): Rect {
    val pos = floatArrayOf(x, y)

    return Rect(
        pos[0].toInt(), pos[1].toInt(), (pos[0] + width).toInt(), (pos[1] + height).toInt()
    )
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/**
 * Reports the whole current text after each edit, not just the changed range. The before and after
 * callbacks are ignored.
 */
fun EditText.onTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
        ) = listener(s.toString())
    })
}

/**
 * The same lambda is installed on every view, replacing each view's previous click listener.
 */
fun compoundClick(vararg views: View, onClick: (View) -> Unit) {
    views.forEach { view ->
        view.onClick(onClick)
    }
}

/**
 * The JVM name is needed because this extension and the vararg function above both compile to a
 * static method taking a View array and a function.
 */
@JvmName("compoundClickArray")
fun Array<View>.compoundClick(onClick: (View) -> Unit) = compoundClick(*this, onClick = onClick)

@JvmName("compoundClickOf")
fun compoundClick(views: Array<View>, onClick: (View) -> Unit) = compoundClick(*views, onClick = onClick)

/**
 * Height is reduced by the margin in pixels, which crops the bottom: a 300 px tall view with a 10
 * dp margin at density 2 yields 280 rows. A view that is not laid out, or a margin as tall as the
 * view, makes createBitmap throw.
 */
fun View.toBitmap(dpMarginBottom: Float = 0F): Bitmap {
    val returnedBitmap = Bitmap.createBitmap(width, height - context.dip(dpMarginBottom), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    draw(canvas)
    return returnedBitmap
}

/**
 * ContextCompat resolves the color against this context's theme.
 */
fun Context.loadColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun Fragment.loadColor(@ColorRes colorId: Int): Int =
    ContextCompat.getColor(requireContext(), colorId)

/**
 * Works only when the theme attribute points at a color resource, because it passes through the
 * resource id from getAttrColorRes.
 */
fun Context.loadColorAttr(@AttrRes attrId: Int): Int {
    @ColorRes val colorRes: Int = getAttrColorRes(attrId)
    return ContextCompat.getColor(this, colorRes)
}

fun Fragment.loadColorAttr(@AttrRes attrId: Int): Int {
    @ColorRes val colorRes: Int = requireContext().getAttrColorRes(attrId)
    return ContextCompat.getColor(requireContext(), colorRes)
}

/**
 * Replaces only the alpha channel (0 to 255). For example, 0xFF336699 with alpha 128 becomes
 * 0x80336699.
 */
fun @receiver:ColorInt Int.setAlphaOnColor(alpha: Int) =
    Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

/**
 * Follows references while resolving. resourceId stays 0 when the attribute is absent or holds a
 * literal value instead of a resource.
 */
@ColorRes
fun Context.getAttrColorRes(@AttrRes attributeId: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attributeId, value, true)
    return value.resourceId
}
/**
 * Inside the body, the three-argument member loadData wins over this extension, so the call does
 * not recurse. The default MIME type already declares UTF-8.
 */
fun WebView.loadData(data: String, mimeType: String = "text/html; charset=utf-8", encoding: String? = null) {
    loadData(data, mimeType, encoding)
}

/**
 * Passes an empty history URL to the platform method.
 */
fun WebView.loadDataWithBaseURL(baseUrl: String, data: String, mimeType: String = "text/html; charset=utf-8", encoding: String? = null) {
    loadDataWithBaseURL(baseUrl, data, mimeType, encoding, "")
}

/**
 * Returns without calling onAnimationEnd if the view is already visible. Visibility is set before
 * the animation starts so the fade is drawn.
 */
fun View.fadeIn(duration: Long = 200, interpolator: Interpolator = AccelerateInterpolator(), onAnimationEnd: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) return
    val animation = AlphaAnimation(0.0f, 1.0f)
    animation.setInterpolator(interpolator)
    animation.setDuration(duration)
    setVisibility(View.VISIBLE)
    animation.setAnimationListener(
        OnEndAnimationListener(onAnimationEnd)
    )
    startAnimation(animation)
}

/**
 * Returns without calling onAnimationEnd unless the view is VISIBLE. The end listener sets GONE or
 * INVISIBLE, depending on makeGone, before invoking the callback.
 */
fun View.fadeOut(duration: Long = 200, interpolator: Interpolator = AccelerateInterpolator(), makeGone: Boolean = false, onAnimationEnd: (() -> Unit)? = null) {
    if (visibility != View.VISIBLE) return
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.setInterpolator(interpolator)
    animation.setDuration(duration)
    if (makeGone) {
        animation.setAnimationListener(
            OnEndAnimationListener {
                hideView()
                onAnimationEnd?.invoke()
            }
        )
    } else {
        animation.setAnimationListener(
            OnEndAnimationListener {
                evanesceView()
                onAnimationEnd?.invoke()
            }
        )
    }
    startAnimation(animation)
}

/**
 * Skipped when both axes are already at 1. It runs through the view's property animator, so it
 * replaces any scale animation in progress.
 */
fun View.scaleUp(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    if (scaleX == 1f &&
        scaleY == 1f
    ) return
    animate()
        .scaleY(1f)
        .scaleX(1f)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * The view stays VISIBLE and keeps its layout space even at scale 0.
 */
fun View.scaleDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    if (scaleX == 0f &&
        scaleY == 0f
    ) return
    animate()
        .scaleY(0f)
        .scaleX(0f)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * The target offset is the view's height plus its current y. For example, y 500 and height 200
 * give translationY 700.
 */
fun View.hideDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    animate()
        .translationY(this.height + this.y)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Returns translationY to 0, undoing hideDown.
 */
fun View.showFromDown(duration: Long = 400, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    animate()
        .translationY(0f)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .start()
}

/**
 * Needs a view that is attached to a window, because hiding uses that view's window token.
 */
fun Context.hideKeyboard(focusedView: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
}

/**
 * toggleSoftInput hides the keyboard if it is already showing, so this does not guarantee the
 * keyboard ends up visible.
 */
fun Context.showKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}
/**
 * Resources.getColor without a theme ignores theme-dependent color state.
 */
fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(resources.getColor(colorRes))
}

/**
 * Resolves the attribute to a color resource, then loads it through the themed loadColor.
 */
fun TextView.setTextColorAttrResource(@AttrRes attrRes: Int) {
    setTextColor(context.loadColor(context.getAttrColorRes(attrRes)))
}

fun ImageView.setTintColorResource(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(resources.getColor(colorRes))
}

fun ImageView.setTintColorAttrResource(@AttrRes attrRes: Int) {
    imageTintList = ColorStateList.valueOf(context.loadColor(context.getAttrColorRes(attrRes)))
}

/**
 * A null tint list shows the drawable's own colors again.
 */
fun ImageView.removeTintColor() {
    imageTintList = null
}

fun TextView.setText(newText: Text) {
    this.setText(newText.getText(context))
}
/**
 * Only the ACTION_DOWN Enter event runs onClick and is consumed, so the matching key-up does not
 * fire it twice. Other keys return false and continue to the default handling. This replaces any
 * earlier key listener.
 */
fun EditText.onEnterClick(onClick: () -> Unit) {
    setOnKeyListener { _, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            onClick()
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }
}
