package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for ShareSDK's one-key share (not served): show() offers the title, text and link to
 * the system's share sheet (ACTION_SEND) instead of the SDK's platform grid.
 */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;
    private String siteUrl;
    private String site;
    private String imageUrl;

    /**
     * This is empty in this stub; in ShareSDK it makes authorization use the web page instead of
     * the platform's own client.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        // The imageUrl is sent as a line of text, not as a picture the way ShareSDK shares it.
        for (String part : new String[]{text, TextUtils.isEmpty(url) ? siteUrl : url, imageUrl}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(title) ? site : title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
