/*
 * Builds the points dashboard by sending five repository requests concurrently on the IO scheduler
 * and zipping their results. It then fills a single PointGamificationDashboardData on the main
 * thread with rank, points, a three-place podium, up to three criteria challenges in
 * content-challenge form, and the content challenges as returned. An error from any of the five
 * sources ends the zipped stream.
 */
package com.talsazo.hrd.data.domain

import app.config2.Preferences
import com.talsazo.hrd.core.ObservableDataUseCase
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByCriteria
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.data.repository.EngagementRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent.inject

class GetAllGamificationDetailUseCase(private val repository: EngagementRepository) :
    ObservableDataUseCase<Unit, PointGamificationDashboardData>() {

    /**
     * Koin resolves this lazily, on first access, which happens when createObservable reads the
     * kid flag.
     */
    private val pref by inject<Preferences>(Preferences::class.java)

    /**
     * There is one dashboard object per use-case instance. Every emission writes into this same
     * object and re-emits it rather than building a new one.
     */
    private val pgd = PointGamificationDashboardData()

    override fun createObservable(request: Unit): Observable<PointGamificationDashboardData> {

        val myRankObservable = repository.callMyRank().subscribeOn(Schedulers.io())
        val topRank = repository.callTopRank().subscribeOn(Schedulers.io())
        val chCri = repository.callChallengesByCriteria(1, 3).subscribeOn(Schedulers.io())
        // Kid profiles request 3 content challenges, others 6.
        val limit = if (pref.isKid()) 3 else 6
        val chCon = repository.callChallengesByContent(1, limit).subscribeOn(Schedulers.io())
        val myPoint = repository.callMyPoint().subscribeOn(Schedulers.io())

        // zip pairs the n-th item of every source. The tuple is regrouped so that first holds
        // rank, top ranks and points, and second holds the criteria and content lists.
        return Observable.zip(myRankObservable, topRank, chCri, chCon, myPoint) { t1, t2, t3, t4, t5 ->
            Pair(Triple(t1, t2, t5), Pair(t3, t4))
        }.observeOn(AndroidSchedulers.mainThread()).flatMap {

            pgd.myRank = it.first.first.data

            // Podium order is second, first, third; missing places are filled with empty entries
            val topRankData = it.first.second
            // For example, ranks [A, B, C] become [B, A, C], and [A] becomes [empty, A, empty];
            // entries beyond the third are dropped.
            pgd.topRanks = when (topRankData.data.size) {
                0 -> listOf(TopRanks.Data(), TopRanks.Data(), TopRanks.Data())
                1 -> listOf(TopRanks.Data(), topRankData.data[0], TopRanks.Data())
                2 -> listOf(topRankData.data[1], topRankData.data[0], TopRanks.Data())
                else -> listOf(topRankData.data[1], topRankData.data[0], topRankData.data[2])
            }

            // A null point value is shown as 0.
            pgd.myPoint = it.first.third.data.point ?: 0

            val criRes = it.second.first
            val criList = arrayListOf<ChallengeByContent.ContentChallenge>()
            // At most three criteria challenges are kept; five results keep indexes 0 to 2. Each
            // is converted to the content-challenge shape with an empty string in its fourth slot.
            if (criRes.data.results.size <= 3) {
                criRes.data.results.forEach { cr: ChallengeByCriteria.CriteriaChallenge ->
                    criList.add(
                        ChallengeByContent.ContentChallenge(
                            cr.challengeId,
                            cr.challengeName,
                            cr.criteriaCode,
                            "",
                            cr.progress
                        )
                    )
                }
            } else {
                criRes.data.results.subList(0, 3).forEach { cr ->
                    criList.add(
                        ChallengeByContent.ContentChallenge(
                            cr.challengeId,
                            cr.challengeName,
                            cr.criteriaCode,
                            "",
                            cr.progress
                        )
                    )
                }
            }
            pgd.challengeByCriteria = criList

            pgd.challengeByContent = it.second.second.data.results

            // Each zipped tuple yields exactly one emission of the shared dashboard object.
            return@flatMap Observable.just(pgd)

        }

    }
}
