package pl.norririo.framework.treespot_quest_framework.file

/**
 * Names the stored media files of quest tasks ("id_modificationTime.ext").
 */
class QuestFileManager : pl.norririo.treespot.questCommon.questTask.QuestFileManager
