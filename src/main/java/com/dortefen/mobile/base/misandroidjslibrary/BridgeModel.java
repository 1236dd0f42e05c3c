/*
 * Makes the four bridge message fields Parcelable. The three strings go into the parcel as they
 * are. The JSON payload goes in as its text form and is parsed back into a JsonElement when the
 * parcel is read.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * @ClassName: JS调用客户端传过来的信息的类
 * @Description: 作用是把target、action、data、identifier封装成一个类
 */
public class BridgeModel implements Parcelable {

    public String target;
    public String action;
    public JsonElement data;
    public String identifier;

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing the order on
     * only one side would shift every value into the wrong field.
     */
    public BridgeModel(Parcel in) {
        this.target = in.readString();
        this.action = in.readString();
        this.data = new JsonParser().parse(in.readString());
        this.identifier = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(action);
        // data must be non-null here, because its text is written by calling toString on it.
        dest.writeString(data.toString());
        dest.writeString(identifier);


    }

    public static final Parcelable.Creator<BridgeModel> CREATOR =
            new Parcelable.Creator<BridgeModel>() {

                @Override
                public BridgeModel[] newArray(int size) {
                    return new BridgeModel[size];
                }

                @Override
                public BridgeModel createFromParcel(Parcel source) {

                    return new BridgeModel(source);
                }
            };
}
