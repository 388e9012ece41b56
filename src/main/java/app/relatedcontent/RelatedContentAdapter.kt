/*
 * Shows a mixed list of related items in a RecyclerView and picks one of three card holders for
 * each row. getItemViewType reads each item's content_type code to choose 0, 1 or 2, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder converts the untyped item into
 * the holder's model by a Gson JSON round trip. setData and setListener must both be called before
 * the list is shown, because the callbacks read the lateinit fields they fill.
 */
package app.relatedcontent

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.ObviLinViewHolder2
import app.live2.LivePlaylistHolder
import placeholder.NoViewHolder
import app.theme.ContentTypeGroups
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import contentcard.ContentCardViewHolder2
import org.json.JSONObject

class RelatedContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items are typed Any?, and the callbacks dereference them with !!. A null entry therefore
     * throws when its row is typed or bound.
     */
    private lateinit var mRelatedItemList: List<Any?>

    private lateinit var mDataManager: DataManager
    private lateinit var multiContentListener: MultiTypeItemClickListener

    override fun getItemCount(): Int {
        return mRelatedItemList.size
    }

    companion object ContentCode

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ObviLinViewHolder2) {
            // Serialising and then parsing again turns whatever object the list holds, for example
            // a Gson map, into an ObviLin. Live and BaseContentCardDetail follow the same pattern.
            val json = Gson().toJson(mRelatedItemList[position]!!)
            holder.bind(Gson().fromJson<ObviLin>(json, ObviLinTypeToken().type))
        } else if (holder is LivePlaylistHolder) {
            val json = Gson().toJson(mRelatedItemList[position]!!)
            holder.bind(Gson().fromJson<Live>(json, LiveTypeToken().type))
        } else if (holder is ContentCardViewHolder2) {
            val json = Gson().toJson(mRelatedItemList[position]!!)
            holder.bind(resolvedContent = Gson().fromJson<BaseContentCardDetail>(json, CardDetailTypeToken().type))
        } else if (holder is NoViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These numbers must match getItemViewType. 0 is the learning material card, 1 is the live
        // card, and any other value is the full content card.
        return when (viewType) {
            0 -> {
                val cardView = parent.inflateLayout(R.layout.view_card_learning_material_list)

                ObviLinViewHolder2(parent.context, cardView, mDataManager, itemListener = multiContentListener)
            }
            1 -> {
                val cardView = parent.inflateLayout(R.layout.view_card_live_list)

                LivePlaylistHolder(parent.context, cardView, mDataManager, contentListener = multiContentListener)
            }
            else -> {
                val cardView = parent.inflateLayout(R.layout.vh_card_new_list_full)
                ContentCardViewHolder2(parent.context, cardView, mDataManager, multiContentListener)
            }
        }
    }

    /**
     * For example, an item whose content_type code is "live.live" gives 1 and a live card, a code
     * in ContentTypeGroups.obviLinTypes gives 0, and anything else gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        val contentType = getContentType(mRelatedItemList[position]!!)
        return when (contentType) {
            in ContentTypeGroups.obviLinTypes() -> 0
            "live.live" -> 1
            else -> 2
        }

    }

    fun getContentType(mSearch: Any): String {
        val type = object : TypeToken<BaseContentType>() {}.type
        val json = JSONObject(Gson().toJson(mSearch))
        // toString gives the JSON text of the content_type value for the second parse into
        // BaseContentType. A missing key makes JSONObject.get throw, and a null code fails the !!
        // below.
        val value = json.get("content_type").toString()
        return Gson().fromJson<BaseContentType>(value, type).code!!
    }

    /**
     * These subclasses keep the generic argument at runtime, so Gson knows the target type.
     */
    class LiveTypeToken : TypeToken<Live>()

    class ObviLinTypeToken : TypeToken<ObviLin>()

    class CardDetailTypeToken : TypeToken<BaseContentCardDetail>()

    fun setData(mDataManager: DataManager, mRelatedItemList: List<Any?>) {
        this.mDataManager = mDataManager
        this.mRelatedItemList = mRelatedItemList
    }

    fun setListener(multiContentListener: MultiTypeItemClickListener) {
        this.multiContentListener = multiContentListener
    }

}
