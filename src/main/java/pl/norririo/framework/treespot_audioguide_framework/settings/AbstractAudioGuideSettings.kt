/*
 * Base settings class whose subclasses may override the audioguide playback ordering mode, which
 * defaults to unordered playback.
 */
package pl.norririo.framework.treespot_audioguide_framework.settings

import pl.norririo.library.audioManagerLibrary.service.AudioguideMode

abstract class AbstractAudioGuideSettings {

    /**
     * Określa tryb kolejności odtwarzania audioguide
     */
    open val audioGuideOrderType: AudioguideMode = AudioguideMode.WITHOUT_ORDER
}
