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
import logging.Logger

/**
 * One object implements every repository interface, so this single instance can be handed out
 * wherever any of those interfaces is needed.
 */
class DataManager(
    sharedPrefsHelper: SharedPrefsHelper,
) : AccountRepository,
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
    EquivalentRepository {
    private val mSharedPrefsHelper: SharedPrefsHelper = sharedPrefsHelper

    // Config entries by key; each entry keeps its setting under "value".
    // Loaded lazily from the "config" preference when empty.
    private var configCache: MutableMap<String, MutableMap<String, Any>> = mutableMapOf()

    /**
     * Every config getter follows the same steps. It answers from configCache when the cache holds
     * any entry; otherwise it parses the "config" preference into the cache and then looks the key
     * up. Once the cache is non-empty, these getters never read the preference again, so a later
     * write to "config" is not seen by this instance.
     */
    fun getIsEnableRegister(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                // The cast is "as?", so it never throws. A missing key, a missing "value" or a
                // value of another JSON type (for example the string "true") yields null and falls
                // back to false.
                configCache["config-is-enable-register"]?.get("value") as? Boolean
                    ?: false
            } else {
                // Reached whenever the cache is empty. That includes a stored config that parsed
                // to an empty object, in which case the preference is read and parsed again on
                // every call.
                val configString =
                    mSharedPrefsHelper.get("config", "")
                // An empty preference leaves the cache empty, so the lookup below returns the
                // default.
                if (configString != "") {
                    val gson = Gson()
                    // configCache.javaClass is a raw map class, so Gson builds nested objects as
                    // generic maps and JSON numbers as Double. Only JSON true/false come back as
                    // Boolean. A blank (whitespace-only) string makes fromJson return null, which
                    // is replaced by an empty map.
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-register"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            // Malformed JSON lands here and so does any other Throwable. The cache keeps its
            // previous (empty) state, so the next call tries to parse again, and this call returns
            // the default.
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Defaults to true, unlike the feature flags. The option stays on unless the config holds an
     * explicit false under "value", and the catch also returns true.
     */
    fun getIsForgotPassword(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["is-forgot-password"]?.get("value") as? Boolean ?: true
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["is-forgot-password"]?.get("value") as? Boolean ?: true
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            true
        }
    }

    /**
     * Same rule as getIsForgotPassword: an absent, non-Boolean or unparsable config gives true.
     */
    fun getIsResetPassWord(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["is-reset-password"]?.get("value") as? Boolean ?: true
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["is-reset-password"]?.get("value") as? Boolean ?: true
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            true
        }
    }

    /**
     * Off unless the config holds an explicit JSON true for this key.
     */
    fun getIsEnableGoogleAuthentication(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-is-enable-google-authentication"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-google-authentication"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true for this key.
     */
    fun getIsEnableFacebookAuthentication(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["config-is-enable-facebook-authentication"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["config-is-enable-facebook-authentication"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Reads its own "team_dashboard_profile" boolean preference instead of configCache, with no
     * try/catch. Returns false when that preference was never written.
     */
    fun getIsShowTeamDashBoard(): Boolean {
        val configString =
            mSharedPrefsHelper.get("team_dashboard_profile", false)
        return configString
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getIsQuestChallengeCriteria(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["quest-challenge-criteria-is-enabled"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["quest-challenge-criteria-is-enabled"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getIsQuestBadge(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["quest-badge-is-enabled"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["quest-badge-is-enabled"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Off unless the config holds an explicit JSON true; a parse failure also gives false.
     */
    fun getKMSIsEnable(): Boolean {
        return try {
            if (configCache.isNotEmpty()) {
                configCache["kms-is-enable"]?.get("value") as? Boolean
                    ?: false
            } else {
                val configString =
                    mSharedPrefsHelper.get("config", "")
                if (configString != "") {
                    val gson = Gson()
                    configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                }
                configCache["kms-is-enable"]?.get("value") as? Boolean
                    ?: false
            }
        } catch (e: Throwable) {
            Logger.instance.logError(e)
            false
        }
    }

    /**
     * Returns "" when the key is missing, its value is not a JSON string, or parsing fails.
     * Callers must handle an empty color before using it.
     */
    val labelAssignedColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-assigned-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-assigned-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the new-item label key.
     */
    val labelNewColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-new-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-new-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the full label key.
     */
    val labelFullColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-full-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-full-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the enrolled label key.
     */
    val labelEnrolledColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-enrolled-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-enrolled-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the ended label key.
     */
    val labelEndedColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-ended-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-ended-color"]?.get("value") as? String ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the end-to-enroll label key.
     */
    val labelEndToEnrollColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-end-to-enroll-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-end-to-enroll-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }

    /**
     * Same lookup and "" fallback as labelAssignedColor, for the canceled label key.
     */
    val labelCanceledColor: String
        get() {
            return try {
                if (configCache.isNotEmpty()) {
                    configCache["config-label-canceled-color"]?.get("value") as? String
                        ?: ""
                } else {
                    val configString =
                        mSharedPrefsHelper.get("config", "")
                    if (configString != "") {
                        val gson = Gson()
                        configCache = gson.fromJson(configString, configCache.javaClass) ?: mutableMapOf()
                    }
                    configCache["config-label-canceled-color"]?.get("value") as? String
                        ?: ""
                }
            } catch (e: Throwable) {
                Logger.instance.logError(e)
                ""
            }
        }
}
