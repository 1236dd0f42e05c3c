// Stand-in screen for the full-screen and reward video ads of the GDT (com.qq.e) and Kuaishou
// (com.kwad.sdk) ad SDKs: a plain placeholder with a close button instead of a video. The app's
// screen is left while it shows and resumed when it closes; onClose runs (from finish(), at the
// latest from onPause) before that resume, so a reward reported there is seen by the caller's onResume.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FullScreenAdActivity extends Activity {

    /** What the ad object hears: shown once, each tap on the ad, closed once. */
    public interface Session {
        void onShow();

        void onClick();

        void onClose();
    }

    static final String EXTRA_SESSION = "adstandin.session";
    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int lastId;

    private int id;
    private Session session;
    private boolean shown;

    public static void show(Context context, Session session) {
        int id = ++lastId;
        SESSIONS.put(id, session);
        Intent intent = new Intent(context, FullScreenAdActivity.class).putExtra(EXTRA_SESSION, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_SESSION, 0);
        session = SESSIONS.get(id);
        if (session == null) {
            super.finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView ad = AdStandIn.label(this, "广告");
        ad.setTextSize(24);
        ad.setOnClickListener(v -> {
            if (session != null) {
                session.onClick();
            }
        });
        int side = AdStandIn.dp(this, 200);
        root.addView(ad, new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown && session != null) {
            shown = true;
            session.onShow();
        }
    }

    @Override
    public void finish() {
        close();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            close();
        }
    }

    private void close() {
        Session closing = session;
        session = null;
        SESSIONS.remove(id);
        if (closing != null) {
            closing.onClose();
        }
    }
}
