/*
 * Supplies images for Html text. Each image source gets a placeholder drawable at once, while a
 * background task downloads the source. When the download succeeds, the task switches that same
 * drawable to the bitmap and sets the TextView's text again so the new size is laid out.
 */
package com.tencent.qcloud.tuicore.view.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Module:   HtmlImageGetter
 *
 * Function: 图文混编处理类
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private Context mContext;
    private TextView contentTv;

    public HtmlImageGetter(Context context, TextView tv) {
        this.mContext = context;
        this.contentTv = tv;
    }

    @Override
    public Drawable getDrawable(String source) {
        int default_image = R.mipmap.ac_ic_default;
        // Level 0 holds the default image and level 1 is added later for the download. The
        // drawable starts at level 0 with 60x60 bounds so the text can be laid out before any
        // network work finishes.
        LevelListDrawable mDrawable = new LevelListDrawable();
        Drawable defaultDrawable = mContext.getResources().getDrawable(default_image);
        mDrawable.addLevel(0, 0, defaultDrawable);
        mDrawable.setBounds(0, 0, 60, 60);
        new LoadImage().execute(source, mDrawable);
        return mDrawable;
    }

    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            // Runs on the AsyncTask worker thread; any failure to open or read the source is
            // printed and yields null, which leaves the placeholder showing.
            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(mContext.getResources(), bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable = getDrawableAdapter(mContext, mDrawable, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // 重新设置文本以刷新显示
                contentTv.invalidate();
                CharSequence t = contentTv.getText();
                contentTv.setText(t);
            }
        }

        public LevelListDrawable getDrawableAdapter(Context context, LevelListDrawable mDrawable, int width, int heigth) {
            long mheight = 60;
            // Keeps the aspect ratio at a fixed height of 60: a 300x150 bitmap becomes 120x60. The
            // product is computed as a long before dividing.
            long mWidth = (width * mheight) / heigth;
            mDrawable.setBounds(0, 0, (int) mWidth, (int) mheight);
            return mDrawable;
        }
    }
}
