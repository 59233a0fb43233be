package pl.norririo.library.coroutinePush.logger.exception

/** The push server refused to register [token]. */
class RegisterException(val token: String, val errorBody: String) :
    Exception("Registering token $token failed: $errorBody")
