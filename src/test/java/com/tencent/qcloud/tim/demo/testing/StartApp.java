package com.tencent.qcloud.tim.demo.testing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Robolectric hosts it: the backend stand-in on a free port with the app
 * pointed at it, the Application and the manifest's launcher activity; then prints the activity
 * shown with its texts and writes a PNG of its window to target/start.png.
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void start() throws Exception {
            System.out.println("backend stand-in at " + TestApp.start().baseUrl());
            Activity activity = TestApp.launchLauncher();
            System.out.println("activity shown: " + activity.getClass().getName());
            System.out.println("texts on it:\n" + TestApp.texts(activity.getWindow().getDecorView()));
            File png = new File("target/start.png");
            writePng(activity.getWindow().getDecorView(), png);
            System.out.println("window picture: " + png.getAbsolutePath());
        }
    }

    static void writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
