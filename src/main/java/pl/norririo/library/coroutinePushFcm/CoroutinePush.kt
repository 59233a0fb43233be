/*
 * Wires FCM push into Koin and registers the device. initialize stores the listener and loads a
 * module with a console logger, Retrofit networking and a LoggerPushManager backed by two
 * preference-held event sets. It then fetches the FCM token in a background coroutine and
 * registers it with the current language. Koin must already be started with an Android context:
 * the PushManager definition reads androidContext(), and the coroutine reads GlobalContext.
 */
package pl.norririo.library.coroutinePushFcm

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import pl.norririo.library.coroutinePush.event.PreferencesPushEventMemory
import pl.norririo.library.coroutinePush.logger.ConsolePushLogger
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushListener
import pl.norririo.library.coroutinePushFcm.networking.PushEventApi
import pl.norririo.library.coroutinePushFcm.networking.RetrofitPushNetworking
import pl.norririo.library.coroutinePushFcm.pushManager.LoggerPushManager
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import retrofit2.Retrofit

/**
 * Push over FCM: puts [PushManager] and its parts into Koin and registers this device's token
 * on the push server at [basicPath] (relative to [retrofit]'s base url).
 */
object CoroutinePush {

    /**
     * Both event sets share this one preferences file and are kept apart only by the two keys
     * below.
     */
    private const val PREFERENCES_NAME = "coroutine_push"
    private const val SUBSCRIBED_EVENTS_KEY = "subscribed_events"
    private const val EVENTS_TO_REFRESH_KEY = "events_to_refresh"

    /** Receives the pushes the messaging service delivers. */
    lateinit var pushListener: PushListener
        private set

    fun initialize(
        retrofit: Retrofit,
        pushListener: PushListener,
        basicPath: String,
        getCurrentLanguage: () -> Locale,
    ) {
        // Assigned first; because the property is lateinit, reading pushListener before initialize
        // has run throws.
        this.pushListener = pushListener
        loadKoinModules(module {
            single<PushLogger> { ConsolePushLogger() }
            single<PushNetworking> { RetrofitPushNetworking(retrofit.create(PushEventApi::class.java), basicPath) }
            single<PushManager> {
                val preferences = androidContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                LoggerPushManager(
                    get(),
                    get(),
                    PreferencesPushEventMemory(preferences, SUBSCRIBED_EVENTS_KEY),
                    PreferencesPushEventMemory(preferences, EVENTS_TO_REFRESH_KEY)
                )
            }
        })
        // Runs on GlobalScope, so initialize returns at once. A failed token fetch is only logged
        // and is not retried here. getCurrentLanguage is called inside the coroutine, at
        // registration time, not when initialize is called.
        GlobalScope.launch {
            val koin = GlobalContext.get()
            when (val token = FcmToken.get()) {
                is FcmToken.Exists -> {
                    koin.get<PushLogger>().logNewToken(token.value)
                    // The PushApiResponse that register returns is not checked here.
                    koin.get<PushManager>().register(token.value, getCurrentLanguage())
                }
                is FcmToken.Error -> koin.get<PushLogger>().logError(token.throwable)
            }
        }
    }
}
