/*
 * Koin module for user account networking and quest saving: it makes the API from a Retrofit
 * already in the graph, injects it into the implementations and exposes each one under its
 * interface.
 */
package pl.norririo.framework.questUserAccount

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.questUserAccount.network.RetrofitUserAccountNetworking
import pl.norririo.framework.questUserAccount.network.UserAccountApi
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.saver.DatabaseQuestSaver
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import retrofit2.Retrofit

object UserAccountModule {

    /**
     * With invoke, callers write UserAccountModule() to get a new Module; each single is made once
     * per Koin context, on first request.
     */
    operator fun invoke(): Module = module {
        single { get<Retrofit>().create(UserAccountApi::class.java) }
        single { RetrofitUserAccountNetworking(get(), get()) } bind UserAccountNetworking::class
        // Its three constructor arguments are resolved by type from the graph.
        single { DatabaseQuestSaver(get(), get(), get()) } bind QuestSaver::class
    }
}
