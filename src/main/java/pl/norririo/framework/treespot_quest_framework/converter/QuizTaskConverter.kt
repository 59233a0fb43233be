package pl.norririo.framework.treespot_quest_framework.converter

/** Tasks of a quiz are read like the tasks of a quest game. */
typealias QuizTaskConverter = QuestTaskConverter
