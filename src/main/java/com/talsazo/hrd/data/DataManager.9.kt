package com.talsazo.hrd.data

import app.config2.SemanticColor
import app.config2.SemanticColorDecrypter
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import com.google.gson.Gson
import logging.Logger

/**
 * Single object behind every repository interface listed here; the members shown read and write
 * app state through SharedPrefsHelper.
 */
class DataManager(
    private val mSharedPrefsHelper: SharedPrefsHelper
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository, ActivityRepository,
    DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository,
    AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository, FormRepository, HomeRepository, IdentificationRepository,
    InstructorRepository, DownloadFileRepository, MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository, ProgressLogRepository, SolvoFenRepository,
    RequestFormRepository, SearchRepository, SubCategoryRepository, SuggestionRepository,
    SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository,
    VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository,
    FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository,
    PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository,
    CsrfRepository, EquivalentRepository {

    // Config entries by key; each entry keeps its setting under "value".
    // When empty, the getters reload it from the stored config JSON.
    private var configCache = mutableMapOf<String, Map<String, Any?>>()
    /**
     * Returns "" when the key is missing, its "value" is not a string, or loading the config
     * throws.
     */
    val secondaryColor: String
        get() {
            return try {
                // Once the cache holds any entry it is used as is, and preferences are not read
                // again until saveConfigJson replaces it. A stored "{}" leaves it empty, so the
                // reload runs on every call.
                if (configCache.isNotEmpty()) {
                    val config = configCache["config-secondary-color"]
                    // Gson reads into a raw map here, so nested entries come back as generic maps
                    // and JSON numbers as Double. Only a real JSON string survives this cast.
                    val value = config?.get("value") as? String
                    value ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            // A stored "config" of "" skips parsing, so the cache stays empty and
                            // every later getter rereads preferences. A JSON null parses to null
                            // and is replaced by an empty map to keep configCache non-null.
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSecondaryColor = configCache["config-secondary-color"]
                    val configSecondColor = configSecondaryColor?.get("value") as? String
                    configSecondColor ?: ""
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                ""
            }
        }

    /**
     * Looks up the colour under semanticColor.configKey and returns it unchanged. Returns
     * "#FFFFFF" when the key is missing, its value is not a string, or loading throws.
     */
    fun getSemanticColor(semanticColor: SemanticColor): String {
        // GREY never consults config and always yields "#8A96A2".
        return if (semanticColor == SemanticColor.GREY) "#8A96A2"
        else try {
            val key = semanticColor.configKey
            val result = if (configCache.isNotEmpty()) {
                val config = configCache[key]
                val valueConfig = config?.get("value") as? String
                valueConfig
            } else {
                mSharedPrefsHelper.get("config", "").let {
                    if (it != "")
                        configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                }
                val configColor = configCache[key]
                val valueConfig = configColor?.get("value") as? String
                valueConfig
            }
            // A config entry without a string "value" also falls back to white, e.g. {"value": 3}
            // gives "#FFFFFF".
            result ?: "#FFFFFF"
        } catch (e: Throwable) {
            Logger.logError(e)
            "#FFFFFF"
        }
    }

    val sessionId: String
        get() {
            // Empty string when no session has been stored.
            return mSharedPrefsHelper.get("sessionid", "")
        }

    /**
     * Only a JSON boolean true enables this. The string "true" or the number 1 fails the Boolean
     * cast and gives false.
     */
    val subCategoryIsEnable: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["sub-category-content-is-enabled"]
                    // A missing key, a null entry and a non-boolean value all end as false, the
                    // same result as a thrown error.
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSubCategory = configCache["sub-category-content-is-enabled"]
                    val value = configSubCategory?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * Same lookup and fallbacks as subCategoryIsEnable, under "suggestion-is-enabled".
     */
    val suggestionIsEnabled: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["suggestion-is-enabled"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configSuggestion = configCache["suggestion-is-enabled"]
                    val value = configSuggestion?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false

            }
        }

    val superAdmin: Boolean
        get() {
            // False until something stores "super_admin".
            return mSharedPrefsHelper.get("super_admin", false)
        }

    /**
     * False unless "tag-is-content-cluster" holds a JSON boolean true.
     */
    val tagContentCluster: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-is-content-cluster"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagContentCluster = configCache["tag-is-content-cluster"]
                    val value = configTagContentCluster?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-is-content-school" holds a JSON boolean true.
     */
    val tagContentSchool: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-is-content-school"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagContentSchool = configCache["tag-is-content-school"]
                    val value = configTagContentSchool?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-material-type-is-display" holds a JSON boolean true.
     */
    val tagMaterialIsDisplay: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-material-type-is-display"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagMaterialIsDisplay = configCache["tag-material-type-is-display"]
                    val value = configTagMaterialIsDisplay?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * False unless "tag-material-type-is-required" holds a JSON boolean true.
     */
    val tagMaterialIsRequired: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["tag-material-type-is-required"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTagMaterialIsRequired = configCache["tag-material-type-is-required"]
                    val value = configTagMaterialIsRequired?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    /**
     * Returns "" when the key is missing, its value is not a string, or loading throws.
     */
    val tertiaryColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val configTertColor = configCache["config-tertiary-color"]
                    val value = configTertColor?.get("value") as? String
                    value ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configTertiaryColor = configCache["config-tertiary-color"]
                    val configTertColor = configTertiaryColor?.get("value") as? String
                    configTertColor ?: ""
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                ""
            }
        }

    /**
     * False unless "user-generated-public-playlist-is-enabled" holds a JSON boolean true.
     */
    val userGeneratedPublicPlaylistIsEnabled: Boolean
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    val config = configCache["user-generated-public-playlist-is-enabled"]
                    val value = config?.get("value") as? Boolean
                    value ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").let {
                        if (it != "")
                            configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                    }
                    val configUserGeneratedPublic = configCache["user-generated-public-playlist-is-enabled"]
                    val value = configUserGeneratedPublic?.get("value") as? Boolean
                    value ?: false
                }
            } catch (e: Throwable) {
                Logger.logError(e)
                false
            }
        }

    fun getUserId(): Int {
        // 0 when no user id has been stored.
        return mSharedPrefsHelper.get("userid", 0)
    }

    fun getUserName(): String {
        // The stored username goes through SemanticColorDecrypter.decryptValue before it is
        // returned. A null result is returned as "".
        return SemanticColorDecrypter.decryptValue(
            mSharedPrefsHelper.get(
                "username",
                ""
            )
        ) ?: ""
    }

    /**
     * False unless "commo-chat-display-is-enabled" holds a JSON boolean true. Errors are logged
     * and also give false.
     */
    fun isEnabledCommoChat(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                val config = configCache["commo-chat-display-is-enabled"]
                val value = config?.get("value") as? Boolean
                value ?: false
            } else {
                mSharedPrefsHelper.get("config", "").let {
                    if (it != "")
                        configCache = Gson().fromJson(it, configCache::class.java) ?: LinkedHashMap()
                }
                val configCommoChat = configCache["commo-chat-display-is-enabled"]
                val value = configCommoChat?.get("value") as? Boolean
                value ?: false
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            false
        }
    }

    /**
     * Both keys are always written, even when token or its fields are null. A null result from
     * decryptKey is stored as "".
     */
    fun saveAccessAndRefreshToken(token: JwtDataToken?) {
        mSharedPrefsHelper.put(
            "access_token",
            SemanticColorDecrypter.decryptKey(token?.access_token) ?: ""
        )
        mSharedPrefsHelper.put(
            "refresh_token",
            SemanticColorDecrypter.decryptKey(token?.refresh_token) ?: ""
        )
    }

    fun saveAccessLogin(access: Boolean) {
        mSharedPrefsHelper.put("access_login", access)
        // The flag is stored before the tokens, and passing false also overwrites both stored
        // tokens by saving a null token.
        if (!access) saveAccessAndRefreshToken(null)
    }

    /**
     * Writes only the access token and leaves "refresh_token" untouched.
     */
    fun saveAccessToken(accessToken: String) {
        mSharedPrefsHelper.put(
            "access_token",
            SemanticColorDecrypter.decryptKey(accessToken) ?: ""
        )
    }

    fun saveCSRFToken(csrfToken: String) {
        mSharedPrefsHelper.put("csrftoken", csrfToken)
    }

    fun saveConfigJson(configJsonString: String) {
        // The cache is replaced before the string is persisted. If parsing throws, nothing is
        // written to "config" and the previous stored copy remains.
        configCache =
            Gson().fromJson(configJsonString, configCache::class.java)
        // This raw string is what the getters re-parse when the cache is empty.
        mSharedPrefsHelper.put("config", configJsonString)
    }

    fun saveCurrentProfileLanguage(language: String) {
        mSharedPrefsHelper.put("default_language", language)
    }

    fun saveDashboardPriority(listString: String) {
        mSharedPrefsHelper.put("PREF_KEY_DASHBOARD_PRIORITY", listString)
    }

    fun saveDict(dict: String) {
        mSharedPrefsHelper.put("dict", dict)
    }

    fun saveDynamicLinkUrl(url: String) {
        mSharedPrefsHelper.put("PREF_KEY_DYNAMIC_LINK_URL", url)
    }

    /**
     * A null email still writes the key, with "" when decryptKey returns null.
     */
    fun saveEmailProfile(email: String?) {
        mSharedPrefsHelper.put(
            "email_profile",
            SemanticColorDecrypter.decryptKey(email) ?: ""
        )
    }

    fun saveFCMToken(fcmToken: String) {
        mSharedPrefsHelper.put("fcmtoken", fcmToken)
    }

    /**
     * The name is stored after passing through decryptKey, with "" when that returns null.
     */
    fun saveFirstName(firstname: String) {
        mSharedPrefsHelper.put(
            "firstname",
            SemanticColorDecrypter.decryptKey(firstname) ?: ""
        )
    }

    fun saveImageProfile(url: String) {
        mSharedPrefsHelper.put("image_profile", url)
    }

    fun saveIsCreator(isCreator: Boolean) {
        mSharedPrefsHelper.put("is-creator", isCreator)
    }

    fun saveIsShowTeamDashBoard(role: Boolean?) {
        // A null role is stored as false, so the key always holds a Boolean.
        mSharedPrefsHelper.put("team_dashboard_profile", role ?: false)
    }

    fun saveLanguageList(listString: String) {
        mSharedPrefsHelper.put("PREF_KEY_LANGUAGE_LIST", listString)
    }

    /**
     * The name is stored after passing through decryptKey, with "" when that returns null.
     */
    fun saveLastName(lastname: String) {
        mSharedPrefsHelper.put(
            "lastname",
            SemanticColorDecrypter.decryptKey(lastname) ?: ""
        )
    }

    fun saveLitePackageBaseUrlPath(domain: String) {
        // Goes through putByCommit with an action object, unlike the other setters here, which use
        // put.
        mSharedPrefsHelper.putByCommit(SaveLitePackageBaseUrlPathAction(domain))
    }

    fun saveNewsUpdateDateTime(datetime: String) {
        mSharedPrefsHelper.put("news_update_datetime", datetime)
    }

    fun saveOnboardWelcomeIsShown(isShown: Boolean) {
        mSharedPrefsHelper.put("onboard_show_welcome_is_shown", isShown)
    }

    /**
     * A null phone number still writes the key, with "" when decryptKey returns null.
     */
    fun savePhoneNumberProfile(phoneNumber: String?) {
        mSharedPrefsHelper.put(
            "phone_number_profile",
            SemanticColorDecrypter.decryptKey(phoneNumber) ?: ""
        )
    }

}
