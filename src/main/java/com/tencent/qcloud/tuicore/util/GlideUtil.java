/*
 * Static helpers that load images into ImageViews through Glide using the application context,
 * with a placeholder, an error image and an optional circle, rounded-corner or other
 * transformation per call. In showCommonImage a file name is derived from the URL with getImgName
 * and looked up under FileConstant.imgPath. A hit shows the local file; a miss goes to
 * showAndSaveImage, which displays the network image and hands the same request builder to
 * saveImage. saveImage and saveImageAlbum each start a new thread, block on Glide's result, and
 * either encode the bitmap or copy the downloaded GIF via getImagePath and copyFile.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.contstant.FileConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 图片加载
 */

public class GlideUtil {
    /**
     * 网络图片缺省Id
     */
    public static int defaultImgId = R.mipmap.ac_ic_default;
    /**
     * These defaults are public mutable statics read at each call, so reassigning one changes the
     * placeholder or error image for every later load.
     */
    public static int defaultCircleImgId = R.mipmap.ac_ic_default_circle;
    public static int defaultCircleAngelImgId = R.mipmap.ac_ic_default_circle_angle;
    /**
     * 头像缺省Id
     */
    public static int defaultAvatarId = R.drawable.default_user_icon;
    public static int defaultCircleAvatarId = R.drawable.default_user_icon_circle;
    /**
     * Points at the same drawable as defaultAvatarId.
     */
    public static int defaultCircleAngelAvatarId = R.drawable.default_user_icon;

    /**
     * 加载普通网络图片
     */
    public static void showImage(String url, ImageView imageView) {
        // A null or empty url returns without starting any request or changing the view.
        if (url != null && !TextUtils.isEmpty(url)){
            // Binding to the application context means the request is not tied to an activity or
            // fragment lifecycle; thumbnail(0.1f) first shows a copy loaded at a tenth of the
            // target size.
            Glide.with(BaseApplication.instance())
                    .load(url)
                    .placeholder(defaultImgId).error(defaultImgId)
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形头像
     */
    public static void showCirImage(String url, ImageView imageView) {
        // Unlike showImage, a missing url sets the circle default directly instead of returning
        // silently.
        if (url == null || url.isEmpty() || "".equals(url)){
            imageView.setImageResource(defaultCircleImgId);
            return;
        }

        // CircleCrop is the only transformation, and a failed load shows the circle default; no
        // placeholder is set.
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleImgId)
                .thumbnail(0.1f)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);

    }

