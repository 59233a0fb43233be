package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle

/**
 * Tells who opened the sign-in or sign-up, so the one who asked is told when the user signs in.
 */
@JvmInline
value class RequestCode(val code: String) {

    companion object {
        private const val KEY = "user_panel_request_code"

        /** Arguments of the sign-in and sign-up screens carrying [requestCode]. */
        fun inBundle(requestCode: RequestCode?): Bundle = Bundle().apply {
            requestCode?.let { putString(KEY, it.code) }
        }

        internal fun from(bundle: Bundle): RequestCode? = bundle.getString(KEY)?.let(::RequestCode)
    }
}

/** The request code these arguments carry, null when none. */
fun Bundle.getRequestCode(): RequestCode? = RequestCode.from(this)
