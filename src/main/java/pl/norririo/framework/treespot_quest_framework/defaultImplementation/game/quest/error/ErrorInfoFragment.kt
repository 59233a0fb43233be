/*
 * Shows or hides a location error message on the quest game's error screen. When the view state is
 * restored, it starts observing location inside scopeWhenCreated, using fastLocationRequest and
 * the shared CoroutinePermissions instance. Each LocationState it receives is handled on the main
 * dispatcher. A success state hides and empties the error text. Each failure state shows its own
 * translated message.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.error

import android.os.Bundle
import android.view.View
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.fastLocationRequest
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.scopeWhenCreated
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.CoroutinePermissions
import pl.norririo.library.treespotTranslationsLibrary.R as LibR

class ErrorInfoFragment() : ArgumentProcessorFragment() {

    override val layoutId: Int = R.layout.fragment_game_error


    /**
     * Android calls this after onViewCreated, so the layout exists by the time observation begins.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        scopeWhenCreated {
            observeLocation(
                fastLocationRequest,
                CoroutinePermissions.instance
            ) {
                // The text view may only be changed on the main thread, so each state is handled
                // after switching to Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    // If the fragment has no view when a state arrives, view is null and the cast
                    // to TextView throws.
                    val errorTextView = view?.findViewById<View>(R.id.error_text) as TextView
                    // Success hides the message. LocationDisabled, NoPermission and NoLocation
                    // each make it visible with their own string.
                    when (it) {
                        is LocationState.Success -> {
                            errorTextView.visibility = View.GONE
                            // The text is cleared as well as hidden, so an old error never shows
                            // again when the view becomes visible.
                            errorTextView.text = ""
                        }
                        is LocationState.LocationDisabled -> {
                            errorTextView.visibility = View.VISIBLE
                            errorTextView.text =
                                getString(LibR.string.msg_location_disabled)
                        }
                        is LocationState.NoPermission -> {
                            errorTextView.visibility = View.VISIBLE
                            errorTextView.text =
                                getString(LibR.string.msg_location_permission_denied)
                        }
                        is LocationState.NoLocation -> {
                            errorTextView.visibility = View.VISIBLE
                            errorTextView.text = getString(LibR.string.msg_location_error)
                        }
                    }
                }
            }
        }
    }
}
