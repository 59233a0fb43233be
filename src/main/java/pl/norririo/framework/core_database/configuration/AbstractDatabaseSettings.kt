package pl.norririo.framework.core_database.configuration

abstract class AbstractDatabaseSettings {

    open val isItemHasMultimediaBlocked: Boolean = false;

    /**
     * Value disabled by default
     */
    open val itemCategoryGroupIdEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val itemHasMultimediaEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val itemCategoryMarkerEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val itemInstagramEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val itemFacebookEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val multimediaDataEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val multimediaTranslationEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val multimediaRoleEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val multimediaContentEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val multimediaUserDataEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val itemWeightEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val createdByUserIdEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questCreatedByUserIdEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questGpxEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val paramIconEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questGameDateAddEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questGameDateModifyEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questIgnoreScore: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questGameAreaEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questHasItem: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questGameScoreEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questTaskDateAddEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val questTaskDateModifyEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val paramSequenceEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val sundayOpenedEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val dateAddEnabled: Boolean = false;


    /**
     * Value disabled by default
     */

    open val publicAppEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val cssClassEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val displayFormatEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val publicTransportBusStopGroupIdEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val publicTransportVariantEnabled: Boolean = false;

    /**
     * Value disabled by default
     */

    open val reversedDurationEnabled: Boolean = false;

}
