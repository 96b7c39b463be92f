/*
 * Holds the scanner screen options as a Parcelable. writeToParcel writes the seven fields in a
 * fixed order, and CREATOR rebuilds an object through the Parcel constructor, which reads them
 * back in that same order.
 */
package com.renlelin.accubin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the scanner screen shows: the default card mask, the hint (or a text in its place), a custom
 * overlay layout and the flash button. AccubinActivity.getIntent passes it as a Parcelable extra.
 */
public class AccubinConfiguration implements Parcelable {
    /**
     * These defaults hold only for objects made with the no-argument constructor; the Parcel
     * constructor overwrites every field.
     */
    private boolean displayDefaultMask = true;
    private boolean displayHint = true;
    private boolean overrideDefaultHint = false;
    private String hintOverrideText = null;
    private int customOverlay = 0;
    private boolean displayFlashIcon = false;
    private int customFlashIcon = 0;

    public AccubinConfiguration() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later read onto the wrong bytes.
     */
    protected AccubinConfiguration(Parcel in) {
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        displayDefaultMask = in.readByte() != 0;
        displayHint = in.readByte() != 0;
        overrideDefaultHint = in.readByte() != 0;
        // readString gives back null when writeString was given a null hintOverrideText, so an
        // unset hint survives the round trip.
        hintOverrideText = in.readString();
        customOverlay = in.readInt();
        displayFlashIcon = in.readByte() != 0;
        customFlashIcon = in.readInt();
    }

    public boolean getDisplayDefaultMask() {
        return displayDefaultMask;
    }

    public void setDisplayDefaultMask(boolean displayDefaultMask) {
        this.displayDefaultMask = displayDefaultMask;
    }

    public boolean getDisplayHint() {
        return displayHint;
    }

    public void setDisplayHint(boolean displayHint) {
        this.displayHint = displayHint;
    }

    public boolean getOverrideDefaultHint() {
        return overrideDefaultHint;
    }

    public String getHintOverrideText() {
        return hintOverrideText;
    }

    public int getCustomOverlay() {
        return customOverlay;
    }

    public void setCustomOverlay(int customOverlay) {
        this.customOverlay = customOverlay;
    }

    public boolean isDisplayFlashIcon() {
        return displayFlashIcon;
    }

    public int getCustomFlashIcon() {
        return customFlashIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0, so a default object writes the bytes 1, 1, 0 for
        // its first three flags.
        dest.writeByte((byte) (displayDefaultMask ? 1 : 0));
        dest.writeByte((byte) (displayHint ? 1 : 0));
        dest.writeByte((byte) (overrideDefaultHint ? 1 : 0));
        dest.writeString(hintOverrideText);
        dest.writeInt(customOverlay);
        dest.writeByte((byte) (displayFlashIcon ? 1 : 0));
        dest.writeInt(customFlashIcon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR, which the platform looks up to
     * unmarshal the class.
     */
    public static final Creator<AccubinConfiguration> CREATOR = new Creator<AccubinConfiguration>() {
        @Override
        public AccubinConfiguration createFromParcel(Parcel in) {
            return new AccubinConfiguration(in);
        }

        @Override
        public AccubinConfiguration[] newArray(int size) {
            // Only allocates the array; every slot starts out null.
            return new AccubinConfiguration[size];
        }
    };
}
