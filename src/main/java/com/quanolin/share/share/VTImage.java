package com.quanolin.share.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture to share: a web address, a local file, a drawable resource or a bitmap. The share
 * channels ask which kind it is and read it (ImageDown fills in the bitmap of the other kinds).
 */
public class VTImage implements Parcelable {

    private String netImageUrl;
    private String localPath;
    private int resId;
    private Bitmap bitmap;

    protected VTImage() {
    }

    public VTImage(int resId) {
        this.resId = resId;
    }

    /** An http(s) address is a web image, anything else a local file path. */
    public VTImage(String pathOrUrl) {
        if (pathOrUrl != null && (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://"))) {
            netImageUrl = pathOrUrl;
        } else {
            localPath = pathOrUrl;
        }
    }

    public boolean isNetImage() {
        return netImageUrl != null;
    }

    public boolean isLocalImage() {
        return localPath != null;
    }

    public boolean isResImage() {
        return resId != 0;
    }

    public boolean isBitmapImage() {
        return bitmap != null;
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getResId() {
        return resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netImageUrl);
        dest.writeString(localPath);
        dest.writeInt(resId);
        dest.writeParcelable(bitmap, flags);
    }

    protected VTImage(Parcel in) {
        netImageUrl = in.readString();
        localPath = in.readString();
        resId = in.readInt();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<VTImage> CREATOR = new Creator<VTImage>() {
        @Override
        public VTImage createFromParcel(Parcel source) {
            return new VTImage(source);
        }

        @Override
        public VTImage[] newArray(int size) {
            return new VTImage[size];
        }
    };
}
