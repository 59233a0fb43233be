package pl.norririo.framework.core.init

import android.annotation.SuppressLint
import android.content.Context

/**
 * Values the whole framework needs: the application's id, version and context.
 * The application sets them when it starts.
 */
object Core {
    lateinit var APP_ID: String
    lateinit var APP_VERSION: String

    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context
}
