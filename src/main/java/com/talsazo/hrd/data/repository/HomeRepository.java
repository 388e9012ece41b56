/*
 * Supplies home-screen data in two styles. The call methods return an RxJava Single of a Retrofit
 * Response. The fetch methods are Kotlin suspend functions, each with an Object return and a
 * trailing Continuation, that yield a Flow for one home section such as menu, banner, news,
 * categories or playlists. fetchContentFilter narrows the feed by a filter string.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.home5.HomeAllFeed;
import com.talsazo.hrd.data.model.response.home5.HomeBanner;
import com.talsazo.hrd.data.model.response.home5.HomeCategory;
import com.talsazo.hrd.data.model.response.home5.HomeConfigItem;
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider;
import com.talsazo.hrd.data.model.response.home5.HomeHighlight;
import com.talsazo.hrd.data.model.response.home5.HomeInstructor;
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram;
import com.talsazo.hrd.data.model.response.home5.HomeMenuNavigation;
import com.talsazo.hrd.data.model.response.home5.HomeNews;
import com.talsazo.hrd.data.model.response.home5.HomePlaylist;
import com.talsazo.hrd.data.model.response.success.home.HomeResponse;
import com.talsazo.hrd.data.model.response.success.home.Informative;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;

public interface HomeRepository {
    Single<Response<List<HomeResponse>>> callHome();
    Single<Response<List<Informative>>> callHomeInformative();
    /**
     * Picks a single informative item by int id, while callHomeInformative returns the whole list.
     */
    Single<Response<Informative>> callHomeInformativeDetail(int id);
    /**
     * Like the fetch methods below, this returns either the Flow of pinned news or the coroutine
     * suspension marker when called from Java.
     */
    Object fetchNewsUpdatePin(
            Continuation<? super Flow<NewsUpdateList>> $completion
    );

    Single<Response<List<HomeResponse>>> callNewHome();

    /**
     * List-valued fetches declare Flow<? extends List<...>>, so an implementation may emit any
     * List subtype. Single-object sections such as banner and news use a plain Flow.
     */
    Object fetchMenu(Continuation<? super Flow<? extends List<HomeMenuNavigation>>> completion);
    Object fetchBanner(Continuation<? super Flow<HomeBanner>> completion);
    Object fetchNews(
            Continuation<? super Flow<HomeNews>> completion
    );
    Object fetchCategory(Continuation<? super Flow<? extends List<HomeCategory>>> completion);
    Object fetchInstructor(Continuation<? super Flow<? extends List<HomeInstructor>>> completion);
    Object fetchHomeConfig(Continuation<? super Flow<? extends List<HomeConfigItem>>> completion);
    Object fetchLearningProgram(Continuation<? super Flow<? extends List<HomeLearningProgram>>> completion);
    Object fetchContentProvider(Continuation<? super Flow<? extends List<HomeContentProvider>>> completion);

    Object fetchPlaylist(Continuation<? super Flow<? extends List<HomePlaylist>>> completion);

    Object fetchHighlight(Continuation<? super Flow<? extends List<HomeHighlight>>> completion);

    /**
     * This is the only fetch in the group that takes an argument besides the continuation, and the
     * signature puts no limit on the filter values.
     */
    Object fetchContentFilter(String filter, Continuation<? super Flow<? extends List<HomeAllFeed>>> completion);
}
