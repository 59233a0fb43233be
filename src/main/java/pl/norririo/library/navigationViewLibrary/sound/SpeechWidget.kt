/*
 * Speaks navigation commands with Android text-to-speech and creates the engine on first use.
 * speak goes through initTextToSpeech, which either reuses the existing engine or builds one for a
 * fixed engine package and sets the locale in its init callback. The command is queued only once
 * onReady runs. releaseTextToSpeech shuts the engine down and sets released, after which speak
 * does nothing until initTextToSpeech is called directly and succeeds.
 */
package pl.norririo.library.navigationViewLibrary.sound

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.longToast
import pl.norririo.library.viewUtilsLibrary.toast

class SpeechWidget {

    private var textToSpeech: TextToSpeech? = null
    private val googleEnginePackage = "com.google.android.tts"
    private var released = false

    //Init tts
    fun initTextToSpeech(
        context: Context,
        locale: Locale,
        onReady: (() -> Unit)? = null,
    ) {

        if(textToSpeech==null) {
            textToSpeech = TextToSpeech(
                context, { status ->

                    if (status == TextToSpeech.SUCCESS) {
                        // The language can only be set after a successful init. A missing or
                        // unsupported language shows a toast and onReady is never called, so that
                        // command is not spoken.
                        val result = textToSpeech?.setLanguage(locale)

                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            context.longToast(
                                "${context.getString(R.string.language)} " +
                                        "${textToSpeech?.language?.displayLanguage} - " +
                                        context.getString(R.string.function_unsupported).lowercase(Locale.getDefault())
                            )
                        } else {
                            released = false
                            onReady?.invoke()
                        }
                    } else {
                        context.toast("Funkcja generowania mowy jest niedostępna na twoim telefonie")
                    }
                },
                googleEnginePackage
            )
        }else{
            // An existing engine is reused and onReady runs at once, without setting the language
            // again.
            onReady?.invoke()
        }
    }

    //Text to speech
    fun speak(context: Context, locale: Locale, command: String) {

        if(!released) {
            initTextToSpeech(context, locale) {

                textToSpeech?.speak(command, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString())
                // A one-second silent utterance queued after each command puts a pause between
                // consecutive commands.
                textToSpeech?.playSilentUtterance(
                    1.seconds.inWholeMilliseconds,
                    TextToSpeech.QUEUE_ADD,
                    UUID.randomUUID().toString()
                )
            }
        }
    }

    fun releaseTextToSpeech() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        released =true
    }
}
