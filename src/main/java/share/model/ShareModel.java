/*
 * Parcelable share model backed by one parameter Bundle, filled by a ShareModelBuilder and read by
 * key. Construction clones the builder's bundle and getBundle returns another clone, so later puts
 * on the builder or on a returned bundle do not reach the model.
 */
package share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public abstract class ShareModel<P extends ShareModel, E extends ShareModel.ShareModelBuilder> implements Parcelable {
    private final Bundle parameters;

    protected ShareModel(ShareModel.ShareModelBuilder<P, E> builder) {
        this.parameters = (Bundle) builder.parameters.clone();
    }

    public Object get(String key) {
        return this.parameters.get(key);
    }

    public Bundle getBundle() {
        return (Bundle) this.parameters.clone();
    }

    public String getString(String key) {
        return this.parameters.getString(key);
    }

    public Set<String> getKeys() {
        return this.parameters.keySet();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.parameters);
    }

    ShareModel(Parcel in) {
        // writeToParcel writes only this bundle, so it is the whole parceled state; it is read
        // with the builder class's loader.
        this.parameters = in.readBundle(ShareModel.ShareModelBuilder.class.getClassLoader());
    }

    public static abstract class ShareModelBuilder<P extends ShareModel, E extends ShareModel.ShareModelBuilder> {
        private Bundle parameters = new Bundle();

        public ShareModelBuilder() {
        }

        public E setParameter(String key, String value) {
            this.parameters.putString(key, value);
            return (E) this;
        }

        /**
         * Copies every entry of the model's bundle, overwriting keys already set; a null model
         * leaves the builder unchanged.
         */
        public E putAllFrom(P model) {
            if (model != null) {
                this.parameters.putAll(model.getBundle());
            }

            return (E) this;
        }
    }
}
