/*
 * Declares the settings contract the app reads: remote-config colours, feature switches and login
 * layout values, plus the signed-in user's stored values and the setters that write them. An
 * implementation supplies only the abstract methods. Every default method does one of three
 * things: it forwards to one of them, directly or through another default; it returns a constant;
 * or it derives a value, as isDarkMode, getDisplayName, suggestionStatus and getUserType do. Most
 * defaults are plain aliases, so several screen-facing names read one stored value, and changing
 * that value's source changes all of them. The interface keeps no state; every read and write
 * passes through the implementing store.
 */
package app.config2;

import android.graphics.Color;
import java.util.List;

/**
 * The app's settings: the remote config (colours, feature switches) and the signed-in user's
 * stored values, read through AppConfigStore. The first block is what the store implements;
 * the defaults below are the other names the screens read the same values by.
 */
public interface Preferences {

    // ── Remote config: colours ────────────────────────────────────────────────
    String getPrimaryColor();
    /**
     * The colour getters return strings exactly as the store holds them, and nothing here checks
     * their format except isDarkMode, which parses only getPrimaryColor.
     */
    String getSecondaryColor();
    String getSuccessTextColor();
    String getMutedTextColor();
    String getSubtleColor();
    String getHeaderBackgroundColor();
    String getHeaderTitleColor();
    String getHeaderTextColor();
    String getLoginButtonColor();
    String getLoginButtonTextColor();
    String getLoginTextColor();
    String getLabelOngoingColor();
    String getLabelCanceledColor();
    String getLabelFullColor();
    String getLabelEnrolledColor();
    String getLabelUpcomingColor();
    String getLabelEndedColor();
    String getLabelNewColor();
    String getLabelOpenToEnrollColor();
    String getLabelEndToEnrollColor();
    String getLabelAssignedColor();
    String getProgressWaitingFormColor();
    String getProgressWaitingListColor();
    String getProgressWaitingApproveColor();
    String getButtonDisableColor();
    String getButtonWaitingColor();
    String getSurveyColor();
    String getActivityColor();
    String getCourseColor();
    String getLiveColor();
    String getExamColor();
    String getEventColor();
    String getMaterialArticleColor();
    String getMaterialVideoColor();
    String getMaterialAudioColor();
    /**
     * getAlteVioColor is the colour that documentLabel and pdfKey return in the content type group
     * below.
     */
    String getAlteVioColor();
    /**
     * getMaterialExternalVideoColor backs both youtubeKey and defaultLabel below.
     */
    String getMaterialExternalVideoColor();
    String getMaterialFlashCardColor();
    String getLearningPathColor();
    String getOnboardColor();
    /** The configured colour of a semantic role (GREY is fixed). */
    String colorOf(SemanticColor semanticColor);

    // ── Remote config: other values ───────────────────────────────────────────
    String getGrowCompetencyPackage();
    /**
     * getLogo is also exposed as getLogoUrl, and getLoginTitle as getBannerText.
     */
    String getLoginLayout();
    String getLogo();
    String getLoginTitle();
    /**
     * Both alpha floats pass unchanged through getCreditAlpha and getImageAlpha, with no clamping
     * to a 0 to 1 range here.
     */
    float getLoginBottomTextAlpha();
    float getLoginBottomLogoImageAlpha();
    String getSurveyQuestionLabelCondition();
    /**
     * getFeatures returns this list with no copy made in this interface.
     */
    List<String> getLibraryDashboardList();
    /**
     * recommendedDays passes this int through unchanged, with no default or lower bound applied
     * here.
     */
    int getRequestFormProcessDuration();
    /**
     * Each switch below is read directly or through aliases further down; for example
     * isGamificationEnabled backs both isPointEnabled and isPlaygroundEnabled, so one value turns
     * both on or off together.
     */
    boolean isIdenEnabled();
    boolean isIdenOrigImageLoginEnabled();
    boolean isIdenTypePhotoDisplay();
    boolean isHomeMenuLearningPlaylist();
    boolean isHomeMenuObviLin();
    boolean isHomeMenuLearningPath();
    boolean isHomeMenuCourse();
    boolean isHomeMenuCategory();
    boolean isHomeMenuLive();
    boolean isHomeMenuCourseConiclex();
    boolean isHomeMenuSolvoFen();
    boolean isHomeMenuProvider();
    boolean isHomeMenuEventProgram();
    boolean isGamificationEnabled();
    boolean isCommoChatDisplayEnabled();
    boolean isCommoDirectoryDisplayEnabled();
    boolean isCommoChatPackageCreateNewRoom();
    /**
     * isDarkTheme returns this switch and looks at no colour, unlike isDarkMode.
     */
    boolean isExploreEnabled();
    /**
     * isReviewer, isReviewMode and isReviewingEnabled all return this remote-config switch, not a
     * stored per-user value.
     */
    boolean isAssessCompetencyEnabled();
    boolean isCertificateConiclexEnabled();
    boolean isQuestChallengeCriteriaEnabled();
    boolean isGrowEquivalentVersion4();
    /**
     * getKmsEnable returns a boolean despite its get prefix; isKmsEnabled returns it unchanged.
     */
    boolean getKmsEnable();
    boolean isRequestMaterialEnabled();
    /**
     * When this is false, suggestionStatus reports "disable" whatever the competency package is.
     */
    boolean isSuggestEnabled();
    boolean isPlaylistEnabled();
    boolean isHistoryEnabled();
    boolean canContinueScanning();

