package pl.norririo.library.httpClient.factory.provider

/**
 * Settings of the platform the HTTP client runs on, handed to the client factories.
 * On Android the engines' defaults are used, so there is nothing to set.
 */
class HttpPlatformSpecificSettings
