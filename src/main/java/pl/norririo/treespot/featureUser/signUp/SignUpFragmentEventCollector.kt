package pl.norririo.treespot.featureUser.signUp

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent

/** Tells the user panel that the user signed up and is signed in. */
internal fun eventCollector(accountFragment: SignUpFragment) = FlowCollector<SignUpViewEvent> { event ->
    when (event) {
        SignUpViewEvent.LoggedIn -> accountFragment.port.successfullyLoggedIn(null)
    }
}
