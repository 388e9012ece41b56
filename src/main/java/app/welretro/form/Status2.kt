/*
 * Defines a closed set of status singletons, each with a fixed integer code, and lets them cross
 * Android Parcel boundaries. Each subtype is a Kotlin object with its own Parcelable.Creator, and
 * that creator hands back the existing singleton rather than building a new instance. The parcel
 * body is one int, the constant 1. It is not the status code, so the receiving side learns which
 * status it has from the creator that runs, not from the data. The companion Lookup goes the other
 * way, turning a raw nullable code into a status. Codes it does not recognise resolve to Saving.
 */
package app.welretro.form

import android.os.Parcel
import android.os.Parcelable

/**
 * value holds the integer code that fromValue matches against. Because the class is sealed, every
 * subtype must live in this file, so fromValue can list every code.
 */
sealed class Status2(val value: Int) : Parcelable {


    object Idle : Status2(0x14), Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Writes one int and no status-specific data, so every subtype has the same parcel layout.
         * Which object comes back depends only on which CREATOR the reader uses.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = IdleCreator()

        class IdleCreator : Parcelable.Creator<Idle> {
            // Reading the int keeps the parcel position in step with writeToParcel, so any values
            // written after this status are read from the right place. The int itself is
            // discarded.
            override fun createFromParcel(parcel: Parcel): Idle {
                parcel.readInt()
                // Returns the shared singleton, so after a round trip the result is still
                // identical to Idle and still matches Idle in a when branch.
                return Idle
            }

