/*
 * Parcelable wrapper around one hashtag text string, built through ShareHashtagBuilder or read
 * back from a parcel. The builder can copy another hashtag's text, or read a nested ShareHashtag
 * from a parcel and copy its text, which is how ShareContent restores its hashtag.
 */
package share.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareHashtag implements Parcelable {
    private final String text;
    public static final Creator<ShareHashtag> CREATOR = new Creator<ShareHashtag>() {
        public ShareHashtag createFromParcel(Parcel in) {
            return new ShareHashtag(in);
        }

        public ShareHashtag[] newArray(int size) {
            return new ShareHashtag[size];
        }
    };

    public String getText() {
        return this.text;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    private ShareHashtag(ShareHashtagBuilder builder) {
        this.text = builder.text;
    }

    ShareHashtag(Parcel in) {
        this.text = in.readString();
    }

    public static class ShareHashtagBuilder {
        private String text;

        public ShareHashtagBuilder() {
        }

        public ShareHashtag.ShareHashtagBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareHashtag.ShareHashtagBuilder setHashtag(ShareHashtag hashtag) {
            // A null hashtag leaves the builder unchanged, so text keeps whatever setText last
            // stored, null by default.
            return hashtag == null ? this : this.setText(hashtag.getText());
        }

        ShareHashtag.ShareHashtagBuilder readFromParcel(Parcel parcel) {
            // Reads a whole nested parcelable, matching the writeParcelable call ShareContent uses
            // for its hashtag.
            return this.setHashtag((ShareHashtag) parcel.readParcelable(ShareHashtag.class.getClassLoader()));
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
