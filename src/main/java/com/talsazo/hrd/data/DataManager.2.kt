package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.response.success.register.Validate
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
import com.talsazo.preference.model.ConfigLoginAWSValue
import com.talsazo.preference.model.ConfigLoginCustomDataValueType
import com.talsazo.preference.model.ConfigLoginOAuthValue
import com.google.gson.Gson
import app.config2.SemanticColorDecrypter
import logging.Logger

// Reads cached remote configuration values from the in-memory config map,
// falling back to the saved config preference when the map is empty.
class DataManager(private val mSharedPrefsHelper: SharedPrefsHelper) :
    AccountRepository,
    AuthRepository,
    CategoryRepository,
    CalendarRepository,
    ContentRepository,
    CourseRepository,
    ActivityRepository,
    DictRepository,
    EventRepository,
    LearningPathRepository,
    LearningHistoryRepository,
    LearningPathScheduleRepository,
    AnalyticRepository,
    CheckInRepository,
    ConfigRepository,
    ExamRepository,
    OnBoardRepository,
    ExploreRepository,
    FilterRepository,
    FormRepository,
    HomeRepository,
    IdentificationRepository,
    InstructorRepository,
    DownloadFileRepository,
    MessengerRepository,
    NewsUpdateRepository,
    NotificationRepository,
    PageRepository,
    ProviderRepository,
    ProgressLogRepository,
    SolvoFenRepository,
    RequestFormRepository,
    SearchRepository,
    SubCategoryRepository,
    SuggestionRepository,
    SurveyRepository,
    TransactionRepository,
    VersionRepository,
    EnrollWithApiUrlRepository,
    LiveRepository,
    LearningContentRepository,
    VideoRepository,
    ArticleRepository,
    ExternalVideoRepository,
    AudioRepository,
    DocumentRepository,
    FlashCardRepository,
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

    // Config entries keyed by name, each an object whose "value" field holds the setting. The
    // first getter to run while this is empty fills it from the "config" preference. After that
    // the getters never reload it, so a newer saved config is not seen by this instance. If the
    // stored string is empty or parses to an empty map, the cache stays empty and every later call
    // reads preferences again.
    private var configCache: MutableMap<String, Map<String, Any>> = LinkedHashMap()

    // Returns "value" of "config-button-enroll-color", or "" when the key is missing, the value is
    // not a string, or the config cannot be read.
    fun getButtonEnrollColor(): String {
        return try {
            // Every getter below follows this pattern: read the cache if it is loaded, otherwise
            // load it from the "config" preference first, then look up key["value"].
            if (configCache.isNotEmpty()) {
                configCache["config-button-enroll-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    // The target type is the raw LinkedHashMap class, so Gson builds nested
                    // objects as its own map type and JSON numbers as Double. The "value" casts
                    // below only succeed against those runtime types. A stored "null" document
                    // parses to null and is replaced by an empty map.
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-enroll-color"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            // Malformed stored JSON, or an entry that is not an object, throws here. The error is
            // logged and the getter returns its default instead of propagating.
            Logger.error(e)
            null
        } ?: ""
    }

    fun getButtonFullColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-button-full-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-full-color"]?.get("value") as? String
            }

        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    fun getButtonWaitingColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-button-waiting-color"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-button-waiting-color"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Reads the "csrftoken" preference and passes it through SemanticColorDecrypter.decryptValue.
    // A null result becomes "". This value is not held in configCache.
    fun getCSRFToken(): String {
        val preferencesMap = SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get("csrftoken", ""))
        return preferencesMap ?: ""
    }

    // Returns "value" of "chatbot-mobile-url", or "" when it is absent or not a string.
    @Suppress("UNCHECKED_CAST")
    fun getChatbotMobileUrl(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["chatbot-mobile-url"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["chatbot-mobile-url"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Unlike the other string getters, this one falls back to "disable" rather than "" when
    // "grow-competency-package" is absent or unreadable.
    fun getCompetencyValue(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["grow-competency-package"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["grow-competency-package"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: "disable"
    }

    // Reads "config-account-condition-password" as an untyped map and binds it to Validate.
    fun getConfigAccountConditionPassword(): Validate {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-account-condition-password"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-account-condition-password"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        // Round-trips the map through JSON so Gson can bind it to Validate's fields. Numbers
        // arrive as Double, e.g. 8 is written back as 8.0 before binding. A missing or non-object
        // value serializes as "{}", which yields a Validate with that class's own field defaults.
        // The ?: Validate() only covers a null parse result.
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), Validate::class.java) ?: Validate()
    }

    // Same as the password variant, reading "config-account-condition-username".
    fun getConfigAccountConditionUsername(): Validate {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-account-condition-username"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-account-condition-username"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), Validate::class.java) ?: Validate()
    }

    // Returns false unless the value is a JSON boolean true. A string "true" also gives false,
    // because as? Boolean does not convert it.
    fun getConfigExploreisEnable(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-explore-is-enable"]?.get("value") as? Boolean
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-explore-is-enable"]?.get("value") as? Boolean
            }
        } catch (e: Throwable) {
            Logger.error(e)

            null
        } ?: false
    }

    // Falls back to a default ConfigLoginAWSValue() whenever "config-login-aws" is absent,
    // unreadable, or not already an instance of that type.
    fun getConfigLoginAWS(): ConfigLoginAWSValue {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-aws"]?.get("value") as? ConfigLoginAWSValue
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-aws"]?.get("value") as? ConfigLoginAWSValue
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ConfigLoginAWSValue()
    }

    // Reads "config-login-custom-data" and binds it to ConfigLoginCustomDataValueType.
    fun getConfigLoginCustomData(): ConfigLoginCustomDataValueType {
        val map = try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-custom-data"]?.get("value") as? Map<*, *>
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-custom-data"]?.get("value") as? Map<*, *>
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        // Uses the same JSON round-trip as the Validate getters. An absent value binds "{}" to a
        // ConfigLoginCustomDataValueType with its default fields.
        return Gson().fromJson(Gson().toJson(map ?: emptyMap<String, Any>()), ConfigLoginCustomDataValueType::class.java) ?: ConfigLoginCustomDataValueType()
    }

    // Returns "value" of "config-login-layout", or "" when it is absent or not a string.
    fun getConfigLoginLayout(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-layout"]?.get("value") as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-layout"]?.get("value") as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // Returns "value" of "config-login-local-button-text-color", or "" when it is absent or not a
    // string.
    fun getConfigLoginLocalButtonTextColor(): String {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-login-local-button-text-color"]?.get("value")  as? String
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-login-local-button-text-color"]?.get("value")  as? String
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ""
    }

    // The key read is "config-redirect-oauth", not a "config-login-…" name. A default
    // ConfigLoginOAuthValue() is returned when the value is absent, unreadable, or not that type.
    fun getConfigLoginOAuth(): ConfigLoginOAuthValue {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-redirect-oauth"]?.get("value") as? ConfigLoginOAuthValue
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["config-redirect-oauth"]?.get("value") as? ConfigLoginOAuthValue
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: ConfigLoginOAuthValue()
    }

    // Returns false unless "certificate-coniclex-is-enabled" holds a JSON boolean true.
    fun getTalsazoXCertificateIsEnabled(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["certificate-coniclex-is-enabled"]?.get("value") as? Boolean
            } else {
                val configString = mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }

                configCache["certificate-coniclex-is-enabled"]?.get("value") as? Boolean
            }
        } catch (e: Throwable) {
            Logger.error(e)
            null
        } ?: false
    }

}
