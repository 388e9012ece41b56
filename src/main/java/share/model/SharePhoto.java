/*
 * Parcelable photo share media holding a bitmap, an image URI, a user-generated flag and a
 * caption, after the extras ShareMediaBase writes first. The parcel constructor reads these fields
 * in the order writeToParcel writes them.
 */
package share.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharePhoto extends ShareMediaBase {
    private final Bitmap bitmap;
    private final Uri imageUri;
    private final boolean userGenerated;
    private final String caption;
    public static final Creator<SharePhoto> CREATOR = new Creator<SharePhoto>() {
        public SharePhoto createFromParcel(Parcel in) {
            return new SharePhoto(in);
        }

        public SharePhoto[] newArray(int size) {
            return new SharePhoto[size];
        }
    };

    public Uri getImageUri() {
        return this.imageUri;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.bitmap, 0);
        out.writeParcelable(this.imageUri, 0);
        // The flag goes out as one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte as true.
        out.writeByte((byte) (this.userGenerated ? 1 : 0));
        out.writeString(this.caption);
    }

    SharePhoto(Parcel in) {
        super(in);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        this.userGenerated = in.readByte() != 0;
        this.caption = in.readString();
    }
}
