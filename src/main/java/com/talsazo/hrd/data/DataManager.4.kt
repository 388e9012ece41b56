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
import app.config2.SemanticColorDecrypter
import logging.Logger

/**
 * One object behind every repository interface listed here, so a single instance serves all of
 * them. The flag and colour getters below read the stored "config" JSON from mSharedPrefsHelper
 * and keep it in configCache.
 */
class DataManager(private val mSharedPrefsHelper: SharedPrefsHelper) : AccountRepository,
    AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository,
    ActivityRepository, DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository,
    LearningPathScheduleRepository, AnalyticRepository, CheckInRepository, ConfigRepository,
    ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository, FormRepository,
    HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository,
    MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository,
    ProviderRepository, ProgressLogRepository, SolvoFenRepository, RequestFormRepository,
    SearchRepository, SubCategoryRepository, SuggestionRepository, SurveyRepository,
    TransactionRepository, VersionRepository, EnrollWithApiUrlRepository, LiveRepository,
    LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
    AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository,
    TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository,
    EngagementRepository, GrowRepository, CsrfRepository, EquivalentRepository {

    /**
     * Holds the parsed "config" JSON as key to object, each object carrying its setting under
     * "value". It is filled on the first successful read and never refreshed, so a "config"
     * written to prefs later is not seen while the cache is non-empty. An empty map means not
     * loaded, so a stored "{}" or a missing config makes every lookup read prefs again.
     */
    private var configCache: MutableMap<String, Map<String, Any?>> = mutableMapOf()

    /**
     * Returns an empty string when no token has been stored.
     */
    fun getFCMToken() = mSharedPrefsHelper.get("fcmtoken", "")

    /**
     * The stored "firstname" is passed through SemanticColorDecrypter.decryptSemanticColor before
     * use; a null result becomes an empty string.
     */
    fun getFirstName() = SemanticColorDecrypter.decryptSemanticColor(mSharedPrefsHelper.get("firstname", "")) ?: ""

    /**
     * Defaults to false when "is-creator" was never stored.
     */
    fun getIsCreator(): Boolean = mSharedPrefsHelper.get("is-creator", false)

    /**
     * Every config getter below follows this pattern: use the cache when filled, otherwise parse
     * prefs, then read the key's "value". With config {"gamification-is-enabled":{"value":true}}
     * this returns true. With {"value":"true"} or {"value":1} it returns false, because Gson
     * yields a String or a Double there and the as? Boolean cast fails.
     */
    fun getGamificationIsEnable(): Boolean {
        return try {
            configCache.let {
                // A filled cache answers directly, and a key missing from it gives the default
                // without reading prefs again.
                if (it.isNotEmpty()) {
                    it["gamification-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    // An empty stored string skips parsing, which leaves the cache empty and the
                    // result false.
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            // configCache::class.java is the runtime map class, so Gson builds
                            // untyped nested maps, with JSON booleans as Boolean and numbers as
                            // Double. A JSON null parses to null and is replaced by an empty map.
                            // Malformed JSON throws here before the assignment, so the cache stays
                            // empty and the next call parses again.
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["gamification-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure is logged and read as disabled instead of reaching the caller. This
            // includes an entry that is not a JSON object and so cannot be used as a Map.
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Same lookup for "event-is-enabled"; false when it is absent, not a boolean, or the config
     * cannot be read.
     */
    fun getEventIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["event-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["event-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Read separately from "event-is-enabled"; this getter does not consult that flag.
     */
    fun getEventProgramIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["event-program-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["event-program-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Read on its own; the other "iden-" getters do not depend on this flag being true.
     */
    fun getIdentificationIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["iden-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * False unless "iden-orig-image-login-is-enabled" holds a JSON boolean true.
     */
    fun getIdentificationStoreImageLoginIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-orig-image-login-is-enabled"]?.get("value") as? Boolean) ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-orig-image-login-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Falls back to "#FFFFFF" when the key is absent, not a string, or the config cannot be read.
     * The string is returned as stored, with no check that it is a colour.
     */
    val headerBackgroundColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-background-color"]?.get("value") as? String) ?: "#FFFFFF"
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-background-color"]?.get("value") as? String) ?: "#FFFFFF"
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                "#FFFFFF"
            }
        }

    /**
     * Falls back to "#202428" under the same conditions as headerBackgroundColor.
     */
    val headerTextColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-text-color"]?.get("value") as? String)
                            ?: "#202428"
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-text-color"]?.get("value") as? String)
                                ?: "#202428"
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                "#202428"
            }
        }

    /**
     * Unlike the other header colours this falls back to an empty string, so callers must supply
     * their own colour when it is empty.
     */
    val headerTitleTextColor: String
        get() {
            return try {
                configCache.let {
                    if (it.isNotEmpty()) {
                        (it["config-header-title-color"]?.get("value") as? String) ?: ""
                    } else {
                        mSharedPrefsHelper.get("config", "").also { value ->
                            if (value != "") {
                                configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                            }
                        }.run {
                            (configCache["config-header-title-color"]?.get("value") as? String) ?: ""
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }

    /**
     * Also falls back to an empty string when "config-information-color" is missing or not a
     * string.
     */
    fun getInformationColor(): String {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["config-information-color"]?.get("value") as? String ?: ""
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["config-information-color"]?.get("value") as? String) ?: ""
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            ""
        }
    }

    fun getInstructorIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    it["instructor-is-enabled"]?.get("value") as? Boolean ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["instructor-is-enabled"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessFaceLocationIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-face-location-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-face-location-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessFaceNumberIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-face-number-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-face-number-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationLivenessObjectDetectIsEnable(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-liveness-object-detect-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-liveness-object-detect-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * The "value" here is read as a Boolean, so anything other than a JSON boolean gives false.
     */
    fun getIdentificationTypePhotoDisplay(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-type-photo-display"]?.get("value") as? Boolean) ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-type-photo-display"]?.get("value") as? Boolean) ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    fun getIdentificationValidatePhotoIdCardIsEnabled(): Boolean {
        return try {
            configCache.let {
                if (it.isNotEmpty()) {
                    (it["iden-validate-photo-id-card-is-enabled"]?.get("value") as? Boolean)
                        ?: false
                } else {
                    mSharedPrefsHelper.get("config", "").also { value ->
                        if (value != "") {
                            configCache = Gson().fromJson(value, configCache::class.java) ?: mutableMapOf()
                        }
                    }.run {
                        (configCache["iden-validate-photo-id-card-is-enabled"]?.get("value") as? Boolean)
                            ?: false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            false
        }
    }

    /**
     * Empty string when no "image_profile" has been stored.
     */
    fun getImageProfile(): String {
        return mSharedPrefsHelper.get("image_profile", "")
    }
}