            // Returns an array of nulls of the requested length; a size of 0 gives an empty array.
            override fun newArray(size: Int): Array<Idle?> = arrayOfNulls(size)
        }
    }

    /**
     * Same single-int parcel layout as Idle; its code is 0x03, which is 3.
     */
    object Active : Status2(0x03), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Active> = ActiveCreator()

        class ActiveCreator : Parcelable.Creator<Active> {
            override fun createFromParcel(parcel: Parcel): Active {
                parcel.readInt()
                return Active
            }

            override fun newArray(size: Int): Array<Active?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x0A, which is 10. Like every other subtype, it parcels only the constant 1, not this
     * code.
     */
    object Suspended : Status2(0x0A), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Suspended> = SuspendedCreator()

        class SuspendedCreator : Parcelable.Creator<Suspended> {
            override fun createFromParcel(parcel: Parcel): Suspended {
                parcel.readInt()
                return Suspended
            }

            override fun newArray(size: Int): Array<Suspended?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x09, which is 9, one above Failed's 0x08.
     */
    object Stopped : Status2(0x09), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Stopped> = StoppedCreator()

        class StoppedCreator : Parcelable.Creator<Stopped> {
            override fun createFromParcel(parcel: Parcel): Stopped {
                parcel.readInt()
                return Stopped
            }

            override fun newArray(size: Int): Array<Stopped?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x08, which is 8.
     */
    object Failed : Status2(0x08), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = FailedCreator()

        class FailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x23, which is 35, sitting between Hidden's 0x22 and Syncing's 0x24.
     */
    object Pending : Status2(0x23), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Pending> = PendingCreator()

        class PendingCreator : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                parcel.readInt()
                return Pending
            }

            override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
        }
    }

    /**
     * The name does not make this the fallback; fromValue sends unmatched codes to Saving. Its
     * code, 69696, is the only one written in decimal here and the largest in the set.
     */
    object Unknown : Status2(69696), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()

        class UnknownCreator : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown {
                parcel.readInt()
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x1B39, which is 6969, the largest code written in hex.
     */
    object Unavailable : Status2(0x1B39), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unavailable> = UnavailableCreator()

        class UnavailableCreator : Parcelable.Creator<Unavailable> {
            override fun createFromParcel(parcel: Parcel): Unavailable {
                parcel.readInt()
                return Unavailable
            }

            override fun newArray(size: Int): Array<Unavailable?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x02B8, which is 696.
     */
    object Busy : Status2(0x02B8), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Busy> = BusyCreator()

        class BusyCreator : Parcelable.Creator<Busy> {
            override fun createFromParcel(parcel: Parcel): Busy {
                parcel.readInt()
                return Busy
            }

            override fun newArray(size: Int): Array<Busy?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x45, which is 69.
     */
    object Offline : Status2(0x45), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Offline> = OfflineCreator()

        class OfflineCreator : Parcelable.Creator<Offline> {
            override fun createFromParcel(parcel: Parcel): Offline {
                parcel.readInt()
                return Offline
            }

            override fun newArray(size: Int): Array<Offline?> = arrayOfNulls(size)
        }
    }

    /**
     * Inside Status2 and its companion, the simple name Error resolves to this object and not to
     * kotlin.Error. Code here that needs the standard type must write kotlin.Error in full.
     */
    object Error : Status2(0x1E), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                parcel.readInt()
                return Error
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x21, which is 33.
     */
    object Waiting : Status2(0x21), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Waiting> = WaitingCreator()

        class WaitingCreator : Parcelable.Creator<Waiting> {
            override fun createFromParcel(parcel: Parcel): Waiting {
                parcel.readInt()
                return Waiting
            }

            override fun newArray(size: Int): Array<Waiting?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x1F, which is 31, one below Loading's 0x20.
     */
    object Locked : Status2(0x1F), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Locked> = LockedCreator()

        class LockedCreator : Parcelable.Creator<Locked> {
            override fun createFromParcel(parcel: Parcel): Locked {
                parcel.readInt()
                return Locked
            }

            override fun newArray(size: Int): Array<Locked?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x06, which is 6, one above Saving's 0x05.
     */
    object Ready : Status2(0x06), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ready> = ReadyCreator()

        class ReadyCreator : Parcelable.Creator<Ready> {
            override fun createFromParcel(parcel: Parcel): Ready {
                parcel.readInt()
                return Ready
            }

            override fun newArray(size: Int): Array<Ready?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x24, which is 36.
     */
    object Syncing : Status2(0x24), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Syncing> = SyncingCreator()

        class SyncingCreator : Parcelable.Creator<Syncing> {
            override fun createFromParcel(parcel: Parcel): Syncing {
                parcel.readInt()
                return Syncing
            }

            override fun newArray(size: Int): Array<Syncing?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x20, which is 32.
     */
    object Loading : Status2(0x20), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = LoadingCreator()

        class LoadingCreator : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x02, which is 2, the smallest code in the set.
     */
    object Starting : Status2(0x02), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Starting> = StartingCreator()

        class StartingCreator : Parcelable.Creator<Starting> {
            override fun createFromParcel(parcel: Parcel): Starting {
                parcel.readInt()
                return Starting
            }

            override fun newArray(size: Int): Array<Starting?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x04, which is 4.
     */
    object Closing : Status2(0x04), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Closing> = ClosingCreator()

        class ClosingCreator : Parcelable.Creator<Closing> {
            override fun createFromParcel(parcel: Parcel): Closing {
                parcel.readInt()
                return Closing
            }

            override fun newArray(size: Int): Array<Closing?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x05. fromValue has no branch for it, so fromValue(5) reaches Saving only through the
     * else arm, exactly as fromValue(7) or fromValue(null) do.
     */
    object Saving : Status2(0x05), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Saving> = SavingCreator()

        class SavingCreator : Parcelable.Creator<Saving> {
            override fun createFromParcel(parcel: Parcel): Saving {
                parcel.readInt()
                return Saving
            }

            override fun newArray(size: Int): Array<Saving?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x0B, which is 11.
     */
    object Sleeping : Status2(0x0B), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Sleeping> = SleepingCreator()

        class SleepingCreator : Parcelable.Creator<Sleeping> {
            override fun createFromParcel(parcel: Parcel): Sleeping {
                parcel.readInt()
                return Sleeping
            }

            override fun newArray(size: Int): Array<Sleeping?> = arrayOfNulls(size)
        }
    }

    /**
     * Code 0x22, which is 34.
     */
    object Hidden : Status2(0x22), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Hidden> = HiddenCreator()

        class HiddenCreator : Parcelable.Creator<Hidden> {
            override fun createFromParcel(parcel: Parcel): Hidden {
                parcel.readInt()
                return Hidden
            }

            override fun newArray(size: Int): Array<Hidden?> = arrayOfNulls(size)
        }
    }
    /**
     * Named companion, so callers may write either Status2.fromValue(x) or
     * Status2.Lookup.fromValue(x). Its one function turns a code back into one of the singletons
     * declared above.
     */
    companion object Lookup {

        // Null or unmatched values fall back to Saving.
        fun fromValue(value: Int?) = when (value) {
            // Branches are tried from the top down. For example, fromValue(0x1E) fails the first
            // ten comparisons and matches Error on the eleventh. A null subject equals none of the
            // Int codes. The codes are all distinct today, so order does not change the result,
            // but a duplicated code would resolve to whichever branch is listed first.
            Idle.value -> Idle

            Active.value -> Active

            Suspended.value -> Suspended

            Stopped.value -> Stopped

            Failed.value -> Failed

            Pending.value -> Pending

            // Compares against 69696, so only that exact int yields Unknown. Any other unlisted
            // value still falls through to Saving.
            Unknown.value -> Unknown

            Unavailable.value -> Unavailable

            Busy.value -> Busy

            Offline.value -> Offline

            // Error here is the nested object, so this compares against Error.value, which is 0x1E
            // (30).
            Error.value -> Error

            Waiting.value -> Waiting

            Locked.value -> Locked

            Ready.value -> Ready

            Syncing.value -> Syncing

            Loading.value -> Loading

            Starting.value -> Starting

            Closing.value -> Closing

            Sleeping.value -> Sleeping

            // Last explicit branch. A new subtype added to the sealed class also needs a line
            // here; otherwise fromValue maps its code to Saving and the compiler gives no warning,
            // because the else arm keeps the when complete.
            Hidden.value -> Hidden
            else -> Saving
        }
    }
}
