/*
 * Detects which optional columns a database has by looking them up in a textual structure
 * description, and records each answer as a boolean flag in GuideApplicationDatabaseSettings. The
 * check method first computes every flag into a local value, then writes them all to the settings
 * object in one block, so the shared settings change only after every lookup has returned. Each
 * flag keeps whatever value the most recent call to check assigned it, overwriting earlier
 * results.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable

/**
 * Implements DatabaseStructureChecker so it can be handed the structure string; it keeps no state
 * of its own and writes only to GuideApplicationDatabaseSettings.
 */
class GuideDatabaseStructureChecker : DatabaseStructureChecker {

    /**
     * structure is read only through columnExists, called with a table name and a column name; the
     * method returns nothing and reports its results solely through the settings flags.
     */
    override fun check(structure: String) {
        // Column names are written table-qualified, for example item_category.marker, and passed
        // through removeTableName before lookup, while the table is given separately as the first
        // argument.
        val itemCategoryMarker =
            structure.columnExists("item_category", "item_category.marker".removeTableName())
        val itemCategoryGroupId =
            structure.columnExists("item_category", "item_category.group_id".removeTableName())
        val itemCategoryPublic =
            structure.columnExists("item_category", "item_category.public_app".removeTableName())
        val itemWeight = structure.columnExists("item", "item.weight".removeTableName())
        val cssClass = structure.columnExists("item_category", "item_category.css_class".removeTableName())
        val dateAdd = structure.columnExists("item", "item.date_add".removeTableName())
        val reversedDurationEnabled = structure.columnExists("trip", "trip.duration_rev".removeTableName())
        val createdByUserId = structure.columnExists("item", "item.created_by_user_id".removeTableName())
        val multimediaContent = structure.columnExists("multimedia_content", "multimedia_content.content".removeTableName())
        // The column name here comes from the MultimediaTable.Translation.MULTIMEDIA_ID constant
        // rather than a literal, so this lookup follows whatever that constant holds.
        val multimediaTranslation = structure.columnExists("multimedia_translation", MultimediaTable.Translation.MULTIMEDIA_ID.removeTableName())
        val multimediaData = structure.columnExists("multimedia", "multimedia.data".removeTableName())
        val multimediaUserData = structure.columnExists("multimedia", "multimedia.user_data".removeTableName())
        val multimediaRole = structure.columnExists("multimedia", "multimedia.role".removeTableName())
        val paramIcon = structure.columnExists("item_param", "item_param.icon".removeTableName())
        val paramSequence = structure.columnExists("item_param", "item_param.sequence".removeTableName())
        // Some names, such as sunday_opened and facebook_url, are given without a table prefix but
        // still go through removeTableName like the others.
        val sundayOpened = structure.columnExists("store", "sunday_opened".removeTableName())
        val itemHasMultimedia =
            structure.columnExists("item_has_multimedia", "item_has_multimedia.multimedia_id".removeTableName())
        val facebookUrl = structure.columnExists("item", "facebook_url".removeTableName())
        val instagramUrl = structure.columnExists("item", "instagram_url".removeTableName())
        val displayFormat = structure.columnExists("event", "event.display_format".removeTableName())

        // Assignments map one-to-one onto the locals above; if columnExists throws during any
        // lookup, none of these flags are changed by this call.
        GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled = itemCategoryMarker
        GuideApplicationDatabaseSettings.itemCategoryGroupIdEnabled = itemCategoryGroupId
        GuideApplicationDatabaseSettings.publicAppEnabled = itemCategoryPublic
        GuideApplicationDatabaseSettings.itemWeightEnabled = itemWeight
        GuideApplicationDatabaseSettings.cssClassEnabled = cssClass
        GuideApplicationDatabaseSettings.dateAddEnabled = dateAdd
        GuideApplicationDatabaseSettings.reversedDurationEnabled = reversedDurationEnabled
        GuideApplicationDatabaseSettings.createdByUserIdEnabled = createdByUserId
        GuideApplicationDatabaseSettings.multimediaContentEnabled = multimediaContent
        GuideApplicationDatabaseSettings.multimediaTranslationEnabled = multimediaTranslation
        GuideApplicationDatabaseSettings.multimediaDataEnabled = multimediaData
        GuideApplicationDatabaseSettings.multimediaUserDataEnabled = multimediaUserData
        GuideApplicationDatabaseSettings.multimediaRoleEnabled = multimediaRole
        GuideApplicationDatabaseSettings.paramIconEnabled = paramIcon
        GuideApplicationDatabaseSettings.paramSequenceEnabled = paramSequence
        GuideApplicationDatabaseSettings.sundayOpenedEnabled = sundayOpened
        GuideApplicationDatabaseSettings.itemHasMultimediaEnabled = itemHasMultimedia
        GuideApplicationDatabaseSettings.itemFacebookEnabled = facebookUrl
        GuideApplicationDatabaseSettings.itemInstagramEnabled = instagramUrl
        GuideApplicationDatabaseSettings.displayFormatEnabled = displayFormat
    }
}
