/*
 * Routes a nullable news-update list into the fragment's showNewsUpdate method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList

internal class NewsUpdateHandler(receiver: Home5Fragment) : (NewsUpdateList?) -> Unit by receiver::showNewsUpdate
