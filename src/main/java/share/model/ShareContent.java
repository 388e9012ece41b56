/*
 * Base for parcelable share content holding a content URI, a people list, place, page and ref
 * strings, and a hashtag, read in the order writeToParcel writes them. Subclasses write after
 * super.writeToParcel and read after super(in), so their fields follow these six.
 */
package share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShareContent<P extends ShareContent, E> implements Parcelable {
    private final Uri contentUri;
    private final List<String> people;
    private final String placeId;
    private final String pageId;
    private final String ref;
    private final ShareHashtag hashtag;

    protected ShareContent(Parcel in) {
        this.contentUri = in.readParcelable(Uri.class.getClassLoader());
        this.people = this.readPeople(in);
        this.placeId = in.readString();
        this.pageId = in.readString();
        this.ref = in.readString();
        // Because the hashtag is read through the builder, this field is always a ShareHashtag
        // object; if the parcel held null, its text is null.
        this.hashtag = (new ShareHashtag.ShareHashtagBuilder()).readFromParcel(in).build();
    }

    private List<String> readPeople(Parcel parcel) {
        List<String> people = new ArrayList();
        parcel.readStringList(people);
        // An empty list is stored as null, so people is either null or a non-empty unmodifiable
        // list.
        return people.size() == 0 ? null : Collections.unmodifiableList(people);
    }

    public Uri getContentUri() {
        return this.contentUri;
    }

    public ShareHashtag getHashtag() {
        return this.hashtag;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.contentUri, 0);
        out.writeStringList(this.people);
        out.writeString(this.placeId);
        out.writeString(this.pageId);
        out.writeString(this.ref);
        out.writeParcelable(this.hashtag, 0);
    }
}
