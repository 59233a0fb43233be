package pl.norririo.treespot.featureAudioGuide.moduleConfiguration

import pl.norririo.framework.treespot_audioguide_framework.settings.AbstractAudioGuideSettings

/**
 * The app's audio guide settings.
 */
object AudioGuideSettings : AbstractAudioGuideSettings()
