/*
 * bind works in three stages. It decodes item.content as a SolvoFen. It fills the header, the type
 * and category labels and the provider block from that SolvoFen alone. It then fills the progress
 * view from the transaction's progress, or from the SolvoFen's own transaction when no progress
 * exists. dataManager feeds the content colour, dictionary lookups and status colours to every
 * stage. The click lambda captures the decoded SolvoFen and the item, so dispatchClick reports
 * them without decoding again.
 */
package app.valdavan

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Binds a Transaction whose content is a SolvoFen into a list row: header image, type and
 * category labels, provider block, progress view, and a row click.
 */
class SolvoFenItemHolder(context: Context, itemView: View, private val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {
    

    /**
     * A subclass of Gson's TypeToken that captures SolvoFen as a generic type for gson.fromJson.
     */
    private class SolvoFenTypeToken : TypeToken<SolvoFen>()

    /**
     * Throws JSONException when the content serializes to JSON that is not an object, and
     * NullPointerException when item.content is null.
     */
    @Throws(JSONException::class)
    fun bind(item: Transaction, clickListener: OnSolvoFenClickListener) {
        // data
        val gson: Gson = Gson();
        val type: Type = SolvoFenTypeToken().type
        /**
         * Round-trips content through JSON so that whatever type content holds is rebuilt as a
         * SolvoFen.
         */
        val json: String = JSONObject(Gson().toJson(item.content!!)).toString()
        val solvoFen: SolvoFen = gson.fromJson(json, type);


        //region Bind[Header]
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(
            solvoFen.image
        )
        /**
         * The same image drives both the foreground and a background built from its dominant
         * colour.
         */
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(solvoFen.image)
        /**
         * The type icon is always the same drawable, tinted with contentSolvoFenColor.
         * Color.parseColor throws IllegalArgumentException if that value is not a parsable colour
         * string.
         */
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setImageFromResource(R.drawable.ic_v2_public_learning)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager!!.contentSolvoFenColor))

        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
            .setTextColorHex(dataManager!!.contentSolvoFenColor)

        // represent the category
        if (!solvoFen.category?.name.isNullOrBlank()) {
            // Both branches set the type text from content_type.code. The !! throws
            // NullPointerException when content_type or its code is null, whatever the category.
            // Because isNullOrBlank is used, a category name made only of whitespace hides
            // tvCategory.
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                dataManager!!.getDict(solvoFen.content_type?.code!!)
            // if category exist then display
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(solvoFen.category?.name)

        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                dataManager!!.getDict(solvoFen.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = solvoFen.name


        // show the provider logo and name when a provider is set, otherwise hide the provider block
        if (solvoFen.provider != null) {

            // When a provider is present, the block, provider image and card are shown and the
            // default image is hidden. When it is absent, only the outer block is hidden, so the
            // inner views keep their last state inside the hidden parent.
            itemView.findViewById<View>(ViewIds.layoutProvider).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imgDefaultProvider).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.imgProvider_layoutInfo).visibility =
                View.VISIBLE
            itemView.findViewById<CardView>(ViewIds.cardProvider).visibility =
                View.VISIBLE

            // The provider image is loaded cropped, and the name is set directly from
            // provider.name.
            itemView.findViewById<ImageView>(ViewIds.imgProvider_layoutInfo).loadCropped(
                solvoFen.provider?.image
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = solvoFen.provider?.name

        } else {

            itemView.findViewById<View>(ViewIds.layoutProvider).visibility = View.GONE
        }
        //endregion

        //region Bind[Progress]
        if (item.progress != null) {

            // When the transaction status is -2, the bar colour comes from item.status. Otherwise
            // it comes from progress.status. Percent and label come from the progress in both
            // cases. For example, item.status -2 with progress.status 1 gives the colour resolved
            // for -2.
            if (item.status == -2) {
                itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById(ViewIds.tvProgressStatus),
                    itemView.findViewById(ViewIds.tvProgressPercent),
                    ProgressStatusHelper.resolveStatusColor(dataManager, item.status ?: 0),
                    PercentUtils.toPercent(item.progress!!.percent ?: 0.0F),
                    dataManager.getDict(item.progress!!.status_label ?: "")
                )


            } else {
                itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById(ViewIds.tvProgressStatus),
                    itemView.findViewById(ViewIds.tvProgressPercent),
                    ProgressStatusHelper.resolveStatusColor(dataManager, item.progress!!.status ?: 0),
                    PercentUtils.toPercent(item.progress!!.percent ?: 0.0F),
                    dataManager.getDict(item.progress!!.status_label ?: "")
                )
            }
        } else {
            // without progress, show the learning's own transaction status
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE

            // With no progress, the colour and label come from solvoFen.transaction and the
            // percent is fixed at toPercent(0.0F). A missing transaction gives status 0 and looks
            // up an empty label.
            ProgressStatusHelper.updateProgressView(
                itemView.findViewById(ViewIds.progressBar),
                dataManager,
                itemView.findViewById(ViewIds.tvProgressStatus),
                itemView.findViewById(ViewIds.tvProgressPercent),
                ProgressStatusHelper.resolveStatusColor(dataManager, solvoFen.transaction?.status ?: 0),
                PercentUtils.toPercent(0.0F),
                dataManager.getDict(solvoFen.transaction?.status_label.orEmpty())
            )
        }

        // Set the click listener on the entire view
        itemView.setOnClickListener { view: View? ->
            dispatchClick(
                clickListener, solvoFen, item, view
            )
        }
    }

    /**
     * Receives the decoded SolvoFen and the transaction's progress, or an empty BaseProgress when
     * the transaction has none.
     */
    interface OnSolvoFenClickListener {
        fun onLearningClick(solvoFen: SolvoFen, transaction: BaseProgress)
    }

    private fun dispatchClick(
        clickListener: OnSolvoFenClickListener,
        solvoFen: SolvoFen,
        item: Transaction,
        view: View?
    ) {
        // A row whose transaction has no progress reports an empty progress.
        clickListener.onLearningClick(solvoFen, item.progress ?: BaseProgress())
    }
    //endregion

}
