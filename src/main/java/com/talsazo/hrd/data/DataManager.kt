package com.talsazo.hrd.data

import app.config2.SemanticColor
import app.config2.SemanticColorDecrypter
import com.talsazo.hrd.data.remote.Services
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.ActivityRepositoryImpl
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.AnalyticRepositoryImpl
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.ArticleRepositoryImpl
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AudioRepositoryImpl
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CalendarRepositoryImpl
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CategoryRepositoryImpl
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.CheckInRepositoryImpl
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ConfigRepositoryImpl
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CourseRepositoryImpl
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.CsrfRepositoryImpl
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DocumentRepositoryImpl
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.DownloadFileRepositoryImpl
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepositoryImpl
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EquivalentRepositoryImpl
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExamRepositoryImpl
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExploreRepositoryImpl
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepositoryImpl
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FilterRepositoryImpl
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FlashCardRepositoryImpl
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.FormRepositoryImpl
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.InstructorRepositoryImpl
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.LiveRepositoryImpl
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.MessengerRepositoryImpl
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepositoryImpl
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NodeRepositoryImpl
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.NotificationRepositoryImpl
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PageRepositoryImpl
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.ProviderRepositoryImpl
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.SolvoFenRepositoryImpl
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.RequestFormRepositoryImpl
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SearchRepositoryImpl
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SubCategoryRepositoryImpl
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SuggestionRepositoryImpl
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.SurveyRepositoryImpl
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TagRepositoryImpl
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepositoryImpl
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VersionRepositoryImpl
import com.talsazo.hrd.data.repository.VideoRepository
import com.talsazo.hrd.data.repository.VideoRepositoryImpl
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.google.gson.Gson
import logging.Logger

/**
 * Each repository interface is served by its own implementation instance, all sharing the same
 * mServices. If two of these interfaces ever declare the same member, Kotlin requires an explicit
 * override here.
 */
