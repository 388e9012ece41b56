/*
 * Lists a class's rooms in a RecyclerView from the list given to initialize, and each holder fills
 * one row from a Room. initialize and setRequestCode only store values, and binding reads just the
 * room list.
 */
package locationlist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Room
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/** The rooms of a class: each row shows the room name and the name of its location. */
class ClassRoomAdapter : RecyclerView.Adapter<ClassRoomAdapter.RoomViewHolder>() {

    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private var rooms: List<Room> = emptyList()

    /** Request code for screens opened from a room, so their results reach the list's activity. */
    private var requestCode = 0

    /**
     * Replaces the list without calling any notify method, so rows already on screen change only
     * when the RecyclerView rebinds them.
     */
    fun initialize(activity: Activity, dataManager: DataManager, rooms: List<Room>) {
        this.activity = activity
        this.dataManager = dataManager
        this.rooms = rooms
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(parent.inflateLayout(R.layout.vh_class_room))

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        holder.bind(rooms[position])
    }

    override fun getItemCount(): Int = rooms.size

    class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(room: Room) {
            // A null room name shows as empty text rather than the word null.
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = room.name.orEmpty()
            val location = itemView.findViewById<TextViewCustom>(ViewIds.tvLocation)
            location.text = room.location?.name.orEmpty()
            // A null location, or a null or empty location name, hides the location line. A room
            // whose location is named Hall A shows that name, while one with no location shows
            // only the room name.
            location.visibility = if (room.location?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