    // ── Stored user values ────────────────────────────────────────────────────
    boolean isGifSetting();
    boolean isStickerSetting();
    String getDefaultLanguage();
    /**
     * isAdminApp, isAdmin and getUserType all derive from isUserAdmin, so those three change
     * together.
     */
    boolean isUserAdmin();
    /**
     * Nine aliases below, userId through getInstId, return this value unchanged, so for a given
     * user every one of those ids is the same number.
     */
    int getUserId();
    String getFirstname();
    String getLastname();
    String getNewsUpdateDatetime();
    /**
     * setAuthToken and setAccessToken write the access token, while the refresh token has only
     * setRefreshToken.
     */
    String getAccessToken();
    String getRefreshToken();
    String getCsrfToken();
    String getSession();
    /**
     * getApiUrl and getBaseUrl return this domain, so after clearLiteDomain they read whatever the
     * store then holds.
     */
    String getLiteDomain();
    String getPositionProfile();
    boolean isTeamDashboardProfile();
    /**
     * isMyMaterialEnabled follows this stored flag rather than any remote-config switch.
     */
    boolean isCreator();
    /** False before login and after logout. */
    boolean isLoggedIn();

    /**
     * Each setter writes one stored value, and the write aliases in the Writes and chat preview
     * groups forward here with the argument unchanged.
     */
    void setAccessLogin(boolean value);
    void setAccessToken(String value);
    void setRefreshToken(String value);
    void setEmailProfile(String value);
    void setFirstname(String value);
    void setLastname(String value);
    void setPhoneNumberProfile(String value);
    void setImageProfile(String value);
    void setCreator(boolean value);
    void setStickerSetting(boolean value);
    void setGifSetting(boolean value);
    /**
     * setDict and setLanguageList take JSON text; saveDict and saveLanguageList forward it without
     * parsing, so malformed JSON is not caught in this interface.
     */
    void setDict(String json);
    void setDefaultLanguage(String value);
    void setLanguageList(String value);
    void setNewsUpdateDatetime(String value);
    void clearLiteDomain();
    /** Drops every stored value (logout). */
    void clearSession();

    // ── The same values under the names the screens use ───────────────────────

    default String primaryColor() { return getPrimaryColor(); }
    default String getPrimaryColorHex() { return getPrimaryColor(); }
    default String primaryColorHex() { return getPrimaryColor(); }
    default String getThemeColor() { return getPrimaryColor(); }
    default String themeColor() { return getPrimaryColor(); }
    default String getThemeColorHex() { return getPrimaryColor(); }
    default String themeColorHex() { return getPrimaryColor(); }
    default String getAppColor() { return getPrimaryColor(); }
    default String getMainColor() { return getPrimaryColor(); }
    default String getBaseColorHex() { return getPrimaryColor(); }
    /**
     * This no-argument getColorHex is the primary colour, while the overload below that takes a
     * SemanticColor goes through colorOf; the argument list decides the meaning.
     */
    default String getColorHex() { return getPrimaryColor(); }
    default String getThemeConfig() { return getPrimaryColor(); }
    default String getIconColor() { return getPrimaryColor(); }
    default String getIconTintHex() { return getPrimaryColor(); }
    default String getMenuIconColor() { return getPrimaryColor(); }
    default String getSelectedColor() { return getPrimaryColor(); }
    default String getSelectedIconColor() { return getPrimaryColor(); }
    default String getIndicatorColor() { return getPrimaryColor(); }
    default String getAddButtonColor() { return getPrimaryColor(); }
    default String getButtonColor() { return getPrimaryColor(); }
    default String buttonColor() { return getPrimaryColor(); }
    /**
     * The four accent names, with or without Hex, all return getSecondaryColor.
     */
    default String getAccentColor() { return getSecondaryColor(); }
    default String accentColor() { return getSecondaryColor(); }
    default String getAccentColorHex() { return getSecondaryColor(); }
    default String accentColorHex() { return getSecondaryColor(); }
    /** Text and icons drawn on the primary colour. */
    default String getOnPrimaryColor() { return "#FFFFFF"; }

