/*
 * Share model whose bundle stores an action type under the key "og:type" alongside any other
 * parameters. Its builder can copy all parameters from an existing instance, or read a nested
 * instance from a parcel and copy it, which is how ShareStoryContent restores its story. When the
 * parceled instance is null, the builder builds a model with no parameters.
 */
package share.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareOpenGraphContent extends ShareModel<ShareOpenGraphContent, ShareOpenGraphContent.ShareOpenGraphContentBuilder> {
    public static final Creator<ShareOpenGraphContent> CREATOR = new Creator<ShareOpenGraphContent>() {
        public ShareOpenGraphContent createFromParcel(Parcel in) {
            return new ShareOpenGraphContent(in);
        }

        public ShareOpenGraphContent[] newArray(int size) {
            return new ShareOpenGraphContent[size];
        }
    };

    public String getActionType() {
        return this.getString("og:type");
    }

    private ShareOpenGraphContent(ShareOpenGraphContent.ShareOpenGraphContentBuilder builder) {
        super(builder);
    }

    ShareOpenGraphContent(Parcel in) {
        super(in);
    }

    public static final class ShareOpenGraphContentBuilder extends ShareModel.ShareModelBuilder<ShareOpenGraphContent, ShareOpenGraphContent.ShareOpenGraphContentBuilder> {
        public ShareOpenGraphContentBuilder() {
        }

        public ShareOpenGraphContent.ShareOpenGraphContentBuilder setFromContent(ShareOpenGraphContent content) {
            if (content == null) {
                return this;
            } else {
                // Copies every parameter and then sets the action type again from content; a
                // content holding "og:type" set to "x" and a key "a" yields a builder with both.
                return (ShareOpenGraphContent.ShareOpenGraphContentBuilder) super.putAllFrom(content).setActionType((content).getActionType());
            }
        }

        public ShareOpenGraphContent.ShareOpenGraphContentBuilder setActionType(String actionType) {
            // Stored as a string parameter, which getActionType reads back through getString.
            this.setParameter("og:type", actionType);
            return this;
        }

        ShareOpenGraphContent.ShareOpenGraphContentBuilder readFrom(Parcel parcel) {
            return this.setFromContent((ShareOpenGraphContent) parcel.readParcelable(ShareOpenGraphContent.class.getClassLoader()));
        }

        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent(this);
        }
    }
}
