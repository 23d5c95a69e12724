/*
 * Describes a selectable app language with native and English names, a flag drawable and a mutable
 * selection flag, and supplies the fixed list of supported languages. Callers get a fresh list
 * from the companion, mark an entry through isSelected, and read either the bare code or the
 * hyphenated locale string, such as "de-DE" from code "de" and country "DE".
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model

/**
 * Because isSelected is a constructor property of a data class, it takes part in equals and
 * hashCode, so two entries that differ only in selection compare unequal.
 */
data class Language(
    val code: String,
    val countryCode: String,
    val displayName: String,
    val englishName: String,
    val flagResourceId: Int,
    var isSelected: Boolean = false
) {
    // utility method to get language code
    fun getLanguageCode(): String = code
    
    // Helper method to get the locale string (e.g., "en-US")
    fun getLocaleString(): String = "$code-$countryCode"
    
    companion object {
        /**
         * Builds new Language objects on every call, so setting isSelected on items of one
         * returned list leaves later calls untouched, and each call returns all 20 entries
         * unselected.
         */
        fun getSupportedLanguages(): List<Language> {
            // The order here is the list order, with English first; the two Chinese entries use
            // codes "zh-rCN" and "zh", and every entry uses the same platform drawable as its
            // flag.
            return listOf(
                Language("en", "US", "English", "English", android.R.drawable.ic_menu_info_details, false),
                Language("de", "DE", "Deutsch", "German", android.R.drawable.ic_menu_info_details, false),
                Language("es", "ES", "Español", "Spanish", android.R.drawable.ic_menu_info_details, false),
                Language("fr", "FR", "Français", "French", android.R.drawable.ic_menu_info_details, false),
                Language("it", "IT", "Italiano", "Italian", android.R.drawable.ic_menu_info_details, false),
                Language("pt", "PT", "Português", "Portuguese", android.R.drawable.ic_menu_info_details, false),
                Language("pl", "PL", "Polski", "Polish", android.R.drawable.ic_menu_info_details, false),
                Language("nl", "NL", "Nederlands", "Dutch", android.R.drawable.ic_menu_info_details, false),
                Language("th", "TH", "ไทย", "Thai", android.R.drawable.ic_menu_info_details, false),
                Language("sv", "SE", "Svenska", "Swedish", android.R.drawable.ic_menu_info_details, false),
                Language("ro", "RO", "Română", "Romanian", android.R.drawable.ic_menu_info_details, false),
                Language("hr", "HR", "Hrvatski", "Croatian", android.R.drawable.ic_menu_info_details, false),
                Language("hu", "HU", "Magyar", "Hungarian", android.R.drawable.ic_menu_info_details, false),
                Language("hi", "IN", "हिन्दी", "Hindi", android.R.drawable.ic_menu_info_details, false),
                Language("ar", "SA", "العربية", "Arabic", android.R.drawable.ic_menu_info_details, false),
                Language("zh-rCN", "CN", "简体中文", "Chinese (Simplified)", android.R.drawable.ic_menu_info_details, false),
                Language("ja", "JP", "日本語", "Japanese", android.R.drawable.ic_menu_info_details, false),
                Language("ru", "RU", "Русский", "Russian", android.R.drawable.ic_menu_info_details, false),
                Language("ko", "KR", "한국어", "Korean", android.R.drawable.ic_menu_info_details, false),
                Language("zh", "TW", "繁體中文", "Chinese (Traditional)", android.R.drawable.ic_menu_info_details, false)
            )
        }
    }
}
