package pl.norririo.treespot.featureUser.signUp

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewEvent

/** Tells the user panel that the user signed up and is signed in, with the request code of the one who opened the sign-up. */
internal fun eventCollector(accountFragment: SignUpFragment) = FlowCollector<SignUpViewEvent> { event ->
    when (event) {
        SignUpViewEvent.LoggedIn -> accountFragment.port.successfullyLoggedIn(accountFragment.arguments?.getRequestCode())
    }
}
