/*
 * Holds one account profile that Gson fills from JSON by the keys in its @SerializedName
 * annotations, and makes it Parcelable so Android can pass it through a Parcel. writeToParcel
 * writes every field in one fixed order, and Creator.createFromParcel reads them back in that same
 * order. The companion CREATOR is how the platform finds that reader. Nullable numbers and
 * booleans go out as a presence flag, then the value. Strings rely on Parcel's own null handling.
 * Any field that is added, removed or moved must be changed in both methods at the same place in
 * the sequence, or every later read shifts.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.socket.model.receiver.Role
import com.google.gson.annotations.SerializedName

data class OmProfile(
    @SerializedName(value = "id")
    var id: Int? = null,

    @SerializedName(value = "code")
    var code: String? = null,

    @SerializedName(value = "code2")
    var code2: String? = null,

    @SerializedName(value = "email")
    var email: String? = null,

    @SerializedName(value = "username")
    var username: String? = null,

    @SerializedName(value = "title")
    var title: String? = null,

    @SerializedName(value = "name")
    var name: String? = null,

    @SerializedName(value = "first_name")
    var firstName: String? = null,

    @SerializedName(value = "middle_name")
    var middleName: String? = null,

    @SerializedName(value = "last_name")
    var lastName: String? = null,

    @SerializedName(value = "image")
    var image: String? = null,

    @SerializedName(value = "image_url")
    var imageUrl: String? = null,

    @SerializedName(value = "gender")
    var gender: Int? = null,

    @SerializedName(value = "date_birth")
    var dateBirth: String? = null,

    @SerializedName(value = "id_card")
    var idCard: String? = null,

    @SerializedName(value = "level_name")
    var levelName: String? = null,

    @SerializedName(value = "phone_number")
    var phoneNumber: String? = null,

    @SerializedName(value = "phone_country_code")
    var phoneCountryCode: String? = null,

    @SerializedName(value = "phone_phone_number")
    var phonePhoneNumber: String? = null,

    @SerializedName(value = "address")
    var address: String? = null,

    @SerializedName(value = "position_name")
    var positionName: String? = null,

    @SerializedName(value = "department_id")
    var departmentId: Int? = null,

    @SerializedName(value = "department_name")
    var departmentName: String? = null,

    @SerializedName(value = "extra")
    var extra: String? = null,

    @SerializedName(value = "date_start")
    var dateStart: String? = null,

    @SerializedName(value = "date_join")
    var dateJoin: String? = null,

    var countLearner: Int? = null,

    @SerializedName(value = "is_active")
    var isActive: Boolean? = null,

    @SerializedName(value = "is_staff")
    var isStaff: Boolean? = null,

    @SerializedName(value = "is_subscribe")
    var isSubscribe: Boolean? = null,

    @SerializedName(value = "is_force_reset_password")
    var isForceResetPassword: Boolean? = null,

    @SerializedName(value = "datetime_last_active")
    var datetimeLastActive: String? = null,

    @SerializedName(value = "datetime_update")
    var datetimeUpdate: String? = null,

    @SerializedName(value = "datetime_create")
    var datetimeCreate: String? = null,

    @SerializedName(value = "is_accepted_data_consent")
    var isAcceptedDataConsent: Boolean? = null,

    @SerializedName(value = "is_accepted_privacy")
    var isAcceptedPrivacy: Boolean? = null,

    @SerializedName(value = "is_accepted_active_consent", alternate = ["is_accepted_term", "is_accepted_terms"])
    var isAcceptedTerm: Boolean? = null,

    @SerializedName(value = "learning_path_view")
    var learningPathView: Int? = null,

    @SerializedName(value = "is_dashboard_permission")
    var isDashboardPermission: Boolean? = null,

    @SerializedName(value = "is_store_permission")
    var isStorePermission: Boolean? = null,

    @SerializedName(value = "is_team_dashboard")
    var isTeamDashboard: Boolean? = null,

    @SerializedName("payload")
    val payload: String? = null,

    @SerializedName("organization")
    val organization: String? = null,

    @SerializedName("evp")
    val evp: String? = null,

    @SerializedName("business")
    val business: String? = null,

    @SerializedName("job_band")
    val job_band: String? = null,

    @SerializedName("cost_center")
    val cost_center: String? = null,

    @SerializedName("abilities")
    val abilities : Abilities? = null,

    @SerializedName("account_roles")
    val accountRoles: List<Role>? = ArrayList(),

    @SerializedName("is_admin")
    var isAdmin: Boolean? = null,

    @SerializedName("room_expense")
    var roomExpense: Int? = null,

) : Parcelable {
    // Returns 0 because nothing written below is a file descriptor or another special object that
    // the flag bits describe.
    override fun describeContents(): Int {
        return 0
    }

    // The sequence of writes here is the whole wire format: there are no keys or tags, so position
    // alone tells the reader which value is which. flags is passed on to the nested abilities and
    // role writes unchanged.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable Int encoding: null writes a single 0, and a value writes 1 followed by the
        // value. For example, id = 42 writes 1, 42. The !! only runs in the branch where the null
        // check already failed.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        // writeString accepts null, and readString returns it as null, so strings need no separate
        // presence flag.
        out.writeString(code)
        out.writeString(code2)
        out.writeString(email)
        out.writeString(username)
        out.writeString(title)
        out.writeString(name)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(image)
        out.writeString(imageUrl)
        if (gender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gender!!)
        }
        out.writeString(dateBirth)
        out.writeString(idCard)
        out.writeString(levelName)
        out.writeString(phoneNumber)
        out.writeString(phoneCountryCode)
        out.writeString(phonePhoneNumber)
        out.writeString(address)
        out.writeString(positionName)
        if (departmentId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(departmentId!!)
        }
        out.writeString(departmentName)
        out.writeString(extra)
        out.writeString(dateStart)
        out.writeString(dateJoin)
        if (countLearner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countLearner!!)
        }
        // Nullable Boolean encoding uses two ints: a presence flag, then 1 for true or 0 for
        // false. isActive = false writes 1, 0, while null writes only 0. The value int is needed
        // because a lone 0 would mean null.
        if (isActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isActive == true) 1 else 0)
        }
        if (isStaff == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isStaff == true) 1 else 0)
        }
        if (isSubscribe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSubscribe == true) 1 else 0)
        }
        if (isForceResetPassword == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isForceResetPassword == true) 1 else 0)
        }
        out.writeString(datetimeLastActive)
        out.writeString(datetimeUpdate)
        out.writeString(datetimeCreate)
        if (isAcceptedDataConsent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAcceptedDataConsent == true) 1 else 0)
        }
        if (isAcceptedPrivacy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAcceptedPrivacy == true) 1 else 0)
        }
        if (isAcceptedTerm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAcceptedTerm == true) 1 else 0)
        }
        if (learningPathView == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(learningPathView!!)
        }
        if (isDashboardPermission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDashboardPermission == true) 1 else 0)
        }
        if (isStorePermission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isStorePermission == true) 1 else 0)
        }
        if (isTeamDashboard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isTeamDashboard == true) 1 else 0)
        }

        // These six strings come after the last permission flag and must be read back in exactly
        // this order.
        out.writeString(payload)
        out.writeString(organization)
        out.writeString(evp)
        out.writeString(business)
        out.writeString(job_band)
        out.writeString(cost_center)
        // abilities is written inline through its own writeToParcel instead of writeParcelable, so
        // no class name is stored. The reader must therefore call Abilities.CREATOR directly
        // rather than readParcelable. Because abilities is a val, the null check smart-casts it
        // and no !! is needed.
        if(abilities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            abilities.writeToParcel(out, flags)
        }
        // A list is written as a flag, then its size, then each element through writeParcelable,
        // which stores the element's class name before its contents. Two roles write 1, 2, role,
        // role. An empty list writes 1, 0, so it comes back empty rather than null.
        if(accountRoles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accountRoles.size)
            for (element in accountRoles) {
                out.writeParcelable(element, flags)
            }
        }
        // isAdmin and roomExpense are the last two entries, so the reader takes them after the
        // role list is fully consumed.
        if(isAdmin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAdmin == true) 1 else 0)
        }
        if(roomExpense == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(roomExpense!!)
        }
    }

    // Rebuilds a profile by reading every value in the order writeToParcel wrote them. Each read
    // advances the parcel, so one skipped or extra read corrupts every field after it.
    class Creator : Parcelable.Creator<OmProfile> {
        override fun createFromParcel(parcel: Parcel): OmProfile {
            // The first readInt takes the presence flag. Only when it is non-zero does a second
            // readInt take the stored value, so a null field uses one int and a present field uses
            // two.
            val id = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val  code = parcel.readString()
            val  code2 = parcel.readString()
            val  email = parcel.readString()
            val  username= parcel.readString()
            val  title = parcel.readString()
            val  name = parcel.readString()
            val  firstName = parcel.readString()
            val  middleName = parcel.readString()
            val  lastName = parcel.readString()
            val image = parcel.readString()
            val imageUrl = parcel.readString()
            val gender = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val dateBirth = parcel.readString()
            val  idCard = parcel.readString()
            val  levelName = parcel.readString()
            val  phoneNumber = parcel.readString()
            val  phoneCountryCode = parcel.readString()
            val  phonePhoneNumber = parcel.readString()
            val  address = parcel.readString()
            val  positionName = parcel.readString()
            val departmentId = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val  departmentName = parcel.readString()
            val  extra= parcel.readString()
            val  dateStart = parcel.readString()
            val  dateJoin = parcel.readString()
            val countLearner = if (parcel.readInt() == 0) null
            else parcel.readInt()
            // Rebuilds a Boolean from the two-int form: a flag of 0 gives null, and otherwise any
            // non-zero value int gives true. So 1, 0 becomes false and 1, 1 becomes true.
            val isActive = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val isStaff = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val isSubscribe = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val isForceResetPassword = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val  datetimeLastActive = parcel.readString()
            val  datetimeUpdate = parcel.readString()
            val  datetimeCreate = parcel.readString()
            val isAcceptedDataConsent = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val isAcceptedPrivacy = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val isAcceptedTerm = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val learningPathView = if (parcel.readInt() == 0) null
            else parcel.readInt()

            val isDashboardPermission = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0

            val isStorePermission = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0

            val isTeamDashboard = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0

            val payload = parcel.readString()
            val organization = parcel.readString()
            val evp = parcel.readString()
            val business = parcel.readString()
            val job_band = parcel.readString()
            val cost_center = parcel.readString()
            // Matches the inline write: after a non-zero flag, Abilities.CREATOR reads the
            // contents directly, because no class name precedes them.
            val abilities= if(parcel.readInt() == 0) null else Abilities.CREATOR.createFromParcel(parcel)
            // The range 0 until parcel.readInt() is evaluated once, so the count is read before
            // any element. For a count of 2, exactly two readParcelable calls follow. Each call
            // uses this class's class loader to resolve the Role class name that writeParcelable
            // stored.
            val accountRoles= if(parcel.readInt() == 0) null else arrayListOf<Role>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable(OmProfile::class.java.classLoader))
                }
            }
            // Read last, in the same order as written, after the loop has consumed every role.
            val isAdmin = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            val roomExpense = if (parcel.readInt() == 0) null
            else parcel.readInt()

            // Every decoded value is passed by name, so none of the constructor defaults apply. A
            // role list written as null comes back null, not as an empty list.
            return OmProfile(
                id = id,
                code = code,
                code2 = code2,
                email = email,
                username = username,
                title = title,
                name = name,
                firstName = firstName,
                middleName = middleName,
                lastName = lastName,
                image = image,
                imageUrl = imageUrl,
                gender = gender,
                dateBirth = dateBirth,
                idCard = idCard,
                levelName = levelName,
                phoneNumber = phoneNumber,
                phoneCountryCode = phoneCountryCode,
                phonePhoneNumber = phonePhoneNumber,
                address = address,
                positionName = positionName,
                departmentId = departmentId,
                departmentName = departmentName,
                extra = extra,
                dateStart = dateStart,
                dateJoin = dateJoin,
                countLearner = countLearner,
                isActive = isActive,
                isStaff = isStaff,
                isSubscribe = isSubscribe,
                isForceResetPassword = isForceResetPassword,
                datetimeLastActive = datetimeLastActive,
                datetimeUpdate = datetimeUpdate,
                datetimeCreate = datetimeCreate,
                isAcceptedDataConsent = isAcceptedDataConsent,
                isAcceptedPrivacy = isAcceptedPrivacy,
                isAcceptedTerm = isAcceptedTerm,
                learningPathView = learningPathView,
                isDashboardPermission = isDashboardPermission,
                isStorePermission = isStorePermission,
                isTeamDashboard = isTeamDashboard,
                payload = payload,
                organization = organization,
                evp = evp,
                business = business,
                job_band = job_band,
                cost_center = cost_center,
                abilities = abilities,
                accountRoles = accountRoles,
                isAdmin = isAdmin,
                roomExpense = roomExpense
            )
        }

        /**
         * Gives Android an array of the requested size with every slot null, for when it reads a
         * whole array of profiles.
         */
        override fun newArray(size: Int): Array<OmProfile?> = arrayOfNulls(size)
    }

    // @JvmField exposes CREATOR as a static field on OmProfile rather than only through a
    // Companion getter. Android's Parcelable loading looks up a static field with exactly this
    // name, so the name and annotation must stay as they are.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OmProfile> = Creator()
    }
}
