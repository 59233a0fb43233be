package pl.norririo.library.httpClient.uglyResponse

//Application level status tags a server may send in the response body instead of http status codes
enum class ServerStatusCode(val tag: String) {
    OK("OK"),
    ERROR("ERROR"),
}
