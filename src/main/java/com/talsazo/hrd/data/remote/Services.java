/*
 * Gathers dozens of remote service interfaces into one type by extending them all, so a single
 * Services reference exposes the methods of every listed interface. It declares no members of its
 * own, and every method comes from a parent. DataManager_Factory shows one consumer: it receives a
 * Provider of Services and hands the instance to DataManager's constructor. Data access can
 * therefore reach any of these services through one dependency instead of one per service.
 */
package com.talsazo.hrd.data.remote;

import com.talsazo.hrd.data.remote.service.AccountService;
import com.talsazo.hrd.data.remote.service.ActivityService;
import com.talsazo.hrd.data.remote.service.AnalyticService;
import com.talsazo.hrd.data.remote.service.ArticleService;
import com.talsazo.hrd.data.remote.service.AudioService;
import com.talsazo.hrd.data.remote.service.AuthService;
import com.talsazo.hrd.data.remote.service.CalendarService;
import com.talsazo.hrd.data.remote.service.CategoryService;
import com.talsazo.hrd.data.remote.service.CheckInService;
import com.talsazo.hrd.data.remote.service.ConfigService;
import com.talsazo.hrd.data.remote.service.ContentService;
import com.talsazo.hrd.data.remote.service.CourseService;
import com.talsazo.hrd.data.remote.service.CsrfService;
import com.talsazo.hrd.data.remote.service.DictService;
import com.talsazo.hrd.data.remote.service.DocumentService;
import com.talsazo.hrd.data.remote.service.DownloadFileService;
import com.talsazo.hrd.data.remote.service.EngagementService;
import com.talsazo.hrd.data.remote.service.EnrollWithApiUrlService;
import com.talsazo.hrd.data.remote.service.EquivalentService;
import com.talsazo.hrd.data.remote.service.EventService;
import com.talsazo.hrd.data.remote.service.ExamService;
import com.talsazo.hrd.data.remote.service.ExploreServices;
import com.talsazo.hrd.data.remote.service.ExternalVideoService;
import com.talsazo.hrd.data.remote.service.FilterService;
import com.talsazo.hrd.data.remote.service.FlashCardService;
import com.talsazo.hrd.data.remote.service.FormService;
import com.talsazo.hrd.data.remote.service.GrowCompetencyService;
import com.talsazo.hrd.data.remote.service.HomeService;
import com.talsazo.hrd.data.remote.service.IdentificationService;
import com.talsazo.hrd.data.remote.service.InstructorService;
import com.talsazo.hrd.data.remote.service.LearningContentService;
import com.talsazo.hrd.data.remote.service.LearningHistoryService;
import com.talsazo.hrd.data.remote.service.LearningPathSchedule;
import com.talsazo.hrd.data.remote.service.LearningPathService;
import com.talsazo.hrd.data.remote.service.LiveService;
import com.talsazo.hrd.data.remote.service.MessengerService;
import com.talsazo.hrd.data.remote.service.NewsUpdateService;
import com.talsazo.hrd.data.remote.service.NodeService;
import com.talsazo.hrd.data.remote.service.NotificationService;
import com.talsazo.hrd.data.remote.service.OMService;
import com.talsazo.hrd.data.remote.service.OnBoardService;
import com.talsazo.hrd.data.remote.service.PageService;
import com.talsazo.hrd.data.remote.service.PlayListService;
import com.talsazo.hrd.data.remote.service.ProgressLogService;
import com.talsazo.hrd.data.remote.service.ProviderService;
import com.talsazo.hrd.data.remote.service.SolvoFenService;
import com.talsazo.hrd.data.remote.service.RequestFormService;
import com.talsazo.hrd.data.remote.service.SearchService;
import com.talsazo.hrd.data.remote.service.SubCategoryService;
import com.talsazo.hrd.data.remote.service.SuggestionService;
import com.talsazo.hrd.data.remote.service.SurveyService;
import com.talsazo.hrd.data.remote.service.TagService;
import com.talsazo.hrd.data.remote.service.TeamDashboardService;
import com.talsazo.hrd.data.remote.service.TermService;
import com.talsazo.hrd.data.remote.service.TransactionService;
import com.talsazo.hrd.data.remote.service.UGCService;
import com.talsazo.hrd.data.remote.service.VersionService;
import com.talsazo.hrd.data.remote.service.VideoService;

/**
 * One implementation must satisfy all parents together. If two parents declare the same method
 * signature with different return types, this interface fails to compile. If they declare the same
 * signature with the same return type, the two merge into one method. Adding a service means
 * importing it and appending it to this list, after which any implementation of Services must
 * provide the new methods as well. The order of the parents has no effect on behavior, and putting
 * several on one line is only formatting.
 */
public interface Services extends
        AccountService,
        ActivityService,
        CalendarService,
        CategoryService,
        ContentService,
        AuthService,
        CourseService,
        DictService,
        EventService,
        LearningPathService,
        AnalyticService,
        CheckInService,
        ConfigService,
        ExamService,
        OnBoardService,
        ExploreServices,
        FilterService,
        FormService,
        HomeService,
        IdentificationService,
        InstructorService,
        DownloadFileService,
        MessengerService,
        NewsUpdateService,
        NotificationService,
        PageService,
        ProviderService,
        ProgressLogService,
        SolvoFenService,
        RequestFormService,
        SearchService,
        SubCategoryService,
        SuggestionService,
        SurveyService,
        TransactionService,
        VersionService, EnrollWithApiUrlService, LiveService, LearningHistoryService, LearningPathSchedule, LearningContentService,
        VideoService,
        ArticleService,
        ExternalVideoService,
        AudioService,
        DocumentService,
        FlashCardService,
        NodeService,
        TermService,
        TeamDashboardService,
        PlayListService,
        UGCService,
        TagService,
        OMService,
        EngagementService,
        GrowCompetencyService,
        CsrfService,
        EquivalentService {

}
