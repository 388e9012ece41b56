/*
 * Base for the home screen's view model, declaring every stream the home page observes and the
 * HomeActions it calls back into. Section content such as banners, categories, instructors,
 * playlists and news arrives as plain LiveData, while others such as checkpoint, consent, error
 * code and follow state are wrapped in Event. Subclasses own all of the data and behaviour behind
 * these getters.
 */
package com.talsazo.hrd.ui.main.menu.home5;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.home5.HomeAllFeed;
import com.talsazo.hrd.data.model.response.home5.HomeBanner;
import com.talsazo.hrd.data.model.response.home5.HomeCategory;
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider;
import com.talsazo.hrd.data.model.response.home5.HomeContinueItem;
import com.talsazo.hrd.data.model.response.home5.HomeHighlight;
import com.talsazo.hrd.data.model.response.home5.HomeInstructor;
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram;
import com.talsazo.hrd.data.model.response.home5.HomeNews;
import com.talsazo.hrd.data.model.response.home5.HomePlaylist;
import com.talsazo.hrd.data.model.response.home5.HomePlaylistItem;
import com.talsazo.hrd.data.model.response.home5.HomeSection;
import com.talsazo.hrd.data.model.response.home5.MenuDetail;
import com.talsazo.hrd.data.model.response.home5.SubSectionX;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList;
import com.talsazo.hrd.util.HomeItemType;
import com.talsazo.hrd.util.NavTab;

import java.util.ArrayList;
import java.util.List;

import consent.ConsentDetail;
import com.talsazo.hrd.util.livedataevent.Event;
import kotlin.Pair;
import kotlin.Unit;

public abstract class HomeViewModel extends BaseViewModel {

    /**
     * User events the home screen forwards to the view model: taps on each section, refresh and
     * retry, filter toggling, a loaded Profile, and changes to the section list.
     */
    public interface HomeActions {
        void callIdentificationLoginManagement();

        void onBannerClick();

        void onCategoryClick();

        void onCheckpointClick();

        void onContentProviderClick(HomeItemType homeItemType);

        void onCreateGroupClick();

        void onExplore();

        void onHeaderClick();

        void onInstructorClick();

        void onNewsClick();

        void onNewsUpdateClick();

        void onPlaylistClick();

        void onPlaylistItemClick(HomePlaylistItem homePlaylistItem);

        void onProfileLoaded(Profile profile);

        void onProgramClick();

        void onRefresh();

        void onRetryLoad();

        /**
         * Receives a boolean flag with an ArrayList of integers; what both mean is left to the
         * implementation.
         */
        void onSectionsUpdated(boolean changed, ArrayList<Integer> arrayList);

        void onSwipeRefresh();

        void onToggleFilter(boolean enabled);

        void onViewAll();
    }

    /**
     * getAllFeed and getAllFeedList share the same List<HomeAllFeed> type, so the compiler cannot
     * catch an observer wired to the wrong one.
     */
    public abstract LiveData<List<HomeAllFeed>> getAllFeed();

    public abstract LiveData<List<HomeAllFeed>> getAllFeedList();

    public abstract LiveData<HomeBanner> getBannerState();

    /**
     * getProgressState, getBooleanState and getFollowState all carry Event<Boolean>, so only the
     * getter chosen tells them apart.
     */
    public abstract LiveData<Event<Boolean>> getProgressState();

    public abstract LiveData<Event<Boolean>> getBooleanState();

    public abstract LiveData<List<HomeCategory>> getCategories();

    public abstract LiveData<Event<Checkpoint>> getCheckpointState();

    public abstract LiveData<List<HomeContentProvider>> getContentProviders();

    public abstract LiveData<List<HomeContinueItem>> getContinueItems();

    public abstract LiveData<Event<List<CreateGroup>>> getCreateGroupState();

    public abstract LiveData<Event<Boolean>> getFollowState();

    public abstract LiveData<Event<List<HomeHighlight>>> getHighlightState();

    /**
     * Interest choices arrive as a list of HomeItemType, the same type onContentProviderClick
     * receives.
     */
    public abstract LiveData<Event<List<HomeItemType>>> getInterestState();

    public abstract LiveData<Event<Integer>> getErrorCodeState();

    public abstract LiveData<List<HomeInstructor>> getInstructors();

    /**
     * Carries Unit, so observers learn only that the loading state changed, not any value.
     */
    public abstract LiveData<Unit> getLoadingState();

    public abstract LiveData<List<HomeLearningProgram>> getLearningPrograms();

    public abstract LiveData<List<MenuDetail>> getMenuDetails();

    public abstract LiveData<HomeNews> getNews();

    public abstract LiveData<Event<NewsUpdateList>> getNewsUpdateState();

    public abstract LiveData<List<HomePlaylist>> getPlaylists();

    public abstract LiveData<Event<Unit>> getConsentGrantedState();

    public abstract LiveData<Profile> getProfile();

    public abstract LiveData<List<HomeSection>> getSections();

    public abstract LiveData<List<SubSectionX>> getSubSections();

    /**
     * Each SubSectionX is paired with a String here, unlike getSubSections, which yields the bare
     * items.
     */
    public abstract LiveData<List<Pair<String, SubSectionX>>> getSubSectionPairs();

    public abstract LiveData<Event<List<NavTab>>> getTagState();

    public abstract LiveData<Event<ConsentDetail>> getUgcState();

    public abstract HomeActions getHomeActions();

    public final void notifyTabChanged(int i) {
    }
}
