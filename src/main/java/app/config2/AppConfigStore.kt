/*
 * Implements a Preferences facade over a PrefsStore and serves two kinds of values. Entries of a
 * remote config document, held as JSON under the "config" key, are read through configValue with a
 * default for each key. Session and user entries are read and written directly on the storage.
 * Config reads fill storage.configCache from that JSON on first use, so later reads are map
 * lookups. Names, tokens, email and phone number pass through SemanticColorDecrypter on the way in
 * and out. Derived text colors take a base color from colorOf and rewrite its HSL lightness with
 * setColorLightness.
 */
package app.config2

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import logging.Logger

/**
 * Holds no state of its own: every value, including the parsed config cache, lives in storage, so
 * instances sharing a PrefsStore see the same data.
 */
class AppConfigStore(private val storage: PrefsStore) :
    Preferences {
    /**
     * Config-backed getters return their default when the key is absent. An empty string means the
     * config set no color, and callers must handle it.
     */
    override fun getPrimaryColor(): String = configValue("config-primary-color", "#000000")
    /**
     * Green comes from config with a white fallback. White has HSL lightness 1 and saturation 0,
     * so a missing entry gives a neutral grey near #636363 (0.39 of 255 is about 99, hex 63).
     */
    override fun getSuccessTextColor(): String = colorOf(SemanticColor.GREEN).setColorLightness(0.39f)
    /**
     * GREY is fixed at #8A96A2, whose lightness is (162+138)/2/255, about 0.588. Setting 0.59
     * leaves it almost unchanged, while 0.14 on the next line darkens it and keeps the same hue.
     */
    override fun getMutedTextColor(): String = colorOf(SemanticColor.GREY).setColorLightness(0.59f)
    override fun getSubtleColor(): String = colorOf(SemanticColor.GREY).setColorLightness(0.14f)
    override fun getSecondaryColor(): String = configValue("config-secondary-color", "#000000")
    override fun getGrowCompetencyPackage(): String = configValue("grow-competency-package", "disable")
    override fun getLoginButtonColor(): String = configValue("config-login-button-color", "")
    override fun getHeaderBackgroundColor(): String = configValue("config-header-background-color", "#FFFFFF")
    override fun getLoginLayout(): String = configValue("config-login-layout", "")
    override fun getLogo(): String = configValue("config-logo", "")
    override fun getLoginButtonTextColor(): String = configValue("config-login-button-text-color", "")
    override fun getLabelOngoingColor(): String = configValue("config-label-ongoing-color", "")
    override fun getLabelCanceledColor(): String = configValue("config-label-canceled-color", "")
    override fun getLabelFullColor(): String = configValue("config-label-full-color", "")
    override fun getLabelEnrolledColor(): String = configValue("config-label-enrolled-color", "")
    override fun getLabelUpcomingColor(): String = configValue("config-label-upcoming-color", "")
    override fun getLabelEndedColor(): String = configValue("config-label-ended-color", "")
    override fun getLabelNewColor(): String = configValue("config-label-new-color", "")
    /**
     * Boolean flags default to false, so a feature stays off until its config entry carries a JSON
     * boolean true.
     */
    override fun isIdenEnabled(): Boolean = configValue("iden-is-enabled", false)
    override fun isIdenOrigImageLoginEnabled(): Boolean =
        configValue("iden-orig-image-login-is-enabled", false)
    override fun isIdenTypePhotoDisplay(): Boolean = configValue("iden-type-photo-display", false)
    override fun isHomeMenuLearningPlaylist(): Boolean =
        configValue("home-menu-learning-playlist", false)
    override fun isHomeMenuObviLin(): Boolean =
        configValue("home-menu-learning-material", false)
    override fun isHomeMenuLearningPath(): Boolean =
        configValue("home-menu-learning-path", false)
    override fun isHomeMenuCourse(): Boolean =
        configValue("home-menu-course", false)
    override fun isHomeMenuCategory(): Boolean =
        configValue("home-menu-category", false)
    override fun isHomeMenuLive(): Boolean =
        configValue("home-menu-live", false)
    override fun isHomeMenuCourseConiclex(): Boolean =
        configValue("home-menu-course-coniclex", false)
    override fun isHomeMenuSolvoFen(): Boolean =
        configValue("home-menu-public-learning", false)
    override fun isHomeMenuProvider(): Boolean =
        configValue("home-menu-provider", false)
    override fun isHomeMenuEventProgram(): Boolean =
        configValue("home-menu-event-program", false)

    override fun isGamificationEnabled(): Boolean =
        configValue("gamification-is-enabled", false)
    override fun isCommoChatDisplayEnabled(): Boolean =
        configValue("commo-chat-display-is-enabled", false)
    override fun isCommoDirectoryDisplayEnabled(): Boolean =
        configValue("commo-directory-display-is-enabled", false)
    override fun isCommoChatPackageCreateNewRoom(): Boolean =
        configValue("commo-chat-package-create-new-room", false)
    override fun isExploreEnabled(): Boolean =
        configValue("config-explore-is-enable", false)
    override fun isAssessCompetencyEnabled(): Boolean =
        configValue("assess-competency-is-enable", false)
    override fun isCertificateConiclexEnabled(): Boolean =
        configValue("certificate-coniclex-is-enabled", false)
    override fun isQuestChallengeCriteriaEnabled(): Boolean =
        configValue("quest-challenge-criteria-is-enabled", false)
    override fun isGrowEquivalentVersion4(): Boolean =
        configValue("grow-equivalent-version4", false)
    override fun getLoginTitle(): String = configValue("config-login-title", "")
    override fun getLoginTextColor(): String = configValue("config-login-text-color", "")
    override fun getLoginBottomTextAlpha(): Float =
        configValue("config-login-bottom-text-alpha", 1F)
    override fun getLoginBottomLogoImageAlpha(): Float =
        configValue("config-login-bottom-logo-image-alpha", 1F)
    override fun getHeaderTitleColor(): String = configValue("config-header-title-color", "#212121")
    override fun getHeaderTextColor(): String = configValue("config-header-text-color", "#202428")
    override fun getSurveyColor(): String = configValue("content-survey-color", "")
    override fun getSurveyQuestionLabelCondition(): String = configValue("survey-question-label-condition", "")
    override fun getActivityColor(): String = configValue("content-activity-color", "")
    override fun getCourseColor(): String = configValue("content-course-color", "")
    override fun getLiveColor(): String = configValue("content-live-color", "")
    override fun getExamColor(): String = configValue("content-exam-color", "")
    override fun getEventColor(): String = configValue("content-event-color", "")
    override fun getMaterialArticleColor(): String = configValue("content-material-article-color", "")
    override fun getMaterialVideoColor(): String = configValue("content-material-video-color", "")
    override fun getMaterialAudioColor(): String = configValue("content-material-audio-color", "")
    override fun getAlteVioColor(): String = configValue("content-material-document-color", "")
    override fun getMaterialExternalVideoColor(): String = configValue("content-material-external-video-color", "")
    override fun getMaterialFlashCardColor(): String = configValue("content-material-flash-card-color", "")
    override fun getLearningPathColor(): String = configValue("content-learning-path-color", "")
    override fun getOnboardColor(): String = configValue("content-onboard-color", "")
    /**
     * From here, values are plain storage entries outside the config cache. gif_setting,
     * sticker_setting and default_language each pair with a setter below under the same key.
     */
    override fun isGifSetting(): Boolean = storage.getBoolean("gif_setting", false)
    override fun isStickerSetting(): Boolean = storage.getBoolean("sticker_setting", false)
    override fun getDefaultLanguage(): String = storage.getString("default_language", "en")
    override fun isUserAdmin(): Boolean = storage.getBoolean("userIsAdmin", false)
    override fun getUserId(): Int = storage.getInt("userid", 0)
    /**
     * The stored string goes through decryptValue. A null result becomes an empty string, the same
     * as a name that was never set.
     */
    override fun getFirstname(): String = decryptValue(storage.getString("firstname", "")) ?: ""
    override fun getLastname(): String = decryptValue(storage.getString("lastname", "")) ?: ""
    override fun getNewsUpdateDatetime(): String = storage.getString("news_update_datetime", "")
    override fun getAccessToken(): String = decryptValue(storage.getString("access_token", "")) ?: ""
    override fun getCsrfToken(): String = decryptValue(storage.getString("csrftoken", "")) ?: ""
    override fun getLiteDomain(): String = storage.getString("LITE_PACK_PREF_KEY_DOMAIN", "")
    override fun getPositionProfile(): String = storage.getString("position_profile", "")
    /**
     * With a reified List type, the cast checks only that the value is a list, not the type of its
     * elements.
     */
    override fun getLibraryDashboardList(): List<String> =
        configValue("config-library-dashboard-list", emptyList<String>())

    /**
     * A number converts only when the config marks its entry with type_display "Integer", so a
     * stored 14.0 becomes 14. Without that mark, the Double fails the Int cast and 7 is returned.
     */
    override fun getRequestFormProcessDuration(): Int =
        configValue("request-form-process-duration", 7)
    override fun getProgressWaitingFormColor(): String = configValue("config-progress-waiting-form-color", "")
    override fun getProgressWaitingListColor(): String = configValue("config-progress-waiting-list-color", "")
    override fun getProgressWaitingApproveColor(): String = configValue("config-progress-waiting-approve-color", "")
    override fun getButtonDisableColor(): String = configValue("config-button-disable-color", "")
    override fun getButtonWaitingColor(): String = configValue("config-button-waiting-color", "")
    override fun getLabelOpenToEnrollColor(): String = configValue("config-label-open-to-enroll-color", "")
    override fun getLabelEndToEnrollColor(): String = configValue("config-label-end-to-enroll-color", "")
    override fun getLabelAssignedColor(): String = configValue("config-label-assigned-color", "")

    override fun isTeamDashboardProfile(): Boolean =
        storage.getBoolean("team_dashboard_profile", false)
    override fun isCreator(): Boolean =
        storage.getBoolean("is-creator", false)

    /**
     * access_login is the flag isLoggedIn reads back.
     */
    override fun setAccessLogin(value: Boolean) = storage.putBoolean("access_login", value)
    /**
     * Values go through encryptValue before they are stored. If it returns null, an empty string
     * overwrites any previous token, and getAccessToken then returns "".
     */
    override fun setAccessToken(value: String) = storage.putString("access_token", encryptValue(value) ?: "")
    override fun setEmailProfile(value: String) = storage.putString("email_profile", encryptValue(value) ?: "")
    override fun setFirstname(value: String) = storage.putString("firstname", encryptValue(value) ?: "")
    override fun setCreator(value: Boolean) = storage.putBoolean("is-creator", value)
    override fun setPhoneNumberProfile(value: String) = storage.putString("phone_number_profile", encryptValue(value) ?: "")
    override fun setStickerSetting(value: Boolean) = storage.putBoolean("sticker_setting", value)
    override fun setGifSetting(value: Boolean) = storage.putBoolean("gif_setting", value)
    /**
     * Removes only the lite domain key, while clearSession clears the whole store.
     */
    override fun clearLiteDomain() = storage.remove("LITE_PACK_PREF_KEY_DOMAIN")
    override fun setDict(json: String) = storage.putString("dict", json)
    override fun setDefaultLanguage(value: String) = storage.putString("default_language", value)
    override fun setImageProfile(value: String) {
        storage.putString("image_profile", value)
    }
    override fun setNewsUpdateDatetime(value: String) = storage.putString("news_update_datetime", value)
    override fun setRefreshToken(value: String) = storage.putString("refresh_token", encryptValue(value) ?: "")
    override fun setLanguageList(value: String) = storage.putString("PREF_KEY_LANGUAGE_LIST", value)
    override fun setLastname(value: String) = storage.putString("lastname", encryptValue(value) ?: "")

    /**
     * Only GREY skips the config lookup. Every other semantic color reads the entry named by its
     * configKey and falls back to white.
     */
    override fun colorOf(semanticColor: SemanticColor): String {
        return if (semanticColor == SemanticColor.GREY) {
            "#8A96A2"
        } else {
            configValue(semanticColor.configKey, "#FFFFFF")
        }
    }

    /**
     * Returns the color with its HSL lightness replaced by [value].
     * A blank color string is treated as white.
     */
    fun String.setColorLightness(value: Float): String {
        // Precondition: a non-blank receiver must be a string that Color.parseColor accepts, such
        // as #RRGGBB or #AARRGGBB, or the parse throws IllegalArgumentException, which is not
        // caught here.
        val hsl = FloatArray(3).apply {
            ColorUtils.colorToHSL(
                Color.parseColor(
                    if (this@setColorLightness.isBlank()) "#FFFFFF" else this@setColorLightness
                ),
                this
            )
        }
        // Index 2 of the HSL array is lightness, from 0 to 1. Hue at index 0 and saturation at
        // index 1 stay as parsed.
        hsl[2] = value
        // HSLToColor returns an opaque color, so toHexString gives eight digits with an ff alpha
        // prefix, e.g. "#ff8a96a2". parseColor reads that back as #AARRGGBB.
        return "#" + Integer.toHexString(
            ColorUtils.HSLToColor(hsl)
        )
    }

    override fun isRequestMaterialEnabled(): Boolean = configValue("content-request-is-enabled", false)
    override fun isSuggestEnabled(): Boolean = configValue("suggestion-is-enabled", false)
    override fun isPlaylistEnabled(): Boolean = configValue("learning-playlist-is-enabled", false)
    override fun isHistoryEnabled(): Boolean = configValue("config-learning-history-is-enabled", false)
    override fun canContinueScanning(): Boolean = configValue("config-scan-qr-is-enable", false)
    override fun getRefreshToken(): String = decryptValue(storage.getString("refresh_token", "")) ?: ""
    override fun getSession(): String = storage.getString("sessionid", "")
    /**
     * Reads the flag that setAccessLogin writes.
     */
    override fun isLoggedIn(): Boolean = storage.getBoolean("access_login", false)
    override fun clearSession() = storage.clear()

    private fun encryptValue(value: String): String? = SemanticColorDecrypter.decryptKey(value)
    private fun decryptValue(value: String): String? = SemanticColorDecrypter.decryptValue(value)

    override fun getKmsEnable(): Boolean {
        return configValue("kms-is-enable", false)
    }

    /**
     * Reads an entry of the remote config, loading the cache from the stored JSON when it is empty.
     * Entries marked as "Integer" hold a Double after parsing and are converted to Int first.
     * Falls back to [default] when the entry is missing, of another type, or reading fails.
     */
    private inline fun <reified T> configValue(key: String, default: T): T {
        // The cache is filled only while it is empty. If the stored JSON is missing, or parses to
        // an empty object, every call repeats this check and the parse.
        if (storage.configCache.isEmpty()) {
            val configJson = storage.getString("config", "")
            if (configJson != "") {
                // Gson gets the runtime class of the current cache, so nested objects become
                // Gson's generic maps and every JSON number becomes a Double. A JSON syntax error
                // here reaches the caller, because the try below covers only the lookup and casts.
                storage.configCache = Gson().fromJson(configJson, storage.configCache::class.java)
            }
        }
        return try {
            // Entries are objects with "type_display" and "value". Example:
            // {"type_display":"Integer","value":30} parses to 30.0, and toInt gives 30. A value of
            // the wrong type fails the safe cast and yields default.
            if (storage.configCache[key]?.get("type_display") == "Integer") {
                ((storage.configCache[key]?.get("value") as? Double)?.toInt() as? T) ?: default
            } else {
                (storage.configCache[key]?.get("value") as? T) ?: default
            }
        } catch (e: Throwable) {
            // Any other failure during lookup or casting is logged, and the caller still gets
            // default rather than an exception.
            Logger.Companion.logError(e)
            default
        }
    }

}
