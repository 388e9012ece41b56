/*
 * Share content that adds an Open Graph story and a preview name after the ShareContent fields.
 * writeToParcel writes the story as a nested parcelable, and the constructor rebuilds it through
 * the builder's readFrom, so story is never null after reading, even when null was written.
 */
package share.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareStoryContent extends ShareContent<ShareStoryContent, Object> {
    private final ShareOpenGraphContent story;
    private final String previewName;
    public static final Creator<ShareStoryContent> CREATOR = new Creator<ShareStoryContent>() {
        public ShareStoryContent createFromParcel(Parcel in) {
            return new ShareStoryContent(in);
        }

        public ShareStoryContent[] newArray(int size) {
            return new ShareStoryContent[size];
        }
    };

    public ShareOpenGraphContent getStory() {
        return this.story;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(this.story, 0);
        out.writeString(this.previewName);
    }

    ShareStoryContent(Parcel in) {
        super(in);
        // readFrom copies the parceled story's parameters into a new builder, so this field is a
        // fresh instance rather than the one unparceled.
        this.story = (new ShareOpenGraphContent.ShareOpenGraphContentBuilder()).readFrom(in).build();
        this.previewName = in.readString();
    }
}
