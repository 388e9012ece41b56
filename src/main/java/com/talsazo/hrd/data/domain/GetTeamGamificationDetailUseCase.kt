/*
 * Builds the same points dashboard as the all-users variant, but scoped by the Int request, which
 * is passed to every repository call except callTopRank. Five requests run concurrently on the IO
 * scheduler, are zipped, and are folded on the main thread into one
 * PointGamificationDashboardData. If any source fails, the combined stream fails.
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

class GetTeamGamificationDetailUseCase(private val repository: EngagementRepository) :
    ObservableDataUseCase<Int, PointGamificationDashboardData>() {

    /**
     * This is a lazy Koin lookup; it is first resolved when the kid check below runs.
     */
    private val pref by inject<Preferences>(Preferences::class.java)

    /**
     * This object is shared by every call and emission; each result mutates it in place and emits
     * the same reference.
     */
    private val pgd = PointGamificationDashboardData()

    override fun createObservable(request: Int): Observable<PointGamificationDashboardData> {

        val myRankObservable = repository.callMyRank(request).subscribeOn(Schedulers.io())
        // Top ranks take no request argument, so the podium is not narrowed by the Int passed in.
        val topRank = repository.callTopRank().subscribeOn(Schedulers.io())
        val chCri = repository.callChallengesByCriteria(request, 1, 3).subscribeOn(Schedulers.io())
        // The content-challenge count is 3 for kid profiles and 6 otherwise.
        val limit = if (pref.isKid()) 3 else 6
        val chCon = repository.callChallengesByContent(request, 1, limit).subscribeOn(Schedulers.io())
        val myPoint = repository.callMyPoint(request).subscribeOn(Schedulers.io())

        // Nothing is emitted until all five sources have produced a matching item. The lambda
        // regroups them as (rank, top ranks, points) and (criteria, content).
        return Observable.zip(myRankObservable, topRank, chCri, chCon, myPoint) { t1, t2, t3, t4, t5 ->
            Pair(Triple(t1, t2, t5), Pair(t3, t4))
        }.observeOn(AndroidSchedulers.mainThread()).flatMap {

            pgd.myRank = it.first.first.data

            // Podium order is second, first, third; missing places are filled with empty entries
            val topRankData = it.first.second
            // With two entries [A, B], the podium is [B, A, empty]; with none, all three places
            // are empty entries.
            pgd.topRanks = when (topRankData.data.size) {
                0 -> listOf(TopRanks.Data(), TopRanks.Data(), TopRanks.Data())
                1 -> listOf(TopRanks.Data(), topRankData.data[0], TopRanks.Data())
                2 -> listOf(topRankData.data[1], topRankData.data[0], TopRanks.Data())
                else -> listOf(topRankData.data[1], topRankData.data[0], topRankData.data[2])
            }

            // A missing point value falls back to 0.
            pgd.myPoint = it.first.third.data.point ?: 0

            val criRes = it.second.first
            val criList = arrayListOf<ChallengeByContent.ContentChallenge>()
            // Criteria challenges are capped at three, taking the first three when more arrive.
            // They are copied into content-challenge form with an empty string as the fourth
            // field.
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

            // Content challenges are stored exactly as returned, with no cap applied here.
            pgd.challengeByContent = it.second.second.data.results

            // Wrapping in Observable.just makes this flatMap emit one value per zipped tuple.
            return@flatMap Observable.just(pgd)

        }

    }
}
