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
import app.config2.SemanticColorDecrypter
import com.google.gson.Gson
import logging.Logger

/**
 * One object implements every repository interface, so all of them share this prefs helper and the
 * config cache below.
 */
class DataManager(
    private val sharedPrefsHelper: SharedPrefsHelper
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,
    ContentRepository, CourseRepository, ActivityRepository, DictRepository, EventRepository,
    LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository,
    CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository,
    FormRepository, HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository,
    MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository,
    ProgressLogRepository, SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository,
    SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository,
    LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
    AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository,
    TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository,
    GrowRepository, CsrfRepository, EquivalentRepository {

    /**
     * The stored value passes through decryptValue before use, and a null result becomes "". The
     * key is read on every access, with no caching.
     */
    val phoneNumberProfile: String
        get() = SemanticColorDecrypter.decryptValue(
            sharedPrefsHelper.get(
                "phone_number_profile",
                ""
            )
        ) ?: ""

    // Config entries by key; each entry keeps its setting under "value". Reloaded from prefs when empty.
    private var configCache: Map<String, MutableMap<String, Any?>> = LinkedHashMap()

    /**
     * This defaults to true when the key has never been written.
     */
    val onboardWelcomeIsShown: Boolean
        get() = sharedPrefsHelper.get("onboard_show_welcome_is_shown", true)

    /**
     * All the config getters below share one pattern. They use the cache if it holds any entry;
     * otherwise they parse the JSON stored under "config" into it first. They then read the
     * entry's "value" field. A missing key, a missing "value", or a value of another type (as?
     * gives null) falls back to the getter's default.
     */
    val loginMobile: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    // Once the cache is non-empty it is never reloaded here, so later writes to
                    // the stored "config" are not seen by this instance.
                    configCache["config-login-mobile"]?.get("value")
                } else {
                    // An empty stored string skips parsing and leaves the cache empty, so every
                    // access comes back here and reads prefs again until a config is stored.
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    // The type is taken from the current map's runtime class, so Gson builds a raw
                    // map. Nested objects come back as Gson's own map type, and JSON numbers come
                    // back as Double. fromJson can yield null, for example for a stored JSON null;
                    // the empty-map fallback keeps the cache non-null, and being empty, it retries
                    // on the next access.
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-mobile"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                // Malformed JSON, or an entry that is not a JSON object, throws while parsing or
                // reading. It is logged, and the getter returns its default instead of failing.
                Logger.instance.log(e)
                // This null falls through to the default after the try, the same path as a missing
                // key.
                null
            } ?: "-1"

    val loginQr: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-qr"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-qr"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val loginFormBackground: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-form-background"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-form-background"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginLogo: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-logo"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-logo"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginTextColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-text-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-text-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val loginTitle: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-login-title"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-login-title"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val logo: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-logo"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-logo"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val mobileLoginTalsazoIsEnabled: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-mobile-login-talsazo-is-enabled"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-mobile-login-talsazo-is-enabled"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val materialArticleColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-article-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-article-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialAudioColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-audio-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-audio-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val alteVioColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-document-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-document-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialFlashCardColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-flash-card-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-flash-card-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialVideoColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-video-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-video-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val materialYoutubeColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["content-material-external-video-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["content-material-external-video-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    val messengerContentIsCreateInstructorRoom: Boolean
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["messenger-content-is-create-instructor-room"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["messenger-content-is-create-instructor-room"]?.get("value")
                } as? Boolean)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: false

    val notificationColor: String
        get() =
            try {
                (if (configCache.isNotEmpty()) {
                    configCache["config-notification-color"]?.get("value")
                } else {
                    val prefConfig = sharedPrefsHelper.get("config", "")
                    if (prefConfig != "") configCache = Gson().fromJson(prefConfig, configCache.javaClass) ?: mutableMapOf()
                    configCache["config-notification-color"]?.get("value")
                } as? String)
            } catch (e: Throwable) {
                Logger.instance.log(e)
                null
            } ?: ""

    /**
     * This is read straight from prefs, not from the config map, and is "" when never stored.
     */
    val newsUpdateDateTime: String
        get() =
            sharedPrefsHelper.get("news_update_datetime", "")
}
