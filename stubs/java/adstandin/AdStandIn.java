// Shared by the stand-ins for the GDT (com.qq.e) and Kuaishou (com.kwad.sdk) ad SDKs: ads are not
// rebuilt here, they load at once, show a plain placeholder and call back on the main thread.
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdStandIn {
    /** Placeholder colours: a light panel with dark text, so the ad reads apart from the content. */
    public static final int PANEL = Color.rgb(0xDD, 0xE3, 0xEA);
    public static final int TEXT = Color.rgb(0x33, 0x41, 0x4E);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    /** Ad SDKs answer after the call returns, on the main thread. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    public static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(TEXT);
        label.setBackgroundColor(PANEL);
        return label;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
