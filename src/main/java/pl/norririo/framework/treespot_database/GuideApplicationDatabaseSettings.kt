/*
 * Exposes the GuideDatabaseSettings flags as mutable Boolean properties, each delegated to a
 * BoolPref of a Preferences store named GUIDE_DATABASE_STRUCTURE. Each delegate pairs a string key
 * with the same-named flag read from DatabaseApplication.settings, so the two sources line up by
 * property name. Being a Kotlin object, it is created once, on first access, and all delegates are
 * built at that moment. The blocked flag differs: it has no delegate and forwards reads to
 * DatabaseApplication.settings.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

/**
 * DatabaseApplication.application and DatabaseApplication.settings are read while this object
 * first initializes, so both must be set before anything touches it.
 */
object GuideApplicationDatabaseSettings : Preferences("GUIDE_DATABASE_STRUCTURE", DatabaseApplication.application), GuideDatabaseSettings {

    /**
     * Keys must stay distinct, since two delegates given one key would address the same entry.
     * Each second argument is evaluated once, during initialization, so later changes to
     * DatabaseApplication.settings do not reach these delegates.
     */
    private val itemCategoryMarkerEnabledDelegate = BoolPref("item_category.marker", DatabaseApplication.settings.itemCategoryMarkerEnabled)
    private val itemCategoryGroupIdEnabledDelegate = BoolPref("item_category.group_id", DatabaseApplication.settings.itemCategoryGroupIdEnabled)
    private val publicAppEnabledDelegate = BoolPref("item_category.public_app", DatabaseApplication.settings.publicAppEnabled)
    private val itemWeightEnabledDelegate = BoolPref("item.weight", DatabaseApplication.settings.itemWeightEnabled)
    private val cssClassEnabledDelegate = BoolPref("item_category.css_class", DatabaseApplication.settings.cssClassEnabled)
    private val dateAddEnabledDelegate = BoolPref("item.date_add", DatabaseApplication.settings.dateAddEnabled)
    private val reversedDurationEnabledDelegate = BoolPref("trip.duration_rev", DatabaseApplication.settings.reversedDurationEnabled)
    private val createdByUserIdEnabledDelegate = BoolPref("item.created_by_user_id", DatabaseApplication.settings.createdByUserIdEnabled)
    private val multimediaContentEnabledDelegate = BoolPref("multimedia_content.content", DatabaseApplication.settings.multimediaContentEnabled)
    /**
     * This key comes from a table constant rather than a literal, so changing that constant's
     * value also moves this preference to a different key.
     */
    private val multimediaTranslationEnabledDelegate = BoolPref(MultimediaTable.Translation.MULTIMEDIA_ID, DatabaseApplication.settings.multimediaTranslationEnabled)
    private val multimediaDataEnabledDelegate = BoolPref("multimedia.data", DatabaseApplication.settings.multimediaDataEnabled)
    private val multimediaUserDataEnabledDelegate = BoolPref("multimedia.user_data", DatabaseApplication.settings.multimediaUserDataEnabled)
    private val multimediaRoleEnabledDelegate = BoolPref("multimedia.role", DatabaseApplication.settings.multimediaRoleEnabled)
    private val paramIconEnabledDelegate = BoolPref("item_param.icon", DatabaseApplication.settings.paramIconEnabled)
    private val paramSequenceEnabledDelegate = BoolPref("item_param.sequence", DatabaseApplication.settings.paramSequenceEnabled)
    /**
     * These keys, like sunday_opened, carry no table prefix. Any key edit points the delegate at
     * another entry.
     */
    private val itemFacebookEnabledDelegate = BoolPref("facebook_url", DatabaseApplication.settings.itemFacebookEnabled)
    private val itemInstagramEnabledDelegate = BoolPref("instagram_url", DatabaseApplication.settings.itemInstagramEnabled)
    private val displayFormatEnabledDelegate = BoolPref("event.display_format", DatabaseApplication.settings.displayFormatEnabled)
    private val sundayOpenedEnabledDelegate = BoolPref("sunday_opened", DatabaseApplication.settings.sundayOpenedEnabled)
    private val itemHasMultimediaEnabledDelegate = BoolPref("item_has_multimedia.multimedia_id", DatabaseApplication.settings.itemHasMultimediaEnabled)

    /**
     * Each override forwards get and set to its delegate. An assignment therefore goes through
     * BoolPref rather than a backing field.
     */
    override var publicAppEnabled: Boolean by publicAppEnabledDelegate

    override var createdByUserIdEnabled: Boolean by createdByUserIdEnabledDelegate

    /**
     * No type is written here; Kotlin infers it from the delegate's getter.
     */
    override var itemWeightEnabled by itemWeightEnabledDelegate

    override var cssClassEnabled: Boolean by cssClassEnabledDelegate

    override var dateAddEnabled: Boolean by dateAddEnabledDelegate

    override var reversedDurationEnabled: Boolean by reversedDurationEnabledDelegate

    override var itemCategoryGroupIdEnabled: Boolean by itemCategoryGroupIdEnabledDelegate

    override var itemCategoryMarkerEnabled: Boolean by itemCategoryMarkerEnabledDelegate

    override var paramIconEnabled: Boolean by paramIconEnabledDelegate

    override var multimediaDataEnabled: Boolean by multimediaDataEnabledDelegate
    override var multimediaRoleEnabled: Boolean by multimediaRoleEnabledDelegate

    override var multimediaUserDataEnabled: Boolean by multimediaUserDataEnabledDelegate

    override var paramSequenceEnabled: Boolean by paramSequenceEnabledDelegate

    override var itemFacebookEnabled: Boolean by itemFacebookEnabledDelegate

    override var itemInstagramEnabled: Boolean by itemInstagramEnabledDelegate

    override var multimediaContentEnabled: Boolean by multimediaContentEnabledDelegate

    override var displayFormatEnabled: Boolean by displayFormatEnabledDelegate

    override var sundayOpenedEnabled: Boolean by sundayOpenedEnabledDelegate

    override var itemHasMultimediaEnabled: Boolean by itemHasMultimediaEnabledDelegate

    override var multimediaTranslationEnabled: Boolean by multimediaTranslationEnabledDelegate

    /**
     * Not delegated and read-only. Each read fetches the current value from
     * DatabaseApplication.settings, so it always matches that source and is never kept in this
     * store.
     */
    override val isItemHasMultimediaBlocked: Boolean
        get() = DatabaseApplication.settings.isItemHasMultimediaBlocked
}
