/*
 * Holds the fields of an error reported by a server, treats status 401 as unauthorized, and offers
 * a fixed-text factory for tests.
 */
package pl.norririo.library.mvvm.architecture.error

data class RequestServerError(
    val name: String,
    val message: String,
    val status: Int,
    val type: String,
) {
    val isUnauthorized: Boolean
        get() {
            return status == 401
        }

    companion object {
        /**
         * With the default status of 400, isUnauthorized is false; passing 401 makes it true.
         */
        fun createTestServerError(
            status: Int = 400
        ) = RequestServerError(
            name = "Login taken",
            message = "Login is already taken",
            status = status,
            type = "",
        )
    }
}
