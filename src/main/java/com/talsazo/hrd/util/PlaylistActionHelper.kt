/*
 * Gathers the rules for a learning playlist screen in one stateless object: which actions a user
 * may take, what role text to show, how the add button looks, and which detail screen opens for a
 * content item. Most action rules read the user's group codes ("owner", "admin", "content
 * manager", "recommender") and return ordered lists of action keys. Display text comes from
 * DataManager.getDict lookups, and the two confirmation and role texts are built as bulleted
 * spans. The button binder and the navigation method act directly on the views and activities
 * passed in.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.helper.bold
import com.talsazo.hrd.helper.build
import com.talsazo.hrd.helper.underline
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.kha.R
import app.theme.ContentTypeGroups

/**
 * Shared logic for playlist actions.
 */
object PlaylistActionHelper {
    /** The object itself, for callers that read it Java-style. */
    val instance: PlaylistActionHelper get() = this


    // ─── Permission checks ─────────────────────────────────────────────────────

    /**
     * Returns a block reason string, or null when the feature is permitted.
     * Order: no_permission takes priority over unavailable.
     */
    fun getPermissionBlockReason(hasPermission: Boolean?, isAvailable: Boolean?): String? =
        if (hasPermission == true) {
            // Both flags are nullable, and only a literal true counts, so null permission gives
            // "no_permission" and null availability with permission gives "unavailable".
            if (isAvailable == true) null else "unavailable"
        } else "no_permission"

    // ─── Role mapping ──────────────────────────────────────────────────────────

    /** Converts a localized role display label to a canonical code string. */
    fun toRoleCode(roleDict: String, dataManager: DataManager): String = when (roleDict) {
        // The branches compare against dictionary lookups made at call time rather than constants,
        // so the first label that equals roleDict wins. A label matching none of them, such as an
        // already canonical "owner" when the dictionary text differs, is returned unchanged.
        dataManager.getDict("playlist_owner")    -> "owner"
        dataManager.getDict("playlist_admin")    -> "admin"
        dataManager.getDict("content_manager")   -> "content manager"
        dataManager.getDict("recommender")       -> "recommender"
        else                                      -> roleDict
    }

    // ─── Role actions ──────────────────────────────────────────────────────────

