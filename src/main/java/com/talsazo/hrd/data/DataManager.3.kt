package com.talsazo.hrd.data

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
import com.google.gson.reflect.TypeToken
import app.config2.SemanticColorDecrypter
import logging.Logger

// Reads colour settings, flags and dictionary and dashboard values from the cached config map
// or from shared preferences.
class DataManager(private val mSharedPrefsHelper: SharedPrefsHelper) : AccountRepository,
    AuthRepository, CategoryRepository, CalendarRepository, ContentRepository,
    CourseRepository, ActivityRepository, DictRepository, EventRepository, LearningPathRepository,
    LearningHistoryRepository, LearningPathScheduleRepository,
    AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository,
    ExploreRepository,
    FilterRepository, FormRepository, HomeRepository, IdentificationRepository,
    InstructorRepository, DownloadFileRepository, MessengerRepository, NewsUpdateRepository,
    NotificationRepository, PageRepository, ProviderRepository, ProgressLogRepository,
    SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository, SuggestionRepository,
    SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository,
    LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository, FlashCardRepository,
    NodeRepository,
    TermRepository,
    TeamDashboardRepository,
    PlayListRepository,
    UGCRepository,
    TagRepository,
    OMRepository,
    EngagementRepository,
    GrowRepository,
    CsrfRepository,
    EquivalentRepository
{
    // Filled lazily by the first getter that finds it empty. Once it holds any entry it is never
    // reloaded here, so later writes to the "config" preference are not seen by this instance. If
    // the preference is missing, blank or parses to an empty map, every getter re-reads and
    // re-parses it.
    private var configCache : MutableMap<String, MutableMap<String, Any>> = mutableMapOf()
    fun getCurrentProfileLanguage() : String {
        // Falls back to "en" when no language has been stored.
        return mSharedPrefsHelper.get("default_language", "en")
    }

    // The stored value is passed through decryptValue before use; a null result becomes an empty
    // string.
    fun getEmailProfile() : String = SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get(
        "email_profile",""))?:""

    // Super admins always get the keyword back untranslated. For everyone else the "dict"
    // preference is parsed again on every call. An unset preference or a missing key returns the
    // keyword itself. Values are stringified, so a numeric entry 5 comes back as "5.0".
    fun getDict(keyword: String) : String {
        if(!getSuperAdmin()){
            val array = Gson().fromJson(mSharedPrefsHelper.get("dict",""),Map::class.java)
            return array?.get(keyword)?.toString() ?: keyword
        }
        return keyword
    }

    // Returns "" when no link has been stored.
    fun getDynamicLinkUrl() : String {
        return mSharedPrefsHelper.get("PREF_KEY_DYNAMIC_LINK_URL", "")
    }

    // Defaults to true when the key is missing, has no "value", or holds something other than a
    // JSON boolean. For example, the string "false" still yields true.
    fun getEnableScreenCapture(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                // With no safe call before let, this branch returns even when the key or "value"
                // is absent, giving true through the elvis. The else branch reaches the same
                // result through the final return.
                configCache["config-enable-screen-capture"]?.get("value")
                    .let {result ->
                        return (result as? Boolean
                            ?: true)
                    }
            } catch (ex: Throwable) {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                // Gson returns null for empty input; the blank check skips parsing, and the elvis
                // covers any other null result.
                if (rawCache != "") {
                    // Passing the runtime class (a LinkedHashMap) instead of a TypeToken gives
                    // Gson no value type. Nested objects come back as Gson's own map type, JSON
                    // numbers as Double and booleans as Boolean. A top-level entry that is not a
                    // JSON object fails the map cast on lookup and is caught below. Malformed JSON
                    // throws, is logged and leaves the cache empty, so the next call tries again.
                    configCache = Gson().fromJson(rawCache, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-enable-screen-capture"]?.get("value")?.let { result ->
                    return (result as? Boolean?) ?: true
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return true
    }

    // Unlike the screen-capture flag, this one defaults to false when missing or not a boolean.
    fun getEnableUserDashboard(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                configCache["config-enable-user-dashboard"]?.get("value")?.let {
                    return (it as? Boolean ?: false)
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                configCache["config-enable-user-dashboard"]?.get("value")?.let {
                    return (it as? Boolean ?: false)
                }
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    // Returns the stored string without checking its format. "" covers an unset key, a non-string
    // value and a failed parse alike. The other content colour getters below follow the same
    // pattern with their own key.
    fun getContentActivityColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-activity-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-activity-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentCourseColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-course-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-course-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentEventColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-event-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-event-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentExamColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-exam-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-exam-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentLearningPathColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-learning-path-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-learning-path-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentLiveColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-live-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-live-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentOnboardColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-onboard-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-onboard-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getVelraLioColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-program-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-program-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentSolvoFenColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-public-learning-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-public-learning-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    fun getContentSurveyColor() : String {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-survey-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-survey-color"]?.get("value") as? String ?: "")
            } catch (ex : Throwable)  {
                Logger.logError(ex)
            }
        }
        return ""
    }

    // As with the other boolean flags below, a missing key, a missing "value" or a non-boolean
    // value gives false. A JSON string "true" also gives false.
    fun getDynamicCardIsEnable() : Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["config-dynamic-card-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["config-dynamic-card-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getContentRequestIsEnabled() : Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["content-request-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["content-request-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getCoursePriceInfoIsEnable(): Boolean {
        if(configCache.isNotEmpty()) {
            try {
                return (configCache["config-price-info-course-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (t : Throwable) {
                Logger.logError(t)
            }
        } else {
            try {
                val rawCache = mSharedPrefsHelper.get("config","")
                if(rawCache!="") configCache = Gson().fromJson(
                    rawCache,
                    configCache.javaClass
                ) ?: mutableMapOf()
                return (configCache["config-price-info-course-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (t: Throwable) {
                Logger.logError(t)
            }
        }
        return false
    }

    fun getDashboardPriority(): List<String>? {
        // The TypeToken keeps the String element type, which a plain List class would lose.
        // Returns null when the preference is unset. Unlike the config getters, a parse error is
        // not caught here and reaches the caller.
        val jsonType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(mSharedPrefsHelper.get("PREF_KEY_DASHBOARD_PRIORITY",""),jsonType)
    }

}
