package com.talsazo.hrd.ui.main.content.main.obvilin.article

import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.talsazo.kha.R
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import jp.wasabeef.richeditor.RichEditor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The article editor opens an article with the content saved on the server. */
class ArticleActivityTest : AppTest() {
    @Test
    fun loadsTheSavedArticleIntoTheEditor() {
        // the config the splash screen saved from the server: the app's colours
        GlobalContext.get().get<DataManager>().saveConfigJson(listOf("primary", "secondary", "header-background", "header-text",
            "header-title", "button-disable").joinToString(",", "{", "}") { "\"config-$it-color\":{\"value\":\"#336699\"}" })
        respond("/ugc/article/21/", """{"status_code": 200, "data": {"id": 21, "name_content": "Team notes", "content": "<p>Hello team</p>"}}""")
        // as ArticleActivity.start(context, 21, "Team notes") puts them
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleActivity::class.java)
            .putExtras(Bundle().apply { putInt("ARTICLE_ID", 21); putString("NAME_CONTENT", "Team notes") })
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        waitFor { activity.articleId != null }
        assertEquals(21, activity.articleId)
        assertEquals("<p>Hello team</p>", activity.findViewById<RichEditor>(R.id.edtRich).html)
    }
}
