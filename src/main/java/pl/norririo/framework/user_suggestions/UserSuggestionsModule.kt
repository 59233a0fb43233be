package pl.norririo.framework.user_suggestions

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.user_suggestions.networking.RetrofitSubmitItemNetwork
import pl.norririo.framework.user_suggestions.networking.SubmitItemNetwork

/**
 * Koin module sending the items the users suggest to the application's server.
 */
object UserSuggestionsModule {

    operator fun invoke(): Module = module {
        single<SubmitItemNetwork> { RetrofitSubmitItemNetwork(TreespotApplication.baseUrl) }
    }
}
