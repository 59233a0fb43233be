package pl.norririo.treespot.featureAudioGuide

import pl.norririo.treespot.guideCommon.item.ItemId

/** The user reached the audio place [itemId]: its recording is to be offered. */
class AudioGuideStreamingViewEffect(val itemId: ItemId)
