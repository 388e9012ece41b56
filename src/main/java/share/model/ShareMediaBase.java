/*
 * Base for parcelable share media carrying an extras Bundle, written first so subclasses write
 * their own fields after it.
 */
package share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ShareMediaBase implements Parcelable {
    private final Bundle extras;

    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(this.extras);
    }

    ShareMediaBase(Parcel in) {
        this.extras = in.readBundle();
    }
}