    /**
     * 加载圆形头像
     */
    public static void showCirImage(File url, ImageView imageView) {
        if (url == null){
            imageView.setImageResource(defaultCircleImgId);
            return;
        }
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleImgId)
                .thumbnail(0.1f)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);

    }

    /**
     * 加载普通资源图片
     */
    public static void showImage(int url, ImageView imageView) {
        Glide.with(BaseApplication.instance())
                .load(url)
                .placeholder(defaultImgId).error(defaultImgId)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * 加载普通文件图片
     */
    public static void showImage(File url, ImageView imageView) {
        Glide.with(BaseApplication.instance())
                .load(url)
                .placeholder(defaultImgId).error(defaultImgId)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * No placeholder, error image or thumbnail; DiskCacheStrategy.RESOURCE writes only the decoded
     * result to disk, not the original downloaded data.
     */
    public static void showGifImage(String url, ImageView imageView){
        Glide.with(BaseApplication.instance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void showGifImage(int resId, ImageView imageView){
        Glide.with(BaseApplication.instance())
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void showCirImage(int resId, ImageView imageView) {
        // A resource id of 0 is treated as no image and shows the circle default without going
        // through Glide.
        if (resId == 0){
            imageView.setImageResource(defaultCircleImgId);
            return;
        }
        Glide.with(BaseApplication.instance())
                .load(resId)
                .error(defaultCircleImgId)
                .thumbnail(0.1f)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);

    }

    /**
     * 加载圆角图片A
     */
    public static void showCirAngleImage(int resId, ImageView imageView) {
        if (resId == 0){
            imageView.setImageResource(defaultCircleAngelImgId);
            return;
        }
        // CenterCrop runs before RoundedCorners(20), so the view-sized crop is what receives the
        // 20-pixel corners; in the reverse order the corners could be cropped away.
        Glide.with(BaseApplication.instance())
                .load(resId)
                .error(defaultCircleAngelImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(imageView);

    }

    /**
     * 加载圆角图片A
     */
    public static void showCirAngleImage(String url, ImageView imageView) {
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleAngelImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(imageView);

    }

    /**
     * 加载圆角图片A
     */
    public static void showCirAngleImage(File url, ImageView imageView) {
        LogUtil.e("ac-->showCirAngleImage:"+url);
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleAngelImgId)
                .placeholder(defaultCircleAngelImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(imageView);

    }


    /**
     * 加载圆角图片A
     */
    public static void showCirAngleUirImage(Uri url, ImageView imageView) {
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleAngelImgId)
                .placeholder(defaultCircleAngelImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(imageView);

    }

    public static void showUirImage(Uri url, ImageView imageView) {
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultImgId)
                .placeholder(defaultImgId)
                .thumbnail(0.1f)
                .into(imageView);

    }

    /**
     * 加载圆角图片A
     */
    public static void showCirAngleImage(Bitmap url, ImageView imageView) {
        LogUtil.e("ac-->showCirAngleImage:"+url);
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleAngelImgId)
                .placeholder(defaultCircleAngelImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(imageView);

    }

    /**
     * 加载顶部圆角图片
     */
    public static void showCirAngleTopImage(String url, ImageView imageView) {
        // MyRoundedCornersTop with 16 is applied after CenterCrop, and a failed load falls back to
        // the plain default rather than a rounded one.
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultImgId)
                .thumbnail(0.1f)
                .apply(new RequestOptions().transform(new CenterCrop(),new MyRoundedCornersTop(16)))
                .into(imageView);

    }



    /**
     * Fetches into Glide's caches without a view; DiskCacheStrategy.DATA keeps the original bytes
     * on disk, so a later load of the same url with the same strategy can be served from disk.
     */
    public static void loadImagePreload(String url){
        Glide.with(BaseApplication.instance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
    }

    /**
     * 预加载并缓存一下
     *
     * @param url
     */
    public static void showImagePreload(String url, ImageView imageView) {
        // Same DATA caching as loadImagePreload but shown at once, with no placeholder, error
        // image or thumbnail.
        Glide.with(BaseApplication.instance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }


    /**
     * 自定义图片转换器
     *
     * @param url
     * @param imageView
     */
    public static void showImageCardBlackWhite(String url, ImageView imageView) {
        // The error image is the rounded-corner default even though only BlackWhiteTransformation
        // is applied.
        Glide.with(BaseApplication.instance())
                .load(url)
                .error(defaultCircleAngelImgId)
                .transform(new BlackWhiteTransformation())
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * 加载网图并保存本地，可用于清晰图片加载
     *
     * @param url       网络图片地址
     * @param imageView
     */
    public static void showAndSaveImage(String url, ImageView imageView) {
        //默认普通图部显示
        showAndSaveImage(url, imageView, 0);
    }

    /**
     * 加载网图并保存本地，可用于清晰图片加载
     *
     * @param url       网络图片地址
     * @param imageView
     * @param type      0:普通图片 1：圆形图片 2：圆角图片
     */
    public static void showAndSaveImage(String url, ImageView imageView, int type) {
        // Nothing is loaded or saved for a null or empty url.
        if (url != null && !TextUtils.isEmpty(url)){
            int defaultId = defaultImgId;
            RequestBuilder<Drawable> builder = Glide.with(BaseApplication.instance())
                    .load(url);

            // Type 1 adds CircleCrop and type 2 adds CenterCrop plus 20-pixel corners, each with
            // its matching default image; any other value loads the plain image with defaultImgId.
            switch (type) {
                case 1: {
                    // These calls change the builder's own options in place, which is why the
                    // returned value can be ignored here and below.
                    builder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
                    defaultId = defaultCircleImgId;
                    break;
                }
                case 2:
                    builder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)));
                    defaultId = defaultCircleAngelImgId;
                    break;
                default:
                    break;
            }

            builder.placeholder(defaultId);
            builder.error(defaultId);
            builder.thumbnail(0.1f);
            builder.into(imageView);

            // saveImage reuses this builder with its transformation and thumbnail, so the image
            // written to disk is the transformed one; for type 1 the saved file is already
            // circle-cropped.
            saveImage(builder, url);
        }
    }

    /**
     * 展示普通图片，其先看缓存中已有否，有展缓存；否则先展网图，再缓存展示
     *
     * @param url       网络图片地址
     * @param imageView
     */
    public static void showCommonImage(String url, ImageView imageView) {
        //默认普通图部显示
        showCommonImage(url, imageView, 0);
    }

    /**
     * 展示图片，其先看缓存中已有否，有展缓存；否则先展网图，再缓存展示
     *
     * @param url       网络图片地址
     * @param imageView
     * @param type      0:普通图片 1：圆形图片 2：圆角图片
     */
    public static void showCommonImage(String url, ImageView imageView, int type) {
        // For "a/b/c.png?w=100" the name is "c.png", and the candidate file is
        // FileConstant.imgPath followed directly by "c.png", with no separator added here.
        String name = getImgName(url);
        if (name != null) {
            String filePath = FileConstant.imgPath + name;
            File file = new File(filePath);
            // A cache hit shows the local file with the shape the type asks for, without any
            // network request.
            if (file.exists()) {//有缓存
                //本地图
                LogUtil.i("image-->url-->本地：" + url + "--" + name + "--" + filePath);
                switch (type) {
                    case 1:
                        showCirImage(file, imageView);
                        break;
                    case 2:
                        showCirAngleImage(file, imageView);
                        break;
                    default:
                        showImage(file, imageView);
                        break;
                }
            } else {
                //网络图
                LogUtil.i("image-->url-->网络：" + url + "--" + name + "--" + filePath);
                // A miss loads from the network and saves in the background, so a later call with
                // the same url finds the file.
                showAndSaveImage(url, imageView, type);
            }
        } else {
            // getImgName returns null only for a null url; the default is then shown through
            // Glide, and for type 2 it gets the same rounding as a real image.
            switch (type) {
                case 1:
                    showCirImage(defaultCircleImgId, imageView);
                    break;
                case 2:
                    showCirAngleImage(defaultCircleAngelImgId, imageView);
                    break;
                default:
                    showImage(defaultImgId, imageView);
                    break;
            }
        }
    }

    /**
     * 从图片链接获取图片名字
     *
     * @param url 链接
     * @return 图片名字
     */
    public static String getImgName(String url) {
        String name = null;
        if (url != null) {
            // Everything from the first "?" on is dropped, so query parameters do not change the
            // name.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            // String.split drops trailing empty strings: "a/b/" gives ["a","b"] and the name "b";
            // an input of only slashes such as "///" gives an empty array and falls back to the
            // whole string; "" gives [""] and the name "".
            String[] parts = url.split("/");
            if (parts.length == 0)
                name = url;
            else
                name = parts[parts.length - 1];
        }
        return name;
    }

    /**
     * Blocks the caller until Glide has downloaded the original-size file into its cache, so it
     * must run off the main thread. Returns that file's absolute path, or null when the download
     * fails or the wait is interrupted.
     */
    public static String getImagePath(String url, Context context) {
        FutureTarget<File> future = Glide.with(context)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String result = null;

        try {
            File cacheFile = future.get();
            result = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Copies nothing when oldPath does not exist. An existing newPath is truncated and
     * overwritten, and any error, including a null path, is printed and swallowed.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 保存图片-子线程操作
     *
     * @param builder 包含图片及来源
     * @param imgUrl  链接名字
     */
    public static void saveImage(RequestBuilder<Drawable> builder, String imgUrl) {
        // Each call starts a new thread that blocks on submit().get() until the request finishes
        // at its original size.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //保存本地
                Drawable drawable = null;
                try {
                    drawable = builder.submit().get();
                    // A bitmap result is re-encoded as PNG under imgPath, using the name from
                    // getImgName.
                    if (drawable instanceof BitmapDrawable) {//普通图片直接存
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        ImageUtil.saveBitmap(bitmap, FileConstant.imgPath, getImgName(imgUrl), Bitmap.CompressFormat.PNG);
                 } else if (drawable instanceof GifDrawable) {//gif图片需先缓存，再后复制
                        String oldPath = getImagePath(imgUrl, BaseApplication.instance());
                        String newPath = FileConstant.imgPath + "/" + getImgName(imgUrl);
                        copyFile(oldPath, newPath);
                    }
                } catch (ExecutionException e) {
                } catch (InterruptedException e) {
                }
            }
        }.start();

    }


    /**
     * 保存图片-子线程操作
     *
     * @param imgUrl  链接名字
     */
    public static void saveImageAlbum(String imgUrl) {
        if (StringUtils.isEmptyOrNull(imgUrl)){
            return;
        }
        // The request is built on the calling thread and only waited on inside the worker thread.
        RequestBuilder<Drawable> builder = Glide.with(BaseApplication.instance())
                .load(imgUrl);
        new Thread() {
            @Override
            public void run() {
                super.run();
                //保存本地
                Drawable drawable = null;
                try {
                    drawable = builder.submit().get();
                    if (drawable instanceof BitmapDrawable) {//普通图片直接存
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // Album copies are encoded as JPEG under imgPathAlbum, unlike the PNG
                        // cache copies written by saveImage.
                        ImageUtil.saveBitmap(bitmap, FileConstant.imgPathAlbum, getImgName(imgUrl), Bitmap.CompressFormat.JPEG);
                    }else if (drawable instanceof GifDrawable) {//gif图片需先缓存，再后复制
                        String oldPath = getImagePath(imgUrl, BaseApplication.instance());
                        String newPath = FileConstant.imgPathAlbum + "/" + getImgName(imgUrl);
                        copyFile(oldPath, newPath);
                    }

                    // The path is rebuilt with a "/" separator whichever branch ran; if no file
                    // exists there, insertImage throws FileNotFoundException and the catch below
                    // skips the broadcast and event.
                    File filePhoto = new File(FileConstant.imgPathAlbum + "/" + getImgName(imgUrl));;
                    //保证名称不重复
                    String uid = UUID.randomUUID().toString();
                    // insertImage adds the file to the system image store under the random title.
                    MediaStore.Images.Media.insertImage(BaseApplication.instance().getContentResolver(), filePhoto.getAbsolutePath(), uid, null);
                    // The media-scanner broadcast asks the system to index the file at its own
                    // path as well.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(filePhoto));
                    LogUtil.e("ac-->发送广播："+filePhoto.getPath()+"--"+filePhoto.exists());
                    BaseApplication.instance().sendBroadcast(intent);


                    // Reached only when every step above succeeded, so listeners receive this
                    // event only after a completed save.
                    EventBus.getDefault().post(new MainActivityEvent("1","成功"));
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
