package pl.norririo.library.coroutinePushFcm.networking

data class ServerStatus(val success: Any, val error: String?, val code: Int?) {

    // The server may report success as a number or as a boolean.
    val isOK: Boolean
        get() {
            if (this.success is Int) {
                return success != 0
            } else if (this.success is Double) {
                return success != 0.0
            } else if (this.success is Boolean) {
                return success
            }
            return false
        }

    val isUnauthorized: Boolean
        get() {
            return code != null && code == 401
        }
}