class DataManager(
    private val mServices: Services,
    private val mSharedPrefsHelper: SharedPrefsHelper
) : AccountRepository by AccountRepositoryImpl(mServices),
    AuthRepository by AuthRepositoryImpl(mServices),
    CategoryRepository by CategoryRepositoryImpl(mServices),
    CalendarRepository by CalendarRepositoryImpl(mServices),
    ContentRepository by ContentRepositoryImpl(mServices),
    CourseRepository by CourseRepositoryImpl(mServices),
    ActivityRepository by ActivityRepositoryImpl(mServices),
    DictRepository by DictRepositoryImpl(mServices),
    EventRepository by EventRepositoryImpl(mServices),
    LearningPathRepository by LearningPathRepositoryImpl(mServices),
    LearningHistoryRepository by LearningHistoryRepositoryImpl(mServices),
    LearningPathScheduleRepository by LearningPathScheduleRepositoryImpl(mServices),
    AnalyticRepository by AnalyticRepositoryImpl(mServices),
    CheckInRepository by CheckInRepositoryImpl(mServices),
    ConfigRepository by ConfigRepositoryImpl(mServices),
    ExamRepository by ExamRepositoryImpl(mServices),
    OnBoardRepository by OnBoardRepositoryImpl(mServices),
    ExploreRepository by ExploreRepositoryImpl(mServices),
    FilterRepository by FilterRepositoryImpl(mServices),
    FormRepository by FormRepositoryImpl(mServices),
    HomeRepository by HomeRepositoryImpl(mServices),
    IdentificationRepository by IdentificationRepositoryImpl(mServices),
    InstructorRepository by InstructorRepositoryImpl(mServices),
    DownloadFileRepository by DownloadFileRepositoryImpl(mServices),
    MessengerRepository by MessengerRepositoryImpl(mServices),
    NewsUpdateRepository by NewsUpdateRepositoryImpl(mServices),
    NotificationRepository by NotificationRepositoryImpl(mServices),
    PageRepository by PageRepositoryImpl(mServices),
    ProviderRepository by ProviderRepositoryImpl(mServices),
    ProgressLogRepository by ProgressLogRepositoryImpl(mServices),
    SolvoFenRepository by SolvoFenRepositoryImpl(mServices),
    RequestFormRepository by RequestFormRepositoryImpl(mServices),
    SearchRepository by SearchRepositoryImpl(mServices),
    SubCategoryRepository by SubCategoryRepositoryImpl(mServices),
    SuggestionRepository by SuggestionRepositoryImpl(mServices),
    SurveyRepository by SurveyRepositoryImpl(mServices),
    TransactionRepository by TransactionRepositoryImpl(mServices),
    VersionRepository by VersionRepositoryImpl(mServices),
    EnrollWithApiUrlRepository by EnrollWithApiUrlRepositoryImpl(mServices),
    LiveRepository by LiveRepositoryImpl(mServices),
    LearningContentRepository by LearningContentRepositoryImpl(mServices),
    VideoRepository by VideoRepositoryImpl(mServices),
    ArticleRepository by ArticleRepositoryImpl(mServices),
    ExternalVideoRepository by ExternalVideoRepositoryImpl(mServices),
    AudioRepository by AudioRepositoryImpl(mServices),
    DocumentRepository by DocumentRepositoryImpl(mServices),
    FlashCardRepository by FlashCardRepositoryImpl(mServices),
    NodeRepository by NodeRepositoryImpl(mServices),
    TermRepository by TermRepositoryImpl(mServices),
    TeamDashboardRepository by TeamDashboardRepositoryImpl(mServices),
    PlayListRepository by PlayListRepositoryImpl(mServices),
    UGCRepository by UGCRepositoryImpl(mServices),
    TagRepository by TagRepositoryImpl(mServices),
    OMRepository by OMRepositoryImpl(mServices),
    EngagementRepository by EngagementRepositoryImpl(mServices),
    GrowRepository by GrowRepositoryImpl(mServices),
    CsrfRepository by CsrfRepositoryImpl(mServices),
    EquivalentRepository by EquivalentRepositoryImpl(mServices){

    // Only filled from the "config" preference while empty. Once it holds any entry this instance
    // never re-reads the preference, so later writes to "config" are not seen here.
    private var configCache: MutableMap<String, Map<String, Any>> = HashMap()

    // Reads the "value" field of the config entry stored under key, e.g. {"account-login-key":
    // {"value": "abc"}} gives "abc" for getConfigValue<String>("account-login-key"). Returns null
    // when the key is absent, the entry has no "value", or the value is not a T. Reified T makes
    // the as? check real at runtime, so a number stored in JSON never comes back as a String.
    private inline fun <reified T> getConfigValue(key: String): T?{
        return try {
            // read config from cache, else load it from shared preferences first
            if (configCache.isNotEmpty()){
                (configCache.get(key)?.get("value") as? T)

            }else {
                val configString = mSharedPrefsHelper.get("config", "")
                // An empty preference leaves the cache empty, so every call comes back here and
                // reads shared preferences again until a config is saved.
                if (configString != ""){
                    // The map is parsed with the cache's runtime class and no type token, so
                    // nested objects arrive as generic maps and JSON numbers as Double. Gson
                    // returns null for blank input, which falls back to an empty map.
                    configCache = Gson().fromJson(configString, configCache::class.java) ?: mutableMapOf()
                }
                (configCache.get(key)?.get("value") as? T)
            }
        }catch (e: Throwable){
            // Malformed JSON or a non-object entry ends up here. The caller gets null and the
            // cache keeps its previous contents.
            Logger.logError(e)
            null
        }
    }

    fun clearDynamicLinkUrl() {
        // Removes only this key; other saved preferences stay untouched.
        mSharedPrefsHelper.deleteSavedData("PREF_KEY_DYNAMIC_LINK_URL")
    }

    fun getAccessLogin(): Boolean {
        // False when the flag has never been saved.
        return mSharedPrefsHelper.get("access_login", false)
    }

    fun getAccessToken(): String {
        // The token is kept encrypted in preferences. When decryption yields null the caller gets
        // an empty string, so callers never see null.
        return SemanticColorDecrypter.decryptValue(mSharedPrefsHelper.get("access_token", "")) ?: ""
    }

    fun clearLitePackageBaseUrlPath() {
        // Removes only the stored domain key; other preferences stay as they are.
        mSharedPrefsHelper.deleteSavedData("LITE_PACK_PREF_KEY_DOMAIN")
    }

    // Empty string when the key is missing, not a string, or the config cannot be read.
    fun getAccountLoginKey() = getConfigValue<String>(
        "account-login-key"
    ) ?: ""

    fun getBlackColor(): String{
        // Shade 900 of the semantic GREY color, so it follows the configured palette rather than a
        // fixed hex.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY),
            ColorShade.SHADE_900)
    }

    // Empty string when unset; callers must handle "" rather than a color.
    fun getButtonCheckInColor() = getConfigValue<String>(
        "config-button-check-in-color"
    ) ?: ""

    // Same fallback as the other config colors: "" when missing or not a string.
    fun getButtonDisableColor() = getConfigValue<String>(
        "config-button-disable-color"
    ) ?: ""


}
