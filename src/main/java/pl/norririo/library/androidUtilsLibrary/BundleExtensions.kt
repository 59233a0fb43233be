/*
 * Stores and reads a URL and a title in a Bundle under fixed private keys; each getter returns an
 * empty string when its key is absent.
 */
package pl.norririo.library.androidUtilsLibrary

import android.os.Bundle

private const val URL_CONST = "URL_sdmflks390"

fun Bundle.putURL(html: String) =
    apply { putString(URL_CONST, html) }

fun Bundle.getURL() =
    getString(URL_CONST) ?: ""

private const val TITLE_CONST = "TITLE_mosdfsdf"

fun Bundle.putTitle(task: String) =
    apply { putString(TITLE_CONST, task) }

fun Bundle.getTitle() =
    getString(TITLE_CONST) ?: ""
