package com.talsazo.hrd.data

import com.talsazo.dictionary.model.LanguageModel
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
import crypto.decryptValue
import logging.Logger
import java.util.LinkedHashMap

/**
 * Implements every repository interface in one object; the getters here read settings kept in
 * SharedPrefsHelper, mostly from the JSON stored under "config".
 */
class DataManager
constructor(private val mSharedPrefsHelper : SharedPrefsHelper): AccountRepository,
    AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository,
    ActivityRepository, DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository,
    LearningPathScheduleRepository, AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository,
    OnBoardRepository, ExploreRepository, FilterRepository, FormRepository, HomeRepository,
    IdentificationRepository, InstructorRepository, DownloadFileRepository, MessengerRepository,
    NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository,
    ProgressLogRepository, SolvoFenRepository, RequestFormRepository, SearchRepository,
    SubCategoryRepository, SuggestionRepository, SurveyRepository, TransactionRepository,
    VersionRepository, EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository,
    VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository,
    FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository,
    UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository, CsrfRepository,
    EquivalentRepository {

    // Config entries by key; each entry keeps its setting under "value". Loaded lazily from the "config" preference.
    private var configCache: Map<String, Map<String, Any>> = LinkedHashMap()

    // Each config getter has the same shape. It uses the cache if it holds anything, otherwise
    // parses the stored "config" first. It then reads the entry's "value" and falls back to a
    // default when that is missing or of another type.
    fun getLabelOngoingColor(): String {
        var configValue: String? = null
        // Once the cache is non-empty it is never re-read here, so a newer "config" written to
        // preferences is not seen by these getters.
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-ongoing-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            // Errors from reading or parsing are logged and swallowed, and the getter then returns
            // its default instead of throwing.
            try {
                val config = mSharedPrefsHelper.get("config", "")
                // An empty stored string leaves the cache empty, so the next getter call reads
                // preferences again instead of caching "nothing".
                if (config != "") {
                    // configCache::class.java is the runtime LinkedHashMap class, so Gson builds a
                    // raw map: nested objects come back as maps and JSON numbers as Double. A JSON
                    // null gives null, which is replaced by an empty map.
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                // as? never throws; a value of another type gives null and so the default.
                configValue = configCache["config-label-ongoing-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // A missing key, a wrong type and a parse failure all end here as "".
        return configValue ?: ""
    }

    fun getLabelOpenToEnrollColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-open-to-enroll-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-label-open-to-enroll-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLabelUpcomingColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-label-upcoming-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-label-upcoming-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    // The stored value is a JSON object of pairs, and each entry becomes one LanguageModel, in the
    // object's order. Keys and values must both be strings: the casts sit outside any try, so
    // another type throws to the caller.
    fun getLanguageList(): ArrayList<LanguageModel> {
        val map = Gson().fromJson(
            mSharedPrefsHelper.get("PREF_KEY_LANGUAGE_LIST",  ""), Map::class.java)
        // Capacity equals the entry count because each entry adds exactly one element.
        val languages = ArrayList<LanguageModel>(map.size)
        for ((key, value) in map) {
            languages.add(LanguageModel(key as String, value as String))
        }
        return languages
    }

    fun getLastName(): String {
        // A null from decryptValue becomes "", so callers always get a String.
        return decryptValue(mSharedPrefsHelper.get("lastname","")).orEmpty()
    }

    fun getLearningHistoryIsEnabled(): Boolean {
        var configValue: Boolean? = null
        if (configCache.isNotEmpty()) {
            try {
                // Gson turns JSON true/false into Boolean; a quoted "true" is a String and yields
                // false.
                configValue = configCache["config-learning-history-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-learning-history-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: false
    }

    fun getLearningPlaylistIsEnable(): Boolean {
        var configValue: Boolean? = null
        if (configCache.isNotEmpty()) {
            try {
                // This key has no "config-" prefix, unlike the others, and must match the stored
                // entry exactly.
                configValue =
                    configCache["learning-playlist-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["learning-playlist-is-enabled"]?.get("value").let { it as? Boolean }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: false
    }

    fun getLibraryDashboardList(): List<String> {
        var configValue: List<String>? = null
        if (configCache.isNotEmpty()) {
            try {
                // as? checks only that the value is a List; element types are erased and not
                // checked at runtime.
                configValue =
                    configCache["config-library-dashboard-list"]?.get("value").let { it as? List<String> }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-library-dashboard-list"]?.get("value").let { it as? List<String> }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: listOf()
    }

    fun getLimitUploadFileSize(): Double {
        var configValue: Double? = null
        if (configCache.isNotEmpty()) {
            try {
                // Gson yields JSON numbers as Double, so this cast matches a numeric entry.
                configValue =
                    configCache["config-limit-upload-filesize"]?.get("value").let { it as? Double }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-limit-upload-filesize"]?.get("value").let { it as? Double }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // The default is 10 × 1024 × 1024 = 10485760.
        return configValue ?: 10485760.0
    }

    fun getLitePackageDomain(defaultUrl: String): String {
        // defaultUrl is passed as the fallback for this lookup.
        return mSharedPrefsHelper.get("LITE_PACK_PREF_KEY_DOMAIN", defaultUrl)
    }

    fun getLoginBackend(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-backend"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-backend"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        // The default is the string "0". A numeric JSON entry arrives as Double, fails the String
        // cast, and also yields "0".
        return configValue ?: "0"
    }

    fun getLoginBackground(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-login-background"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-background"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginBottomLogoImageAlpha(): Float {
        var configValue: Float? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue = configCache["config-login-bottom-logo-image-alpha"]?.get("value").let { it as? Float }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-bottom-logo-image-alpha"]?.get("value").let { it as? Float }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: 1f
    }

    fun getLoginBottomTextAlpha(): Float {
        var configValue: Float? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-bottom-text-alpha"]?.get("value").let { it as? Float }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-bottom-text-alpha"]?.get("value").let { it as? Float }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: 1f
    }

    fun getLoginButtonColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-button-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-button-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginButtonTextColor(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                configValue =
                    configCache["config-login-button-text-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue =
                    configCache["config-login-button-text-color"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginCMURedirectURI(): String {
        var configValue: String? = null
        if (configCache.isNotEmpty()) {
            try {
                // The key read is "config-login-cmu", which differs from the method name.
                configValue = configCache["config-login-cmu"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                configValue = configCache["config-login-cmu"]?.get("value").let { it as? String }
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
        return configValue ?: ""
    }

    fun getLoginFooter(): String {
        var value: String? = null
        if (configCache.isNotEmpty()) {
            try {
                // Same lookup as the other getters, written with a direct cast instead of let; the
                // result is identical.
                value = configCache["config-login-footer"]?.get("value") as? String
            } catch (ex: Throwable) {
                Logger.error(ex)
            }
        } else {
            try {
                val config = mSharedPrefsHelper.get("config", "")
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: LinkedHashMap()
                }
                value = configCache["config-login-footer"]?.get("value") as? String
            } catch (ex: Throwable) {
                Logger.error(ex)
            }
        }
        return value ?: ""
    }
}
