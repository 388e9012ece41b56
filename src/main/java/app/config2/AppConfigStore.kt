package app.config2

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import logging.Logger

class AppConfigStore(private val storage: PrefsStore) :
    Preferences {
    override val primaryColor: String get() = configValue("config-primary-color", "#000000")
    /**
     * Only the lightness of the configured green is used, so the same hue stays readable however
     * light or dark the configured value is.
     */
    override val successTextColor: String get() = colorOf(SemanticColor.GREEN).setColorLightness(0.39f)
    /**
     * The fixed grey #8A96A2 already has a lightness of about 0.59, so this gives almost the same
     * colour back.
     */
    override val mutedTextColor: String get() = colorOf(SemanticColor.GREY).setColorLightness(0.59f)
    override val subtleColor: String get() = colorOf(SemanticColor.GREY).setColorLightness(0.14f)
    override val secondaryColor: String get() = configValue("config-secondary-color", "#000000")
    override val growCompetencyPackage: String get() = configValue("grow-competency-package", "disable")
    override val loginButtonColor: String get() = configValue("config-login-button-color", "")
    override val headerBackgroundColor: String get() = configValue("config-header-background-color", "#FFFFFF")
    override val loginLayout: String get() = configValue("config-login-layout", "")
    override val logo: String get() = configValue("config-logo", "")
    override val loginButtonTextColor: String get() = configValue("config-login-button-text-color", "")
    override val labelOngoingColor: String get() = configValue("config-label-ongoing-color", "")
    override val labelCanceledColor: String get() = configValue("config-label-canceled-color", "")
    override val labelFullColor: String get() = configValue("config-label-full-color", "")
    override val labelEnrolledColor: String get() = configValue("config-label-enrolled-color", "")
    override val labelUpcomingColor: String get() = configValue("config-label-upcoming-color", "")
    override val labelEndedColor: String get() = configValue("config-label-ended-color", "")
    override val labelNewColor: String get() = configValue("config-label-new-color", "")
    override val isIdenEnabled: Boolean get() = configValue("iden-is-enabled", false)
    override val isIdenOrigImageLoginEnabled: Boolean
        get() = configValue("iden-orig-image-login-is-enabled", false)
    override val isIdenTypePhotoDisplay: Boolean get() = configValue("iden-type-photo-display", false)
    override val isHomeMenuLearningPlaylist: Boolean
        get() = configValue("home-menu-learning-playlist", false)
    override val isHomeMenuObviLin: Boolean
        get() = configValue("home-menu-learning-material", false)
    override val isHomeMenuLearningPath: Boolean
        get() = configValue("home-menu-learning-path", false)
    override val isHomeMenuCourse: Boolean
        get() = configValue("home-menu-course", false)
    override val isHomeMenuCategory: Boolean
        get() = configValue("home-menu-category", false)
    override val isHomeMenuLive: Boolean
        get() = configValue("home-menu-live", false)
    override val isHomeMenuCourseConiclex: Boolean
        get() = configValue("home-menu-course-coniclex", false)
    override val isHomeMenuSolvoFen: Boolean
        get() = configValue("home-menu-public-learning", false)
    override val isHomeMenuProvider: Boolean
        get() = configValue("home-menu-provider", false)
    override val isHomeMenuEventProgram: Boolean
        get() = configValue("home-menu-event-program", false)

    override val isGamificationEnabled: Boolean
        get() = configValue("gamification-is-enabled", false)
    override val isCommoChatDisplayEnabled: Boolean
        get() = configValue("commo-chat-display-is-enabled", false)
    override val isCommoDirectoryDisplayEnabled: Boolean
        get() = configValue("commo-directory-display-is-enabled", false)
    override val isCommoChatPackageCreateNewRoom: Boolean
        get() = configValue("commo-chat-package-create-new-room", false)
    /**
     * The key spells "is-enable" rather than "is-enabled". It must match the stored config entry
     * exactly, or the default is returned.
     */
    override val isExploreEnabled: Boolean
        get() = configValue("config-explore-is-enable", false)
    override val isAssessCompetencyEnabled: Boolean
        get() = configValue("assess-competency-is-enable", false)
    override val isCertificateConiclexEnabled: Boolean
        get() = configValue("certificate-coniclex-is-enabled", false)
    override val isQuestChallengeCriteriaEnabled: Boolean
        get() = configValue("quest-challenge-criteria-is-enabled", false)
    override val isGrowEquivalentVersion4: Boolean
        get() = configValue("grow-equivalent-version4", false)
    override val loginTitle: String get() = configValue("config-login-title", "")
    override val loginTextColor: String get() = configValue("config-login-text-color", "")
    override val loginBottomTextAlpha: Float
        get() = configValue("config-login-bottom-text-alpha", 1F)
    override val loginBottomLogoImageAlpha: Float
        get() = configValue("config-login-bottom-logo-image-alpha", 1F)
    override val headerTitleColor: String get() = configValue("config-header-title-color", "#212121")
    override val headerTextColor: String get() = configValue("config-header-text-color", "#202428")
    override val surveyColor: String get() = configValue("content-survey-color", "")
    override val surveyQuestionLabelCondition: String get() = configValue("survey-question-label-condition", "")
    override val activityColor: String get() = configValue("content-activity-color", "")
    override val courseColor: String get() = configValue("content-course-color", "")
    override val liveColor: String get() = configValue("content-live-color", "")
    override val examColor: String get() = configValue("content-exam-color", "")
    override val eventColor: String get() = configValue("content-event-color", "")
    override val materialArticleColor: String get() = configValue("content-material-article-color", "")
    override val materialVideoColor: String get() = configValue("content-material-video-color", "")
    override val materialAudioColor: String get() = configValue("content-material-audio-color", "")
    override val alteVioColor: String get() = configValue("content-material-document-color", "")
    override val materialExternalVideoColor: String get() = configValue("content-material-external-video-color", "")
    override val materialFlashCardColor: String get() = configValue("content-material-flash-card-color", "")
    override val learningPathColor: String get() = configValue("content-learning-path-color", "")
    override val onboardColor: String get() = configValue("content-onboard-color", "")
    /**
     * From here on, values come from plain preference keys rather than the remote config map, so
     * they are not affected by the config cache.
     */
    override val isGifSetting: Boolean get() = storage.getBoolean("gif_setting", false)
    override val isStickerSetting: Boolean get() = storage.getBoolean("sticker_setting", false)
    override val defaultLanguage: String get() = storage.getString("default_language", "en")
    override val isUserAdmin: Boolean get() = storage.getBoolean("userIsAdmin", false)
    /**
     * 0 is returned when no user id has been stored.
     */
    override val userId: Int get() = storage.getInt("userid", 0)
    /**
     * Encrypted fields read back as an empty string when decryptValue yields null.
     */
    override val firstname: String get() = decryptValue(storage.getString("firstname", "")) ?: ""
    override val lastname: String get() = decryptValue(storage.getString("lastname", "")) ?: ""
    override val newsUpdateDatetime: String get() = storage.getString("news_update_datetime", "")
    override val accessToken: String get() = decryptValue(storage.getString("access_token", "")) ?: ""
    override val csrfToken: String get() = decryptValue(storage.getString("csrftoken", "")) ?: ""
    override val liteDomain: String get() = storage.getString("LITE_PACK_PREF_KEY_DOMAIN", "")
    override val positionProfile: String get() = storage.getString("position_profile", "")
    override val libraryDashboardList: List<String>
        get() = configValue("config-library-dashboard-list", emptyList<String>())

    /**
     * The value is a whole number that arrives as an Integer-typed config entry. It defaults to 7
     * when the entry is missing or not numeric.
     */
    override val requestFormProcessDuration: Int
        get() = configValue("request-form-process-duration", 7)
    override val progressWaitingFormColor: String get() = configValue("config-progress-waiting-form-color", "")
    override val progressWaitingListColor: String get() = configValue("config-progress-waiting-list-color", "")
    override val progressWaitingApproveColor: String get() = configValue("config-progress-waiting-approve-color", "")
    override val buttonDisableColor: String get() = configValue("config-button-disable-color", "")
    override val buttonWaitingColor: String get() = configValue("config-button-waiting-color", "")
    override val labelOpenToEnrollColor: String get() = configValue("config-label-open-to-enroll-color", "")
    override val labelEndToEnrollColor: String get() = configValue("config-label-end-to-enroll-color", "")
    override val labelAssignedColor: String get() = configValue("config-label-assigned-color", "")

    override val isTeamDashboardProfile: Boolean
        get() = storage.getBoolean("team_dashboard_profile", false)
    override val isCreator: Boolean
        get() = storage.getBoolean("is-creator", false)

    override fun setAccessLogin(value: Boolean) = storage.putBoolean("access_login", value)
    /**
     * Token and profile fields are stored encrypted. If encryption gives null, an empty string is
     * written in place of the plain value.
     */
    override fun setAccessToken(value: String) = storage.putString("access_token", encryptValue(value) ?: "")
    override fun setEmailProfile(value: String) = storage.putString("email_profile", encryptValue(value) ?: "")
    override fun setFirstname(value: String) = storage.putString("firstname", encryptValue(value) ?: "")
    override fun setCreator(value: Boolean) = storage.putBoolean("is-creator", value)
    override fun setPhoneNumberProfile(value: String) = storage.putString("phone_number_profile", encryptValue(value) ?: "")
    override fun setStickerSetting(value: Boolean) = storage.putBoolean("sticker_setting", value)
    override fun setGifSetting(value: Boolean) = storage.putBoolean("gif_setting", value)
    override fun clearLiteDomain() = storage.remove("LITE_PACK_PREF_KEY_DOMAIN")
    override fun setDict(json: String) = storage.putString("dict", json)
    override fun setDefaultLanguage(value: String) = storage.putString("default_language", value)
    /**
     * The profile image is stored as given, without encryption, unlike the name and contact
     * fields.
     */
    override fun setImageProfile(value: String) {
        storage.putString("image_profile", value)
    }
    override fun setNewsUpdateDatetime(value: String) = storage.putString("news_update_datetime", value)
    override fun setRefreshToken(value: String) = storage.putString("refresh_token", encryptValue(value) ?: "")
    override fun setLanguageList(value: String) = storage.putString("PREF_KEY_LANGUAGE_LIST", value)
    override fun setLastname(value: String) = storage.putString("lastname", encryptValue(value) ?: "")

    override fun colorOf(semanticColor: SemanticColor): String {
        // GREY is a fixed value and ignores remote config. Other colours read their own key and
        // fall back to white.
        return if (semanticColor == SemanticColor.GREY) {
            "#8A96A2"
        } else {
            configValue(semanticColor.key, "#FFFFFF")
        }
    }

    /**
     * Returns the color with its HSL lightness replaced by [value].
     * A blank color string is treated as white.
     */
    fun String.setColorLightness(value: Float): String {
        val hsl = FloatArray(3).apply {
            // Color.parseColor throws on a malformed non-blank string. Only blank input is
            // replaced with white.
            ColorUtils.colorToHSL(
                Color.parseColor(
                    if (this@setColorLightness.isBlank()) "#FFFFFF" else this@setColorLightness
                ),
                this
            )
        }
        // Index 2 of the HSL array is lightness in the range 0 to 1. Hue and saturation are kept,
        // so a blank or white input (saturation 0) always gives a pure grey.
        hsl[2] = value
        // HSLToColor returns an opaque ARGB int, so the hex string carries alpha. White at
        // lightness 0.39 gives 255 * 0.39 = 99 per channel, which is "#ff636363".
        return "#" + Integer.toHexString(
            ColorUtils.HSLToColor(hsl)
        )
    }

    override fun getKmsEnable(): Boolean {
        return configValue("kms-is-enable", false)
    }

    /**
     * Reads an entry of the remote config, loading the cache from the stored JSON when it is empty.
     * Entries marked as "Integer" hold a Double after parsing and are converted to Int first.
     * Falls back to [default] when the entry is missing, of another type, or reading fails.
     */
    private inline fun <reified T> configValue(key: String, default: T): T {
        // The cache is filled only once it is empty. With no stored "config" string it stays
        // empty, so every read checks storage again until a config is saved.
        if (storage.configCache.isEmpty()) {
            val configJson = storage.getString("config", "")
            if (configJson != "") {
                // Gson is given only the runtime class of the cache, so nested generic types are
                // lost: entries come back as plain maps and JSON numbers as Double.
                storage.configCache = Gson().fromJson(configJson, storage.configCache::class.java)
            }
        }
        return try {
            // Integer-typed entries are stored as Double after parsing, so 7.0 must become 7
            // before the cast to T can match Int.
            if (storage.configCache[key]?.get("type_display") == "Integer") {
                ((storage.configCache[key]?.get("value") as? Double)?.toInt() as? T) ?: default
            } else {
                (storage.configCache[key]?.get("value") as? T) ?: default
            }
        } catch (e: Throwable) {
            // The lookup and cast are logged and swallowed here, so a caller always gets a value
            // and never an exception.
            Logger.Companion.logError(e)
            default
        }
    }

}
