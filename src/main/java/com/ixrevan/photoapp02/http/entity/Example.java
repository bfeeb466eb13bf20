/*
 * Parses the example list and lets each entry travel between screens as a Parcelable. Gson fills
 * the fields from JSON, and the Parcel constructor and writeToParcel copy them in one fixed order.
 * Each entry holds a model name, a status, a remark and up to three before/after image URL pairs.
 */
package com.ixrevan.photoapp02.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The example before/after pairs of each function, matched to a function by modelName.
 */
public class Example extends BaseResult<List<Example.DataBean>> {
    /**
     * Passed to the function screens as the intent extra "example".
     */
    public static class DataBean implements Parcelable {
        private String modelName;
        private int status;
        /**
         * Gson fills this from the JSON key reamrk, spelled as the field is; getRemark returns it.
         */
        private String reamrk;
        private String imageOneBefore;
        private String imageOneAfter;
        private String imageTwoBefore;
        private String imageTwoAfter;
        private String imageThreeBefore;
        private String imageThreeAfter;

        public String getModelName() {
            return modelName;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return reamrk;
        }

        public String getImageOneBefore() {
            return imageOneBefore;
        }

        public String getImageOneAfter() {
            return imageOneAfter;
        }

        public String getImageTwoBefore() {
            return imageTwoBefore;
        }

        public String getImageTwoAfter() {
            return imageTwoAfter;
        }

        public String getImageThreeBefore() {
            return imageThreeBefore;
        }

        public String getImageThreeAfter() {
            return imageThreeAfter;
        }

        /**
         * Reads in exactly the order writeToParcel writes: modelName, status, reamrk, then the six
         * image URLs. Reordering only one side shifts every later value into the wrong field, and
         * a string read where the int was written misreads the rest of the parcel.
         */
        protected DataBean(Parcel in) {
            modelName = in.readString();
            status = in.readInt();
            reamrk = in.readString();
            imageOneBefore = in.readString();
            imageOneAfter = in.readString();
            imageTwoBefore = in.readString();
            imageTwoAfter = in.readString();
            imageThreeBefore = in.readString();
            imageThreeAfter = in.readString();
        }

        /**
         * writeString accepts null, so entries with missing images still parcel, and readString
         * gives null back for them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(modelName);
            dest.writeInt(status);
            dest.writeString(reamrk);
            dest.writeString(imageOneBefore);
            dest.writeString(imageOneAfter);
            dest.writeString(imageTwoBefore);
            dest.writeString(imageTwoAfter);
            dest.writeString(imageThreeBefore);
            dest.writeString(imageThreeAfter);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        /**
         * Android looks up this field by the name CREATOR to rebuild entries from an intent extra,
         * so it has to stay public static final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Used when a whole array is unparcelled; every slot starts null.
                return new DataBean[size];
            }
        };
    }
}
