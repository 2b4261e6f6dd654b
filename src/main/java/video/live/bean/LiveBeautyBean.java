/*
 * Parcelable holder for an int type and three int levels, with plain getters and setters.
 * writeToParcel writes type, beautyLevel, whiteningLevel and ruddyLevel in that order, and the
 * Parcel constructor reads them back in the same order. Changing one side without the other would
 * silently swap values between fields.
 */
package video.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBeautyBean implements Parcelable {
    private int type;
    private int beautyLevel;
    private int whiteningLevel;
    private int ruddyLevel;

    /**
     * All four values stay 0 until set.
     */
    public LiveBeautyBean() {
    }

    public LiveBeautyBean(int type,int beautyLevel, int whiteningLevel, int ruddyLevel) {
        this.type = type;
        this.beautyLevel = beautyLevel;
        this.whiteningLevel = whiteningLevel;
        this.ruddyLevel = ruddyLevel;
    }


    /**
     * Reads must follow the exact field order used in writeToParcel.
     */
    protected LiveBeautyBean(Parcel in) {
        type = in.readInt();
        beautyLevel = in.readInt();
        whiteningLevel = in.readInt();
        ruddyLevel = in.readInt();
    }

    /**
     * Android's Parcelable mechanism uses this static CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<LiveBeautyBean> CREATOR = new Creator<LiveBeautyBean>() {
        @Override
        public LiveBeautyBean createFromParcel(Parcel in) {
            return new LiveBeautyBean(in);
        }

        @Override
        public LiveBeautyBean[] newArray(int size) {
            return new LiveBeautyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(beautyLevel);
        dest.writeInt(whiteningLevel);
        dest.writeInt(ruddyLevel);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public int getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public int getWhiteningLevel() {
        return whiteningLevel;
    }

    public void setWhiteningLevel(int whiteningLevel) {
        this.whiteningLevel = whiteningLevel;
    }

    @Override
    public String toString() {
        return "HnBeautyBean{" +
                "type=" + type +
                ", beautyLevel=" + beautyLevel +
                ", whiteningLevel=" + whiteningLevel +
                ", ruddyLevel=" + ruddyLevel +
                '}';
    }
}