    /** Returns the localized bullet-point list of capabilities for a given role code. */
    fun buildRoleActionsText(roleCode: String, context: Context, dataManager: DataManager): SpannableStringBuilder {
        // An unknown role code still yields one line, looked up under the key "on info.", so the
        // result is never empty.
        val actions = when (roleCode) {
            "owner"             -> arrayListOf("ask_to_add_content", "accept_decline_recommend")
            "recommender"       -> arrayListOf("recommend_content")
            "admin"             -> arrayListOf("add_content", "remove_content", "recommend_content", "approve_reject_ask_to_add", "set_unremovable_content", "edit_playlist_info", "share_to_collaborate", "change_public", "delete_playlist")
            "content manager"   -> arrayListOf("add_content", "remove_content", "recommend_content", "approve_reject_ask_to_add", "edit_playlist_info")
            else                -> arrayListOf("on info.")
        }
        // Each key is resolved through getDict and given its own bullet. Lines are joined with
        // "\n" and there is no trailing newline, so three actions produce text with exactly two
        // line breaks.
        val builder = SpannableStringBuilder()
        actions.forEachIndexed { index, action ->
            val text = dataManager.getDict(action)
            SpannableString(text).apply {
                // The BulletSpan constructor that takes a color and a radius exists only from API
                // 28. Older devices get the default bullet with the same 24px gap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The span covers the whole line and is exclusive at both ends, so text
                    // appended afterwards does not inherit the bullet.
                    setSpan(BulletSpan(24, ContextCompat.getColor(context, R.color.black), 8), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    setSpan(BulletSpan(24), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }.also { builder.append(it) }
            // lastIndex is size minus one, so the separator is skipped only after the final item.
            if (index < actions.lastIndex) builder.append("\n")
        }
        return builder
    }

    /**
     * Returns the display label for a role code, or the code itself if unknown.
     *
     * Reverse of [toRoleCode].
     */
    fun getRoleDisplayName(roleCode: String, dataManager: DataManager): String =
        when (roleCode) {
            "owner"          -> dataManager.getDict("playlist_owner")
            "admin"          -> dataManager.getDict("playlist_admin")
            "content manager"-> dataManager.getDict("content_manager")
            "recommender"    -> dataManager.getDict("recommender")
            else             -> roleCode
        }

    // ─── Remove-button helpers ────────────────────────────────────────────────

    /**
     * Whether [groupList] consists of the owner group only.
     */
    fun isOnlyOwner(groupList: ArrayList<PlaylistGroup>): Boolean =
        groupList.size == 1 && groupList.any { it.code == "owner" }

    /**
     * Returns the localized confirmation text: a header line followed by
     * four bulleted notes.
     */
    fun buildRemoveConfirmationText(context: Context, dataManager: DataManager): SpannableStringBuilder {
        // The order of these keys is the order of the bullets shown under the header.
        val items = arrayListOf(
            "only_creator_can_edit",
            "collaborator_removed",
            "playlist_owner_will_be_only_learner",
            "contents_will_be_removed"
        )
        val builder = SpannableStringBuilder()
        // The "\n%s\n" format puts a line break before and after the header text, so the first
        // bullet starts on its own line. The formatted header passes through the imported bold,
        // build and underline helpers before it is appended.
        builder.append({
            { "\n%s\n".format(dataManager.getDict("change_after_confirm")).bold() }.build().underline()
        }.build())
        // This loop repeats the bullet logic of buildRoleActionsText, so a change to bullet size
        // or color must be made in both.
        items.forEachIndexed { index, item ->
            val text = dataManager.getDict(item)
            SpannableString(text).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    setSpan(BulletSpan(24, ContextCompat.getColor(context, R.color.black), 8), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    setSpan(BulletSpan(24), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }.also { builder.append(it) }
            // The separator goes between bullets only, with none after the last note.
            if (index < items.lastIndex) builder.append("\n")
        }
        return builder
    }

    /**
     * Determines the remove action(s) available for a content item.
     */
    fun getRemoveActions(
        groupList: ArrayList<PlaylistGroup>,
        removable: Boolean,
        isRecommend: Boolean
    ): ArrayList<String> =
        when {
            // A recommended item ignores group membership entirely and offers only
            // "remove_recommend".
            isRecommend -> arrayListOf("remove_recommend")
            // An admin group anywhere in the list is enough. The removable flag then decides
            // whether the toggle offers making the item unremovable or cancelling that state.
            groupList.any { it.code == "admin" } -> {
                if (removable) arrayListOf("change_to_unremovable", "remove_from_playlist")
                else arrayListOf("cancel_unremovable")
            }
            else -> arrayListOf("remove_from_playlist")
        }

    // ─── Playlist actions ──────────────────────────────────────────────────────

    /** Determines the available add actions; [mode] 1 always allows adding content. */
    fun getAddActions(groupList: ArrayList<PlaylistGroup>, mode: Int): ArrayList<String> {
        // An empty result is possible: with mode other than 1 and no matching group code, no add
        // action is offered.
        val actions = ArrayList<String>()
        if (mode == 1) {
            // Mode 1 skips every group check.
            actions.add("add_content")
        } else {
            when {
                // Owner is tested first, so owner together with recommender yields "add_content"
                // and never "recommend".
                groupList.any { it.code == "owner" } -> {
                    // The owner alone may only ask, for example [owner] gives
                    // ["ask_to_add_content"]. Owner plus any other group, for example [owner,
                    // admin], gives ["add_content"].
                    if (groupList.size == 1) actions.add("ask_to_add_content")
                    else actions.add("add_content")
                }
                // Reached only when no owner group is present; admin or content manager allows
                // both direct adding and recommending.
                groupList.any { it.code == "admin" || it.code == "content manager" } ->
                    actions.addAll(arrayListOf("add_content", "recommend"))
                // A recommender with no higher group may only recommend.
                groupList.any { it.code == "recommender" } -> actions.add("recommend")
            }
        }
        return actions
    }

    /** Determines the available curriculum actions from the user's group membership. */
    fun getCurriculumActions(groupList: ArrayList<PlaylistGroup>): ArrayList<String> {
        // "curriculum" is always the first entry, so an empty group list returns just
        // ["curriculum"].
        val re = arrayListOf("curriculum")
        if (groupList.isNotEmpty()) {
            when {
                groupList.any { it.code == "owner" } -> {
                    // For example [owner] gives ["curriculum", "recommend", "ask_to_add"], while
                    // [owner, admin] gives ["curriculum", "recommend"].
                    if (groupList.size == 1) re.addAll(arrayListOf("recommend", "ask_to_add"))
                    else re.add("recommend")
                }
                // Reached only without an owner group. A recommender alone matches no branch and
                // keeps only "curriculum".
                groupList.any { it.code == "admin" || it.code == "content manager" } -> re.add("request_approval")
            }
        }
        return re
    }

    /**
     * Determines the available playlist-level actions for a content item.
     */
    fun getPlaylistActions(
        groupList: ArrayList<PlaylistGroup>,
        removable: Boolean,
        isRecommend: Boolean
    ): ArrayList<String> = when {
        // A recommended item returns only the remove action, whatever the groups or removable
        // flag.
        isRecommend -> arrayListOf("remove_from_playlist")
        // Both the owner and admin groups must be present. Owner alone, or admin without owner,
        // falls through to the else branch with just "add_to_playlist".
        groupList.any { it.code == "owner" } && groupList.any { it.code == "admin" } -> {
            // "add_to_playlist" is always last, so it is offered in every non-recommended case.
            if (removable) arrayListOf("change_to_unremovable", "remove_from_playlist", "add_to_playlist")
            else arrayListOf("cancel_unremovable", "add_to_playlist")
        }
        // Owner plus content manager may remove only removable items and never toggle the
        // unremovable state.
        groupList.any { it.code == "owner" } && groupList.any { it.code == "content manager" } -> {
            if (removable) arrayListOf("remove_from_playlist", "add_to_playlist")
            else arrayListOf("add_to_playlist")
        }
        else -> arrayListOf("add_to_playlist")
    }

    // ─── Add-to-playlist button ────────────────────────────────────────────────

    /**
     * Callback interface for the add-to-playlist button.
     */
    interface AddToPlaylistListener {
        /**
         * The position defaults to 0, and both alias methods below rely on that default, so
         * callers using them report position 0.
         */
        fun onAddToPlaylistClicked(
            contentTypeId: Int,
            contentId: Int,
            position: Int = 0
        )

        /** The same callback as the detail screens' headers call it. */
        fun onAddToPlaylist(contentTypeId: Int, contentId: Int) = onAddToPlaylistClicked(contentTypeId, contentId)
        /**
         * A second alias with the same behavior as onAddToPlaylist, so implementers need to
         * override only onAddToPlaylistClicked.
         */
        fun addToPlaylist(contentTypeId: Int, contentId: Int) = onAddToPlaylistClicked(contentTypeId, contentId)
    }

    /**
     * Binds the add-to-playlist button, controlling its visual state
     * based on [hasAdded] and [canAdd].
     */
    fun bindAddToPlaylistButton(
        mDataManager: DataManager,
        btnAddNewPlaylist: LinearLayout,
        hasAdded: Boolean?,
        contentId: Int?,
        contentTypeId: Int?,
        position: Int,
        listener: AddToPlaylistListener?,
        canAdd: Boolean = false
    ) {
        // When either id is null, nothing is changed: visibility, text, tint and any earlier
        // listener stay as they were.
        if (contentTypeId != null && contentId != null) {
            btnAddNewPlaylist.visibility = View.VISIBLE
            // The branches are checked in order, so hasAdded == true overrides canAdd, and a null
            // hasAdded counts as not added.
            when {
                // Already added → show "Added" (grey, check icon)
                hasAdded == true -> {
                    // Clearing the listener ensures that an earlier binding of the same view
                    // cannot fire for an item that is already added.
                    btnAddNewPlaylist.setOnClickListener(null)
                    btnAddNewPlaylist.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
                    btnAddNewPlaylist.findViewById<TextViewCustom>(ViewIds.tvLabel).text = mDataManager.getDict("added")
                    btnAddNewPlaylist.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_check_black)
                }
                // Grey "Add", enabled and clickable, without a click listener
                canAdd -> {
                    btnAddNewPlaylist.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
                    btnAddNewPlaylist.findViewById<TextViewCustom>(ViewIds.tvLabel).text = mDataManager.getDict("add")
                    btnAddNewPlaylist.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_v2_add)
                    // Here the button shows "Add" with no listener, so a tap does nothing. Only
                    // this branch sets isEnabled and isClickable; the other branches leave them as
                    // they were.
                    btnAddNewPlaylist.setOnClickListener(null)
                    btnAddNewPlaylist.isEnabled = true
                    btnAddNewPlaylist.isClickable = true
                }
                // Primary-color "Add" that switches to "Added" and notifies the listener on click
                else -> {
                    // The primary color is applied as a hex value from DataManager, unlike the
                    // grey resource tint used in the other states.
                    btnAddNewPlaylist.setBackgroundTintHex(mDataManager.primaryColor)
                    btnAddNewPlaylist.findViewById<TextViewCustom>(ViewIds.tvLabel).text = mDataManager.getDict("add")
                    btnAddNewPlaylist.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_v2_add)
                    // The lambda captures contentTypeId, contentId and position from this bind
                    // call, so a rebind replaces it with new values.
                    btnAddNewPlaylist.setOnClickListener {
                        // The listener is removed first, so a quick second tap cannot notify the
                        // listener twice.
                        btnAddNewPlaylist.setOnClickListener(null)
                        btnAddNewPlaylist.setBackgroundTintRes(R.color.global_color_neutral_grey_300)
                        btnAddNewPlaylist.findViewById<TextViewCustom>(ViewIds.tvLabel).text = mDataManager.getDict("added")
                        btnAddNewPlaylist.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_check_black)
                        // The button already shows "Added" before the listener runs; nothing here
                        // reverts it if the later add fails.
                        listener?.onAddToPlaylistClicked(contentTypeId, contentId, position)
                    }
                }
            }
        }
    }

    // ─── Content type checks ───────────────────────────────────────────────────

    /**
     * Returns true unless [status] is 0, in which case [enabled] decides.
     */
    fun isEnabled(enabled: Boolean, status: Int?): Boolean =
        if (status == null || status != 0) true else enabled

    /**
     * Whether [type] equals [expectedType] and [status] is 1.
     */
    fun matchesType(status: Int?, type: Int?, expectedType: Int): Boolean =
        type != null && type == expectedType && status != null && status == 1

    /**
     * Whether the playlist item can be followed: false only when the playlist type
     * is non-zero, [mode] is 0 and the follow type is not accepted.
     */
    fun isFollowable(playlistDetail: Playlist, mode: Int): Boolean {
        return when {
            // The item is always followable when playlistType is 0 or mode is not 0. The checker
            // is consulted only when both conditions hold.
            playlistDetail.playlistType != 0 && mode == 0 -> {
                val ctc = ContentTypeGroups.followTypeChecker()
                // A null followType makes the let return null, which is not true, so for example
                // playlistType 2, mode 0 and followType null give false.
                playlistDetail.followType?.let(ctc::isFollowType) == true
            }
            else -> true
        }
    }

    // ─── Navigation actions ────────────────────────────────────────────────────

    /**
     * Opens the appropriate content detail activity based on [contentTypeCode].
     *
     * [learningPathId] is used only for learning_path items; [materialTypeId] is used
     * only for material items.
     */
    fun openContentDetail(
        activity: Activity,
        contentId: Int,
        parentId: Int,
        sessionId: Int,
        contentTypeCode: String,
        eventFlag: Boolean,
        learningPathId: Int? = null,
        materialTypeId: Int? = null
    ) {
        // Branches are tried in order and the first match wins; a code matching none opens
        // nothing. "event.session" is launched with "event.event" as its code, a null
        // learningPathId becomes 0 and a null materialTypeId becomes 1.
        when (contentTypeCode) {
            "course.course", "course.coniclex" ->
                CourseDetailActivity.launchPlaylist(activity, contentId, parentId, sessionId)
            "event.event", "event.session" ->
                ClassesDetailActivity.launch(activity, contentId, "event.event", parentId, sessionId, eventFlag)
            "live.live" ->
                LiveDetailActivity.launch(activity, contentId, parentId, sessionId)
            "exam.exam" ->
                ExamDetailActivity.startFromPlaylist(activity, contentId, "exam.exam", parentId, sessionId)
            "learning_path.learningpath" ->
                LearningPathScheduleDetailActivity.launch(activity, contentId, learningPathId ?: 0, parentId, sessionId)
            "activity.activity" ->
                ActivityDetailActivity.startFromPlaylist(activity, contentId, parentId, sessionId)
            "survey.survey" ->
                SurveyDetailActivity.startSurveyFromPlaylist(activity, contentId, "survey.survey", parentId, sessionId)
            in ContentTypeGroups.materialContentTypes() ->
                ObviLinDetailActivity.newInstancePlaylist(activity, contentId, contentTypeCode, materialTypeId ?: 1, parentId, sessionId)
            "material.article" ->
                ObviLinArticleDetailActivity.launchFromPlaylist(activity, contentId, parentId, sessionId)
            "public_learning.solvofen" ->
                SolvoFenActivity.startForResult(activity, contentId, parentId, sessionId)
        }
    }
}
