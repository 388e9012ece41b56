package com.talsazo.hrd.data

import app.config2.SemanticColor
import app.config2.SemanticColorDecrypter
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
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.preference.model.ConfigLoginOAuthValue
import com.google.gson.Gson
import logging.Logger

/**
 * One object serves every repository interface listed. The config getters below share one lazily
 * filled cache of the stored "config" JSON.
 */
class DataManager(
    private val mSharedPrefsHelper: SharedPrefsHelper
) :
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

    // Parsed config entries by key; reloaded from shared preferences while empty
    private var configCache: MutableMap<String, MutableMap<String, Any>> = mutableMapOf()

    /* CONFIG */
    override fun getPrimaryColor(): String {
        // An empty cache means "not loaded yet". Once any getter fills it, these getters read only
        // the cache and never see later changes to the stored "config". A stored "{}" leaves the
        // cache empty, so every call parses again.
        return if (configCache.isNotEmpty()) {
            try {
                // The value sits under an inner "value" key. A missing entry, a missing "value" or
                // a non-String value all yield "". For example,
                // {"config-primary-color":{"value":5}} gives "" because Gson reads 5 as the Double
                // 5.0.
                configCache["config-primary-color"]?.get("value") as? String ?: ""
            } catch (e: Throwable) {
                // Any failure is logged and the caller gets the default, so a bad config never
                // reaches the UI as an exception.
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                // An empty string means nothing is stored. The cache then stays empty and the
                // default below is returned.
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    // This replaces the whole map rather than merging into it. Gson returns null
                    // for a JSON "null" literal, which becomes an empty map so the cache is never
                    // null. Nested objects come back untyped: JSON strings as String, booleans as
                    // Boolean, numbers as Double.
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                configCache["config-primary-color"]?.get("value") as? String ?: ""
            } catch (e: Throwable) {
                // If parsing threw, the cache was not assigned and is still empty, so the next
                // call retries the parse.
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProfilePayload(): String {
        // A stored value that decryptValue cannot handle yields null, which is returned as "". An
        // unset "payload" is passed in as "".
        return SemanticColorDecrypter.decryptValue(mSharedPrefsHelper["payload", ""]) ?: ""
    }

    override fun getProgressCanceledColor(): String {
        // Canceled uses GREY at SHADE_900. Expired and rejected both use GREY at SHADE_500 and so
        // render the same.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900);
    }

    // These shaded colors come from getSemanticColor, not from config keys, so they do not go
    // through configCache.
    override fun getProgressCompletedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700);
    }

    override fun getProgressExpiredColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500);
    }

    override fun getProgressFailedColor(): String {
        // Same load-then-read pattern as getPrimaryColor, with "" as the default.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-failed-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-failed-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProgressInProgressColor(): String {
        // In-progress is the YELLOW base at SHADE_500.
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500);
    }

    override fun getProgressNotStartColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-not-start-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-not-start-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProgressReSubmitColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-re-submit-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-re-submit-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProgressRejectedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500);
    }

    override fun getProgressVerifyingColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500);
    }

    override fun getProgressWaitingApproveColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-approve-color"]?.get("value") as? String
                    ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-approve-color"]?.get("value") as? String
                    ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProgressWaitingFormColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-form-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-form-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    override fun getProgressWaitingListColor(): String {
        // Same pattern as above. "" is returned when the key is absent.
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-progress-waiting-list-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-progress-waiting-list-color"]?.get("value") as? String ?: "")
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ""
            }
        }
    }

    // Only a JSON boolean counts. A string "true" or the number 1 fails the Boolean cast and gives
    // false, as does a missing key or missing config.
    override fun getProviderIsEnabled(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["provider-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["provider-is-enabled"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Read straight from preferences on every call, without the cache. Returns "" when unset.
    override fun getPublicKey(): String {
        return mSharedPrefsHelper["public_key", ""]
    }

    // Red is the RED base at SHADE_500.
    override fun getRedColor(): String {
        return ColorShades.instance.getShadedHex(getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500);
    }

    // Any value that is not already a ConfigLoginOAuthValue, including a missing key, falls back
    // to a default-constructed instance. Callers never get null.
    override fun getRegisterRedirect(): ConfigLoginOAuthValue {
        return if (configCache.isNotEmpty()) {
            try {
                configCache["config-register-redirect"]?.get("value") as? ConfigLoginOAuthValue
                    ?: ConfigLoginOAuthValue()
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ConfigLoginOAuthValue()
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                configCache["config-register-redirect"]?.get("value") as? ConfigLoginOAuthValue
                    ?: ConfigLoginOAuthValue()
            } catch (e: Throwable) {
                Logger.instance.error(e)
                ConfigLoginOAuthValue()
            }
        }
    }

    // Feature flags default to false, so a missing or unreadable config leaves the fee field
    // turned off.
    override fun getRequestFormLearnerAccommodationFeeIsEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-accommodation-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-accommodation-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default as the accommodation fee flag.
    override fun getRequestFormLearnerAllowanceFeeEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-allowance-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-allowance-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default as the accommodation fee flag.
    override fun getRequestFormLearnerApparelFeeEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["request-form-learner-apparel-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                val config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["request-form-learner-apparel-fee-enable"]?.get("value") as? Boolean
                    ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Defaults to false when the config is absent, unparseable or lacks this key. Callers
    // therefore see "not enabled" until a config with a JSON boolean true is stored.
    override fun getRootDetect(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-android-root-detected"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                var config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-android-root-detected"]?.get("value") as? Boolean ?: false)

            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

    // Same false default. The QR scan option stays off until the config holds a JSON boolean true.
    override fun getScanQrIsEnable(): Boolean {
        return if (configCache.isNotEmpty()) {
            try {
                (configCache["config-scan-qr-is-enable"]?.get("value") as? Boolean ?: false)
            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        } else {
            try {
                var config = mSharedPrefsHelper["config", ""]
                if (config != "") {
                    configCache = Gson().fromJson(config, configCache::class.java) ?: mutableMapOf()
                }
                (configCache["config-scan-qr-is-enable"]?.get("value") as? Boolean ?: false)

            } catch (e: Throwable) {
                Logger.instance.error(e)
                false
            }
        }
    }

}
