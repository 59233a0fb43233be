package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

/**
 * [AudioGuideLanguageProvider] of the module's definition; the first commit names its dependencies but
 * not their types, so they are kept as given.
 */
internal class AudioGuideLanguageProviderImpl(
    private val audioguideFrameworkPreferences: Any,
    private val appMediaProvider: Any,
    private val map: Any,
) : AudioGuideLanguageProvider
