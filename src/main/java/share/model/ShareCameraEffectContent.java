/*
 * Parcelable share model whose whole state is the parameter bundle held by ShareModel. It adds no
 * fields, and CREATOR rebuilds an instance by passing the parcel straight to ShareModel's parcel
 * constructor.
 */
package share.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareCameraEffectContent extends ShareModel<ShareCameraEffectContent, ShareModel.ShareModelBuilder> {
    public static final Creator<ShareCameraEffectContent> CREATOR = new Creator<ShareCameraEffectContent>() {
        public ShareCameraEffectContent createFromParcel(Parcel in) {
            return new ShareCameraEffectContent(in);
        }

        public ShareCameraEffectContent[] newArray(int size) {
            return new ShareCameraEffectContent[size];
        }
    };

    ShareCameraEffectContent(Parcel in) {
        super(in);
    }
}
