package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

/**
 * The language the audio guide's recordings are given in. Nothing in the app asks for it yet.
 */
interface AudioGuideLanguageProvider
