package pl.norririo.library.presentationUtils.text

/**
 * Thrown in development builds when a text resource can't be found.
 */
class TextNotFoundException(identifier: String) : IllegalStateException("No string resource for \"$identifier\"")
