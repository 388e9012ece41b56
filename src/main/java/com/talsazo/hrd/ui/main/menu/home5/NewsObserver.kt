/*
 * Posts the news only when it has at least one pinned or unpinned entry; otherwise nothing is
 * posted.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeNews

internal class NewsObserver(private val viewModel: Home5ViewModelImpl) : (HomeNews) -> Unit {
    override fun invoke(news: HomeNews) {
        if (news.pinNewsList.isNotEmpty() || news.unpinNewsList.isNotEmpty())
            viewModel.newsMutable.postValue(news)
    }
}
