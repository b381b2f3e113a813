/*
 * Describes a shareable link item: title, description, target URL and a thumbnail image, with
 * Parcelable support so it can travel in an Intent or Bundle. The thumbnail is held in its own
 * field, which the share instances read through getThumb.
 */
package com.quanolin.share.share;

import android.os.Parcel;
import android.os.Parcelable;

public class VTMedia extends VTImage implements Parcelable {
    /**
     * 标题
     */
    String title;
    /**
     * 描述
     */
    String description;
    /**
     * 图片
     */
    private VTImage mImageObject;
    /**
     * 活动地址
     */
    String targetUrl;

    /**
     * The only public constructor; title, description and URL stay null until their setters run.
     */
    public VTMedia(VTImage mImageObject) {
        this.mImageObject = mImageObject;
    }

    public String getDescription() {
        return description;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public VTImage getThumb() {
        return mImageObject;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setThumb(VTImage mImageObject) {
        this.mImageObject = mImageObject;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor reads title,
        // description, targetUrl and then the thumbnail in the same order, so any new field must
        // go in the same position in both places.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(targetUrl);
        dest.writeParcelable(mImageObject, flags);
    }

    protected VTMedia(Parcel in) {
        title = in.readString();
        description = in.readString();
        targetUrl = in.readString();
        // VTImage's class loader lets the nested parcelable thumbnail be rebuilt; a thumbnail
        // written as null reads back as null.
        mImageObject = in.readParcelable(VTImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<VTMedia> CREATOR = new Parcelable.Creator<VTMedia>() {
        @Override
        public VTMedia createFromParcel(Parcel source) {
            return new VTMedia(source);
        }

        @Override
        public VTMedia[] newArray(int size) {
            return new VTMedia[size];
        }
    };
}
