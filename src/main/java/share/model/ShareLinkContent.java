/*
 * Link share content that adds a title, subtitle, image URI and quote after the fields
 * ShareContent parcels. writeToParcel writes the base fields first and then these four, and the
 * parcel constructor reads them in that same order. Any new field must take the same position in
 * both.
 */
package share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, Object> {
    @Deprecated
    private final String title;
    @Deprecated
    private final String subtitle;
    @Deprecated
    private final Uri imageUri;
    private final String quote;

    public static final Creator<ShareLinkContent> CREATOR = new Creator<ShareLinkContent>() {
        public ShareLinkContent createFromParcel(Parcel in) {
            return new ShareLinkContent(in);
        }

        public ShareLinkContent[] newArray(int size) {
            return new ShareLinkContent[size];
        }
    };

    public String getQuote() {
        return this.quote;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.title);
        out.writeString(this.subtitle);
        // Written as a nested parcelable so the constructor can read it back with readParcelable
        // and the Uri class loader.
        out.writeParcelable(this.imageUri, 0);
        out.writeString(this.quote);
    }

    ShareLinkContent(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        this.quote = in.readString();
    }
}
