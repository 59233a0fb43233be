/*
 * Collects the user feature's Koin definitions into one module, built once and returned by invoke.
 * Shared services are singletons, while each screen's view model is created per owner and gets its
 * dependencies from the graph through get().
 */
package pl.norririo.treespot.featureUser

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.account.history.PointsAcquiredHistoryRepository
import pl.norririo.treespot.featureUser.account.manager.HttpUserManager
import pl.norririo.treespot.featureUser.account.manager.UserManager
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.featureUser.removeAccount.RemoveAccountViewModel
import pl.norririo.treespot.featureUser.restorePassword.RestorePasswordViewModel
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * Koin module of the user account screens: the user manager talking to the server, the interceptor
 * signing requests with the user's token and the screens' view models.
 */
object UserModule {

    private val module = module {
        // Code asking for UserManager gets the HTTP implementation, and both of that
        // implementation's dependencies are resolved from the graph.
        single<UserManager> { HttpUserManager(get(), get()) }
        single { AuthenticationInterceptor(get()) }
        // One shared repository, built with whatever the graph supplies for its client parameter.
        single { PointsAcquiredHistoryRepository(get()) }
        viewModel { UserPanelViewModel(get()) }
        viewModel { SignInViewModel(get(), get()) }
        viewModel { SignUpViewModel(get(), get()) }
        viewModel { RestorePasswordViewModel(get()) }
        viewModel { RemoveAccountViewModel(get()) }
        viewModel { UserAccountViewModel(get(), get()) }
    }

    /**
     * Returns the same Module instance on every call.
     */
    operator fun invoke(): Module = module
}
