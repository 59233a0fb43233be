/*
 * Reads the GlobalSearchView attributes once, at construction, and turns each integer attribute
 * into a policy enum, plus a list height and a logging flag. Every property reads from the shared
 * typedArray, which must be declared first because Kotlin runs initializers in order. An unknown
 * integer throws IllegalArgumentException while the object is being built.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.globalSearchLibrary.R
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnResultSelectedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.viewUtilsLibrary.dipF

class GlobalSearchPolicies(context: Context, attrs: AttributeSet) {
    /**
     * Default style attribute and resource are both 0, so only attrs and the theme supply values.
     */
    private val typedArray = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.GlobalSearchView,
        0,
        0
    )

    val backPressedPolicy: OnBackPressedPolicy = typedArray.getInteger(
        R.styleable.GlobalSearchView_backPressedPolicy,
        0
    ).run {
        // The integers do not follow enum order: 1 maps to DO_NOTHING and 2 to REMOVE_FOCUS, so
        // XML values must match this table.
        when (this) {
            0 -> OnBackPressedPolicy.STOP_QUEERING
            1 -> OnBackPressedPolicy.DO_NOTHING
            2 -> OnBackPressedPolicy.REMOVE_FOCUS
            else -> throw IllegalArgumentException(
                "Back pressed policy has to be stop_queering or do_nothing"
            )
        }
    }
    val confirmQueryPolicy: ConfirmQueryPolicy = typedArray.getInteger(
        R.styleable.GlobalSearchView_confirmQueryPolicy,
        0
    ).run {
        when (this) {
            // A missing attribute reads as 0, giving NOT_ALLOWED and the keyboard's done action.
            0 -> ConfirmQueryPolicy.NOT_ALLOWED
            1 -> ConfirmQueryPolicy.ALLOWED
            else -> throw IllegalArgumentException(
                "Confirm query policy has to be not_allowed or allowed"
            )
        }
    }
    val resultSelectedPolicy: OnResultSelectedPolicy = typedArray.getInteger(
        R.styleable.GlobalSearchView_onResultSelectedPolicy,
        0
    ).run {
        when (this) {
            0 -> OnResultSelectedPolicy.SHOW_RESULT_ON_LABEL
            1 -> OnResultSelectedPolicy.CLEAR_GLOBAL_SEARCH
            else -> throw IllegalArgumentException(
                "Result selected policy has to be show_result or clear_global_search"
            )
        }
    }
    val actionButtonPolicy = typedArray.getInteger(
        R.styleable.GlobalSearchView_actionButtonPolicy,
        2
    ).run {
        // The default is 2, so with no attribute both icons may show.
        when (this) {
            0 -> ShowActionButtonPolicy.SHOW_SEARCH
            1 -> ShowActionButtonPolicy.SHOW_REMOVE
            2 -> ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
            else -> throw IllegalArgumentException(
                "End icon policy has to be show_search or show_remove or show_remove_and_search"
            )
        }
    }
    /**
     * The result is in pixels. The 240dp fallback becomes 720 px at density 3.0.
     */
    val listMaxHeight = typedArray.getDimension(
        R.styleable.GlobalSearchView_resultListHeight,
        context.dipF(240)
    )
    val enableLogging = typedArray.getBoolean(R.styleable.GlobalSearchView_enableLogging, false)
}