    /**
     * These seven return colorOf for the given role; semanticKey also returns the configured
     * colour, not the config key that getConfigKey on the enum gives.
     */
    default String getColor(SemanticColor c) { return colorOf(c); }
    default String getColorHex(SemanticColor c) { return colorOf(c); }
    default String getSemanticColor(SemanticColor c) { return colorOf(c); }
    default String getSemanticColorHex(SemanticColor c) { return colorOf(c); }
    default String getSemanticHex(SemanticColor c) { return colorOf(c); }
    default String semanticColor(SemanticColor c) { return colorOf(c); }
    default String semanticKey(SemanticColor c) { return colorOf(c); }
    /**
     * approveColor and rejectColor fix the role to GREEN and RED; getFillColorHex also calls
     * colorOf(RED), so it reads the same value as rejectColor.
     */
    default String approveColor() { return colorOf(SemanticColor.GREEN); }
    default String rejectColor() { return colorOf(SemanticColor.RED); }

    // Toolbar: background, title and icons.
    default String bgColor() { return getHeaderBackgroundColor(); }
    default String backgroundColor() { return getHeaderBackgroundColor(); }
    default String getToolbarColor() { return getHeaderBackgroundColor(); }
    default String toolbarColor() { return getHeaderBackgroundColor(); }
    default String toolbarBackground() { return getHeaderBackgroundColor(); }
    default String getThemeBackgroundUnwrap() { return getHeaderBackgroundColor(); }
    /**
     * getTextColor and textColor return the header title colour, not the login text colour that
     * getTextColorHex returns.
     */
    default String getTitleColor() { return getHeaderTitleColor(); }
    default String titleColor() { return getHeaderTitleColor(); }
    default String getTextColor() { return getHeaderTitleColor(); }
    default String textColor() { return getHeaderTitleColor(); }
    default String getThemeTextPrimary() { return getHeaderTitleColor(); }
    /**
     * headerColor returns the header text colour, not the background, and it shares
     * getHeaderTextColor with the toolbar text, foreground and icon names.
     */
    default String headerColor() { return getHeaderTextColor(); }
    default String getToolbarTextColor() { return getHeaderTextColor(); }
    default String toolbarTextColor() { return getHeaderTextColor(); }
    default String toolbarForeground() { return getHeaderTextColor(); }
    default String toolbarIcon() { return getHeaderTextColor(); }

