/*
 * Reads a transaction's content as a SolvoFen and fills a list row from it: image, type badge,
 * category, title, provider block and a progress bar colored by status. Taps are reported through
 * OnLearningClickListener. Binding happens in bindTransaction rather than in the constructor, so
 * one holder can be bound again to another transaction. The category and provider views are set on
 * both branches. The displayed status comes either from the SolvoFen's progress or from its
 * transaction, depending on the outer transaction's status, and that same value is passed to the
 * callback.
 */
package app.solvofen.ui2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Binds a transaction row whose content is read as a SolvoFen.
 */
class SolvoFenViewHolder(context: Context, itemView: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(
    itemView) {

    /**
     * Receives the parsed SolvoFen, the transaction's content_request (0 when null) and the status
     * chosen in bindTransaction.
     */
    interface OnLearningClickListener {
        fun onLearningClick(solvoFen: SolvoFen, publicRequest: Int, statusTransaction: Int)
    }

    fun bindTransaction(mTransaction: Transaction, mCallback: OnLearningClickListener) {
        val mSolvoFen: SolvoFen?

        // The transaction content is re-serialized and parsed as a SolvoFen
        val typeToken = object : TypeToken<SolvoFen>() {}
        val type = typeToken.type
        // content!! throws when the transaction has no content. JSONObject throws if the
        // serialized content is not a JSON object, for example a list. Gson then maps fields onto
        // SolvoFen by name.
        val mJsonObject = JSONObject(Gson().toJson(mTransaction.content!!))
        mSolvoFen = Gson().fromJson(mJsonObject.toString(), type)

        // Only a non-null, non-empty label goes to SlotContentHelper; otherwise the status view is
        // hidden.
        if (mSolvoFen!!.label != null && !mSolvoFen.label!!.isEmpty()) {
            SlotContentHelper.bindStatusLabel(itemView.context, dataManager, itemView.findViewById(ViewIds.tvStatus), mSolvoFen.label!!)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
        }

        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(mSolvoFen.image)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground).loadDominantBackground(mSolvoFen.image)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_public_request)
        // Color.parseColor throws IllegalArgumentException if the stored content color is not a
        // parsable color string.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager.getContentSolvoFenColor()))
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(dataManager.getContentSolvoFenColor())

        // Both branches set the same type text. They differ only in whether the bulleted category
        // line shows; a blank category name hides tvCategory.
        if (!mSolvoFen.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict("public_request")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(mSolvoFen.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict("public_request")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mSolvoFen.name

        // The provider image and name are shown only when a provider object is present.
        if (mSolvoFen.provider != null) {
            itemView.findViewById<View>(ViewIds.layoutInfo).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).loadWithBlank(mSolvoFen.provider!!.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = mSolvoFen.provider!!.name
        } else {
            itemView.findViewById<View>(ViewIds.layoutInfo).visibility = View.GONE
        }

        // Status 0 and -2 take the progress state, others the transaction's own state
        val transactionStatus = when {
            // Example: outer status -2 with progress status 5 gives 5. Outer status 1 ignores
            // progress and uses transaction.status. Any missing link in the chain gives 0.
            mTransaction.status == 0 -> mSolvoFen.transaction?.progress?.status ?: 0
            mTransaction.status == -2 -> mSolvoFen.transaction?.progress?.status ?: 0
            else -> mSolvoFen.transaction?.status ?: 0
        }

        // The label comes from the same source as the status, so the text and the color describe
        // one state.
        val transactionStatusLabel = when {
            mTransaction.status == 0 -> mSolvoFen.transaction?.progress?.status_label ?: ""
            mTransaction.status == -2 -> mSolvoFen.transaction?.progress?.status_label ?: ""
            else -> mSolvoFen.transaction?.status_label ?: ""
        }

        itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
        // The bar color comes from the chosen status, and the status text is its label looked up
        // through getDict.
        ProgressStatusHelper.setProgressWithColor(
            itemView.findViewById<ProgressBar>(ViewIds.progressBar),
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress),
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
            ProgressStatusHelper.resolveStatusColor(dataManager, transactionStatus),
            0,
            dataManager.getDict(transactionStatusLabel),
        )

        // The listener captures this bind's objects, so binding again replaces it with one for the
        // new transaction.
        itemView.setOnClickListener { onItemClick(mCallback, mSolvoFen, mTransaction, transactionStatus, itemView) }
    }

    companion object {
        /**
         * A null content_request is reported to the callback as 0.
         */
        private fun onItemClick(mCallback: OnLearningClickListener, solvoFen: SolvoFen, transaction: Transaction, status: Int, v: View) {
            mCallback.onLearningClick(solvoFen,
                transaction.content_request ?: 0, status)
        }

    }
}
