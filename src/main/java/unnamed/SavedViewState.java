/*
 * Mutable holder of a text, an extras Bundle and a Parcelable with plain accessors; the fields are
 * also public, start as null and are never checked.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public class SavedViewState {
    public String text;
    public Bundle extras;
    public Parcelable parcelable;

    public String getText() {
        return text;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Parcelable getParcelable() {
        return parcelable;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setParcelable(Parcelable parcelable) {
        this.parcelable = parcelable;
    }
}
