/*
 * Turns a room search result into one flat list of header rows and room rows for a RecyclerView.
 * buildSections stores the keyword and the result. Then, for each non-empty group that the
 * category selects, it appends a dictionary header followed by that group's rooms, each tagged
 * with the keyword as highlight, and submits the list. getItemViewType tells headers from rooms,
 * onCreateViewHolder picks the matching holder, and onBindViewHolder binds rooms with the stored
 * keyword. rebuildAndGetSearch reuses the stored keyword and result with a new category, so it
 * shows nothing until buildSections has been given a result.
 */
package chat.roomlist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.hrd.data.model.ui.SectionRoomModel
import com.talsazo.socket.model.message.MessageGroupType

class SectionedRoomListAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemSelected: ((model: RoomModel) -> Unit)?
) : BaseDiffListAdapter<SectionRoomModel>(SectionRoomDiffCallback()) {

    /**
     * Kept from the last buildSections call; onBindViewHolder passes it to every room row, and
     * rebuildAndGetSearch reuses it.
     */
    private var keyword: String? = null
    /**
     * The last search result given to buildSections, reused by rebuildAndGetSearch when only the
     * category changes.
     */
    private var searchResult: SearchRoomModel? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomListViewHolder -> {
                // The keyword is read when the row is bound, so it is always the one from the
                // latest buildSections call; a row without a roomModel is left unbound.
                getItem(position)?.roomModel?.let {
                    holder.bindWithTitle(it, keyword)
                }
            }
            is SectionHeaderViewHolder -> getItem(position)?.let { model ->
                holder.setHeader(model.header ?: "")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_DATA gets a header holder.
        return when (viewType) {
            TYPE_DATA -> RoomListViewHolder.factory.create(parent, pref, dict, onItemSelected)
            else -> SectionHeaderViewHolder.create(parent)
        }
    }

    fun buildSections(
        keyword: String?,
        category: Int?,
        searchResult: SearchRoomModel?
    ) {
        this.searchResult = searchResult
        this.keyword = keyword

        val sections = arrayListOf<SectionRoomModel>()
        // With no search result the list stays empty, so submitting it clears every row.
        if (searchResult != null) {
            when (category) {
                // A null category shows all four groups in the order person, group, enrollment,
                // coordinator; for example, 2 person rooms and 1 coordinator room give header, 2
                // rooms, header, 1 room.
                null -> {
                    if (searchResult.person.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_chat"]))
                        sections.addAll(searchResult.person.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                    if (searchResult.group.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_group"]))
                        sections.addAll(searchResult.group.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                    if (searchResult.enrollment.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_myenroll"]))
                        sections.addAll(searchResult.enrollment.map {
                            SectionRoomModel(roomModel = it,highlight = keyword)
                        })
                    }
                    if (searchResult.coordinator.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_coordinator"]))
                        sections.addAll(searchResult.coordinator.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                }
                // A category that matches one MessageGroupType value shows only that group; a
                // category that matches none leaves the list empty.
                MessageGroupType.Group.value -> {
                    if (searchResult.group.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_group"]))
                        sections.addAll(searchResult.group.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                }
                MessageGroupType.Enrollment.value -> {
                    if (searchResult.enrollment.isNotEmpty()) {
                        sections.add(SectionRoomModel(header =dict["chat_roomlist_section_myenroll"]))
                        sections.addAll(searchResult.enrollment.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                }
                MessageGroupType.Coordinators.value -> {
                    if (searchResult.coordinator.isNotEmpty()) {
                        sections.add(SectionRoomModel(header = dict["chat_roomlist_section_coordinator"]))
                        sections.addAll(searchResult.coordinator.map {
                            SectionRoomModel(roomModel = it, highlight = keyword)
                        })
                    }
                }
            }
        }
        submitList(sections)
    }

    /**
     * Rebuilds with the stored keyword and result under the new category, then returns that same
     * stored result, or null if none was ever given.
     */
    fun rebuildAndGetSearch(sectionId: Int?): SearchRoomModel? {
        buildSections(keyword, sectionId, searchResult)
        return searchResult
    }

    override fun getItemViewType(position: Int): Int {
        // A null header marks a room row and a non-null header marks a header row.
        return if (getItem(position).header == null) TYPE_DATA else TYPE_HEADER
    }

    class SectionRoomDiffCallback : DiffUtil.ItemCallback<SectionRoomModel>() {
        override fun areContentsTheSame(oldItem: SectionRoomModel, newItem: SectionRoomModel): Boolean {
            // Both fields must be equal. Data rows all have a null header, so for two data rows
            // the room model and highlight decide.
            return (oldItem.header == newItem.header && oldItem.roomModel == newItem.roomModel) &&
                    oldItem.highlight == newItem.highlight
        }

        /**
         * Two room rows match on messageGroupId and two header rows on header text; a room row
         * never matches a header row, and two rows with neither field never match.
         */
        override fun areItemsTheSame(oldItem: SectionRoomModel, newItem: SectionRoomModel): Boolean =
            (oldItem.roomModel != null && newItem.roomModel != null && oldItem.roomModel?.messageGroupId == newItem.roomModel?.messageGroupId) ||
                (oldItem.header != null && newItem.header != null && oldItem.header == newItem.header)
    }

    companion object {
        /**
         * Returned by getItemViewType and read back by onCreateViewHolder.
         */
        const val TYPE_DATA = 1
        const val TYPE_HEADER = 2
    }
}
