package pl.norririo.framework.treespot_database

interface GuideDatabaseSettings {
    /**
     * Określa, czy kategorie zawierają pole public_app
     */
    val publicAppEnabled: Boolean

    /**
     * Określa, czy elementy zawierają pole created_by_user_id
     */
    val createdByUserIdEnabled: Boolean

    /**
     * Określa, czy elementy zawierają pole weight
     */
    val itemWeightEnabled: Boolean

    /**
     * Określa, czy kategorie wysyłają pole css_class
     */
    val cssClassEnabled: Boolean

    /**
     * Określa, czy elementy wysyłają pole date_add
     */
    val dateAddEnabled: Boolean

    /**
     * Określa, czy trasy wysyłają odwrócony czas przejścia (duration_rev)
     */
    val reversedDurationEnabled: Boolean

    /**
     * Czy włączono grupowanie kategorii
     */
    val itemCategoryGroupIdEnabled: Boolean

    /**
     * Czy kategorie zawierają pole marker
     */
    val itemCategoryMarkerEnabled: Boolean

    /**
     * Czy atrybuty zawierają pole ikony
     */
    val paramIconEnabled: Boolean

    /**
     * Czy multimedium zawiera pole data
     */
    val multimediaDataEnabled: Boolean

    /**
     * Czy multimedium zawiera pole role
     */
    val multimediaRoleEnabled: Boolean

    /**
     * Czy multimedium zawiera pole user_data
     */
    val multimediaUserDataEnabled: Boolean

    /**
     * Czy atrybuty zawierają pole sekwencji
     */
    val paramSequenceEnabled: Boolean

    /**
     * Czy element zawiera pole facebook_url
     */
    val itemFacebookEnabled: Boolean

    /**
     * Czy element zawiera pole instagram_url
     */
    val itemInstagramEnabled: Boolean

    /**
     * Czy odczyt item_has_multimedia jest zablokowany
     */
    val isItemHasMultimediaBlocked: Boolean

    val multimediaContentEnabled: Boolean

    /**
     * Czy wydarzenia zawierają pole display_format
     */
    val displayFormatEnabled: Boolean

    /**
     * Czy elementy zawierają pole sunday_opened
     */
    val sundayOpenedEnabled: Boolean

    /**
     * Czy struktura zawiera tabelę item_has_multimedia
     */
    val itemHasMultimediaEnabled: Boolean

    val multimediaTranslationEnabled: Boolean
}
