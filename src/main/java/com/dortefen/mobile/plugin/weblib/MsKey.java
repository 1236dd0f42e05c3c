/*
 * Holds a time offset, a token and an AES key, and builds an encrypted key string for a page URL.
 * The string is a JSON object with a 5-character random value, the offset-adjusted current time,
 * the URL and the token, AES-encrypted with the held key. getMsKey also URL-encodes the ciphertext
 * as UTF-8, while getRealMsKey returns it unencoded. The class is Parcelable, so instances can
 * travel in Intents or Bundles.
 */
package com.dortefen.mobile.plugin.weblib;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qcloud.tuicore.util.encrypt.AesUtil;
import com.dortefen.mobile.base.common.utils.RandomUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MsKey implements Parcelable {
    public MsKey(String token, long time, String aes) {
        this.token = token;
        this.time = time;
        this.aes = aes;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, time then token then aes; the two
     * methods must stay in step.
     */
    protected MsKey(Parcel in) {
        time = in.readLong();
        token = in.readString();
        aes = in.readString();
    }

    public static final Creator<MsKey> CREATOR = new Creator<MsKey>() {
        @Override
        public MsKey createFromParcel(Parcel in) {
            return new MsKey(in);
        }

        @Override
        public MsKey[] newArray(int size) {
            return new MsKey[size];
        }
    };

    /**
     * mskey 时间偏移量，加到当前时间上
     */
    public long time;

    /**
     * mskey 验证用的token
     */
    public String token;

    /**
     * mskey 加密用的aes
     */
    public String aes;

    public static void main(String[] args) throws Exception {
    }

    /**
     * 获取mskey
     *
     * @param url 当前页面的url
     * @return mskey
     */
    public String getMsKey(String url) {
        String msKeyEntry = null;
        String rand = RandomUtils.createRandom(false, 5);
        // The offset is added in milliseconds. For example, a clock of 1,000,000 with time -5,000
        // gives 995,000.
        long times = System.currentTimeMillis() + time;
        JSONObject msKey = new JSONObject();
        try {
            msKey.put("rand", rand);
            msKey.put("time", times);
            msKey.put("url", url);
            msKey.put("token", token);

            // If building the JSON or encrypting throws, the stack trace is printed and null is
            // returned.
            msKeyEntry = AesUtil.aesEncrypt(msKey.toString(), aes);
            msKeyEntry = URLEncoder.encode(msKeyEntry, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msKeyEntry;
    }

    /**
     * 获取mskey
     *
     * @param url 当前页面的url
     * @return mskey
     */
    public String getRealMsKey(String url) {
        String msKeyEntry = null;
        String rand = RandomUtils.createRandom(false, 5);
        long times = System.currentTimeMillis() + time;
        JSONObject msKey = new JSONObject();
        try {
            msKey.put("rand", rand);
            msKey.put("time", times);
            msKey.put("url", url);
            msKey.put("token", token);

            // Same payload and failure handling as getMsKey, without the URL-encoding step.
            msKeyEntry = AesUtil.aesEncrypt(msKey.toString(), aes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msKeyEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, time then token then aes, must match the Parcel constructor.
        dest.writeLong(time);
        dest.writeString(token);
        dest.writeString(aes);
    }
}
