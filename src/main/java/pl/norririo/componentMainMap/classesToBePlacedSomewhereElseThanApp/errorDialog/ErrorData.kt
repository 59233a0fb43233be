/*
 * Holds the header, message, icon and optional button an error dialog displays. Four factories
 * build fixed combinations, and from picks one by HttpError type.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.translationsLibrary.R

data class ErrorData(
    val header: Text,
    val message: Text,
    val icon: Photo,
    val button: ErrorButton?
) {
    companion object {
        /**
         * Branch order matters: Unauthorized and Forbidden are Client subtypes, so they must come
         * before the general Client branch, which would otherwise catch them. With no else branch,
         * this expression compiles only while every HttpError subtype is covered. Only noInternet
         * and serverIssue keep the caller's errorButton. A Forbidden error yields a dialog with no
         * button, even when one was passed. Timeout reuses the server-issue texts.
         */
        fun from(httpError: HttpError, errorButton: ErrorButton? = null): ErrorData {
            return when (httpError) {
                is HttpError.NoInternet -> noInternet(errorButton)
                is HttpError.Server -> serverIssue(errorButton)
                is HttpError.Timeout -> serverIssue(errorButton)
                is HttpError.Client.Unauthorized -> unauthorized()
                is HttpError.Client.Forbidden -> unauthorized()
                is HttpError.Client -> unknown()
                is HttpError.Other -> unknown()
                is HttpError.Redirect -> unknown()
                is HttpError.Unknown -> unknown()
            }
        }

        /**
         * Strings come from the translations library's R, while icons use this component's R,
         * hence the fully qualified name. serverIssue and noInternet share ic_cloud_off and differ
         * only in text.
         */
        fun serverIssue(errorButton: ErrorButton?) = ErrorData(
            header = Text.Resource(R.string.server_error),
            message = Text.Resource(R.string.msg_server_error_info),
            icon = Photo.Resource.from(pl.norririo.componentMainMap.R.drawable.ic_cloud_off),
            button = errorButton
        )

        fun noInternet(errorButton: ErrorButton?) = ErrorData(
            header = Text.Resource(R.string.no_internet_connection),
            message = Text.Resource(R.string.msg_no_internet_connection_info),
            icon = Photo.Resource.from(pl.norririo.componentMainMap.R.drawable.ic_cloud_off),
            button = errorButton
        )

        /**
         * This factory and unknown take no button argument, so their dialogs offer only the close
         * control.
         */
        fun unauthorized() = ErrorData(
            header = Text.Resource(R.string.no_permission),
            message = Text.Resource(R.string.msg_no_permission_info),
            icon = Photo.Resource.from(pl.norririo.componentMainMap.R.drawable.ic_key_off),
            button = null
        )

        fun unknown() = ErrorData(
            header = Text.Resource(R.string.error_occurred),
            message = Text.Resource(R.string.msg_error_occurred_info),
            icon = Photo.Resource.from(pl.norririo.componentMainMap.R.drawable.ic_bug),
            button = null
        )
    }
}