    /** Whether the primary colour is dark, so light text goes on it. */
    default boolean isDarkMode() {
        // Only the parse is guarded: Color.parseColor throws IllegalArgumentException for text it
        // cannot read, such as a hex value missing its #, and that case falls back to false; a
        // null primary colour makes trim throw NullPointerException, which this catch does not
        // handle.
        try {
            // trim strips surrounding spaces, which parseColor would otherwise reject.
            int c = Color.parseColor(getPrimaryColor().trim());
            // This is weighted brightness on a 0 to 255 scale, ignoring alpha, and below 128
            // counts as dark. Example: #003366 gives 0.587*51 + 0.114*102 = 29.9 + 11.6 = 41.5, so
            // it is dark. Mid grey #808080 gives exactly 128, so it counts as light.
            return (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) < 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
    /** The learning path screen's name for the explore mode (browsing only: enrol buttons off but for case 24). */
    default boolean isDarkTheme() { return isExploreEnabled(); }

    // Content type colours, by the labels and keys the content helpers use.
    default String courseLabel() { return getCourseColor(); }
    default String classLabel() { return getEventColor(); }
    default String onboardLabel() { return getOnboardColor(); }
    default String activityLabel() { return getActivityColor(); }
    default String testLabel() { return getExamColor(); }
    default String surveyLabel() { return getSurveyColor(); }
    default String learningPathLabel() { return getLearningPathColor(); }
    default String liveLabel() { return getLiveColor(); }
    /**
     * defaultLabel and youtubeKey share getMaterialExternalVideoColor, and documentLabel and
     * pdfKey share getAlteVioColor.
     */
    default String defaultLabel() { return getMaterialExternalVideoColor(); }
    default String videoLabel() { return getMaterialVideoColor(); }
    default String audioLabel() { return getMaterialAudioColor(); }
    default String documentLabel() { return getAlteVioColor(); }
    default String articleLabel() { return getMaterialArticleColor(); }
    default String flashCardLabel() { return getMaterialFlashCardColor(); }
    default String examKey() { return getExamColor(); }
    default String courseKey() { return getCourseColor(); }
    default String liveKey() { return getLiveColor(); }
    default String learningPathKey() { return getLearningPathColor(); }
    default String activityKey() { return getActivityColor(); }
    default String surveyKey() { return getSurveyColor(); }
    default String onboardKey() { return getOnboardColor(); }
    default String eventKey() { return getEventColor(); }
    default String flashcardKey() { return getMaterialFlashCardColor(); }
    default String videoKey() { return getMaterialVideoColor(); }
    default String youtubeKey() { return getMaterialExternalVideoColor(); }
    default String audioKey() { return getMaterialAudioColor(); }
    default String pdfKey() { return getAlteVioColor(); }
    default String articleKey() { return getMaterialArticleColor(); }
    /**
     * getLikertColor reuses the survey colour, so it always equals surveyLabel and surveyKey.
     */
    default String getLikertColor() { return getSurveyColor(); }
    /** The survey answer labels, as the JSON the config holds. */
    default String getLikertLabels() { return getSurveyQuestionLabelCondition(); }
    /**
     * The canceled progress colour is the canceled label colour; the three waiting progress
     * colours have no aliases here.
     */
    default String getProgressCanceledColor() { return getLabelCanceledColor(); }

    // Feature switches.
    default boolean isKmsEnabled() { return getKmsEnable(); }
    default boolean isPointEnabled() { return isGamificationEnabled(); }
    default boolean isPlaygroundEnabled() { return isGamificationEnabled(); }
    default boolean isDirectoryEnabled() { return isCommoDirectoryDisplayEnabled(); }
    /**
     * isGroupChatEnabled and isGroupMode both read isCommoChatPackageCreateNewRoom.
     */
    default boolean isGroupChatEnabled() { return isCommoChatPackageCreateNewRoom(); }
    default boolean isGroupMode() { return isCommoChatPackageCreateNewRoom(); }
    default boolean isShowSendButton() { return isCommoChatDisplayEnabled(); }
    default boolean isContactPersonEnabled() { return isCommoChatDisplayEnabled(); }
    /**
     * This is per user: it follows the stored isCreator flag that setCreator writes.
     */
    default boolean isMyMaterialEnabled() { return isCreator(); }
    default boolean isReviewer() { return isAssessCompetencyEnabled(); }
    default boolean isReviewMode() { return isAssessCompetencyEnabled(); }
    default boolean isReviewingEnabled() { return isAssessCompetencyEnabled(); }
    /** The competency package ("grow", or "disable" when off). */
    default String getModuleType() { return getGrowCompetencyPackage(); }
    /**
     * competencyMode and getJourneyMode return the same package string as getModuleType.
     */
    default String competencyMode() { return getGrowCompetencyPackage(); }
    default String getJourneyMode() { return getGrowCompetencyPackage(); }
    /**
     * Example: with suggestions off the result is "disable"; with them on and the package "grow",
     * it is "grow".
     */
    default String suggestionStatus() { return isSuggestEnabled() ? getGrowCompetencyPackage() : "disable"; }
    /** Days suggested between a request and its learning date. */
    default int recommendedDays() { return getRequestFormProcessDuration(); }
    default List<String> getFeatures() { return getLibraryDashboardList(); }
    /** No stored setting marks a child account, so the full limits apply. */
    default boolean isKid() { return false; }
    /**
     * isReadOnlyMode follows isGuest, which negates isLoggedIn, so both are true whenever
     * isLoggedIn is false.
     */
    default boolean isGuest() { return !isLoggedIn(); }
    default boolean isReadOnlyMode() { return isGuest(); }
    default boolean isAdminApp() { return isUserAdmin(); }
    default boolean isAdmin() { return isUserAdmin(); }
    /** The people filter to start with: 1 (everyone) for admins, 0 (own team) otherwise. */
    default int getUserType() { return isUserAdmin() ? 1 : 0; }

    // User.
    default int userId() { return getUserId(); }
    default int getCurrentUserId() { return getUserId(); }
    default int currentUserId() { return getUserId(); }
    default int getAccountId() { return getUserId(); }
    default int getCurrentOmId() { return getUserId(); }
    default int getUserOmId() { return getUserId(); }
    default int getProfileId() { return getUserId(); }
    default int currentUserProfileId() { return getUserId(); }
    default int getInstId() { return getUserId(); }
    /**
     * These differ from the store's getFirstname and getLastname only in capitalisation and return
     * the same values.
     */
    default String getFirstName() { return getFirstname(); }
    default String getLastName() { return getLastname(); }
    /**
     * The names are joined with one space and trimmed, so a missing part leaves no stray space:
     * "Anna" and "" give "Anna". A null part is concatenated as the text null, and trim keeps it.
     */
    default String getDisplayName() { return (getFirstname() + " " + getLastname()).trim(); }
    default String userDisplayName() { return getDisplayName(); }
    default String getPosition() { return getPositionProfile(); }
    default String getLogoUrl() { return getLogo(); }
    /**
     * getRoomName and videoTitle are constants that read nothing from the store.
     */
    default String getRoomName() { return ""; }
    default String videoTitle() { return ""; }
    /**
     * Both URL names return the lite domain string unchanged, with no scheme or path added here.
     */
    default String getApiUrl() { return getLiteDomain(); }
    default String getBaseUrl() { return getLiteDomain(); }

    // Language: the language the app shows, "en" by default.
    default String getLanguage() { return getDefaultLanguage(); }
    default String language() { return getDefaultLanguage(); }
    default String getCurrentLanguage() { return getDefaultLanguage(); }
    /**
     * This writes the same stored value that every getter in this group reads, so all of them see
     * the change.
     */
    default void setCurrentLanguage(String value) { setDefaultLanguage(value); }
    default String currentLocale() { return getDefaultLanguage(); }
    /**
     * dateFormat and getDateFormat return the language value, not a date pattern.
     */
    default String dateFormat() { return getDefaultLanguage(); }
    default String getDateFormat() { return getDefaultLanguage(); }

    // Writes.
    default void setLoggedIn(boolean value) { setAccessLogin(value); }
    default void setAuthToken(String value) { setAccessToken(value); }
    default void saveDict(String json) { setDict(json); }
    default void saveLanguageList(String json) { setLanguageList(json); }
    default void setFirstName(String value) { setFirstname(value); }
    default void setLastName(String value) { setLastname(value); }
    default void setEmail(String value) { setEmailProfile(value); }
    default void setPhoneNumber(String value) { setPhoneNumberProfile(value); }
    default void setAvatarUrl(String value) { setImageProfile(value); }

    // Chat keyboard previews.
    default boolean isGifPreviewEnabled() { return isGifSetting(); }
    default void setGifPreviewEnabled(boolean value) { setGifSetting(value); }
    default boolean isStickerPreviewEnabled() { return isStickerSetting(); }
    default void setStickerPreviewEnabled(boolean value) { setStickerSetting(value); }
    default boolean isStickerSettingEnabled() { return isStickerSetting(); }
    default void setStickerSettingEnabled(boolean value) { setStickerSetting(value); }

    // The example login screen (com/talsazo/example): the login config, as LoginActivity reads it.
    default String getBannerText() { return getLoginTitle(); }
    default String getTextColorHex() { return getLoginTextColor(); }
    default String getButtonTextColorHex() { return getLoginButtonTextColor(); }
    /**
     * Both alpha names return the login config floats as given.
     */
    default float getCreditAlpha() { return getLoginBottomTextAlpha(); }
    default float getImageAlpha() { return getLoginBottomLogoImageAlpha(); }
    /**
     * This resolves in two steps, backgroundColor and then getHeaderBackgroundColor, so the login
     * background follows the header background.
     */
    default String getBackgroundColorHex() { return backgroundColor(); }
    /** The colour of the field error labels and strokes. */
    default String getFillColorHex() { return colorOf(SemanticColor.RED); }
}
