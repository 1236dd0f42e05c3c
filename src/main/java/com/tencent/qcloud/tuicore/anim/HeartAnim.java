/*
 * Plays a like animation in which three red hearts are added to a container and fly together along
 * three cubic curves from a start point to the end view while growing and fading in. When they
 * land they are removed and the end view pulses. Call createSplitHeartAni once per like; it builds
 * the hearts, works out the start point from a view or from a fixed Point, and hands off to
 * splitHeartGoUp. A listener set through setOnAnimListener hears when the hearts land and again
 * when the pulse finishes.
 */
package com.tencent.qcloud.tuicore.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.ArrayList;

public class HeartAnim {

    //爆炸式幅度
    private final static int HEART_RADIAN = 280;

    //爆炸式间距
    private final static int HEART_SPLIT_MARGIN = 20;
    private final static int HEART_SPLIT_DISTANCE = 20;

    /**
     * Only one of startPointView and startPoint is set, depending on the constructor;
     * createSplitHeartAni prefers the view when it is present.
     */
    private Context context;
    private View centerPoint;
    private View startPointView;
    private Point startPoint;
    private View endPoint;
    /**
     * Hearts are added here before the flight and removed when it ends; path positions are written
     * as their translations.
     */
    private RelativeLayout flContainer;

    private OnAnimListener listener;

    /**
     * @param context    上下文对象
     * @param centerPoint 中心点
     * @param startPoint  爆炸式动画的起始点
     * @param endPoint    爆炸式动画的结束点
     * @param flContainer 最外层的容器
     */
    public HeartAnim(Context context, View centerPoint, View startPoint, View endPoint, RelativeLayout flContainer) {
        this.context = context;
        this.centerPoint = centerPoint;
        this.startPointView = startPoint;
        this.endPoint = endPoint;
        this.flContainer = flContainer;
    }

    /**
     * The Point should be in the container's coordinate space, like the end view's getX and getY,
     * because both end up as heart translations.
     */
    public HeartAnim(Context context, View centerPoint, Point startPoint, View endPoint, RelativeLayout flContainer) {
        this.context = context;
        this.centerPoint = centerPoint;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.flContainer = flContainer;
    }

    public void createSplitHeartAni() {
        //爆炸式心形
        ArrayList<ImageView> imgs = getSplitHeart();
        Point point = null;
        if(startPointView!=null){
            // The start is the view's horizontal centre and a quarter of its height down; for a
            // view at (100, 400) with size 80 by 60 this gives (140, 415).
            int x = ((int) startPointView.getX())+startPointView.getWidth()/2;
            int y = ((int) startPointView.getY())+startPointView.getHeight()/4;
            point = new Point(x,y);
            LogUtil.i("anim-->createSplitHeartAni-->"+x+"--"+y+"--"+startPointView.getX()+"--"+startPointView.getY()+"--"+startPointView.getWidth()+"--"+startPointView.getHeight());
        }else {
            // One of the two start sources must be set; with neither, point stays null and
            // getPathMeasures would dereference it.
            point = startPoint;
        }
        splitHeartGoUp(imgs, point);
    }
    /**
     * 快速点赞后，心形往上移动并且缩放
     */
    private void splitHeartGoUp(final ArrayList<ImageView> imgs, Point startPoint) {

        // Curves and hearts share indexes 0 to 2, so curve i always drives heart i.
        final ArrayList<PathMeasure> pathMeasures = getPathMeasures(startPoint, endPoint);
        // Each animator runs from 0 to its curve's length, so its value is a distance along the
        // curve that getPosTan turns into a position.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasures.get(0).getLength());
        final ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0, pathMeasures.get(1).getLength());
        final ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, pathMeasures.get(2).getLength());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float[] currentPosition = new float[2];
                pathMeasures.get(0).getPosTan(value, currentPosition, null);
                imgs.get(0).setTranslationX(currentPosition[0]);
                imgs.get(0).setTranslationY(currentPosition[1]);
                // The fraction drives fade and growth together: at 0.5 the heart is at alpha 0.75
                // and half size, and at 1 it is opaque at full size.
                imgs.get(0).setAlpha(0.5f + animation.getAnimatedFraction() / 2);
                imgs.get(0).setScaleX(animation.getAnimatedFraction());
                imgs.get(0).setScaleY(animation.getAnimatedFraction());
                // Hearts are created invisible so they are not seen at their untranslated spot
                // during the 400 ms delay; the first update reveals them.
                imgs.get(0).setVisibility(View.VISIBLE);
            }
        });
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float[] currentPosition = new float[2];
                pathMeasures.get(1).getPosTan(value, currentPosition, null);
                imgs.get(1).setTranslationX(currentPosition[0]);
                imgs.get(1).setTranslationY(currentPosition[1]);
                imgs.get(1).setAlpha(0.5f + animation.getAnimatedFraction() / 2);
                imgs.get(1).setScaleX(animation.getAnimatedFraction());
                imgs.get(1).setScaleY(animation.getAnimatedFraction());
                imgs.get(1).setVisibility(View.VISIBLE);

            }
        });
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float[] currentPosition = new float[2];
                pathMeasures.get(2).getPosTan(value, currentPosition, null);
                imgs.get(2).setTranslationX(currentPosition[0]);
                imgs.get(2).setTranslationY(currentPosition[1]);
                imgs.get(2).setAlpha(0.5f + animation.getAnimatedFraction() / 2);
                imgs.get(2).setScaleX(animation.getAnimatedFraction());
                imgs.get(2).setScaleY(animation.getAnimatedFraction());
                imgs.get(2).setVisibility(View.VISIBLE);

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The three flights start together; the set's duration, delay and accelerating
        // interpolator apply to each of them.
        animatorSet.play(valueAnimator).with(valueAnimator1).with(valueAnimator2);
        animatorSet.setDuration(1000);
        animatorSet.setStartDelay(400);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end view's pulse starts before the hearts are removed and before the
                // listener's onAnimationEnd, so that callback comes while the pulse is still
                // running.
                showEndHeartAnim();
                //做完爆炸式动画，消失
                for (ImageView img : imgs) {
                    flContainer.removeView(img);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animatorSet.start();
    }

    public void showEndHeartAnim() {
        // Scales the end view on both axes from 1.0 up to 1.4 and back to 1.0 over 300 ms, then
        // calls onAnimationEndAll.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(endPoint, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.4f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.4f, 1.0f));
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationEndAll(animation);
                }
            }
        });
        objectAnimator.start();
    }

    /**
     * 创建三个爆炸式心形图标
     */
    private ArrayList<ImageView> getSplitHeart() {
        // A single layout params object is shared by all three hearts, and each starts with no
        // translation.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img1 = new ImageView(context);
        img1.setLayoutParams(params);
        img1.setImageResource(R.mipmap.ic_heart_red);
        img1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img1.setVisibility(View.INVISIBLE);
        flContainer.addView(img1);
        ImageView img2 = new ImageView(context);
        img2.setLayoutParams(params);
        img2.setImageResource(R.mipmap.ic_heart_red);
        img2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img2.setVisibility(View.INVISIBLE);
        flContainer.addView(img2);
        ImageView img3 = new ImageView(context);
        img3.setLayoutParams(params);
        img3.setImageResource(R.mipmap.ic_heart_red);
        img3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img3.setVisibility(View.INVISIBLE);
        flContainer.addView(img3);
        ArrayList<ImageView> imgs = new ArrayList<>();
        imgs.add(img1);
        imgs.add(img2);
        imgs.add(img3);
        return imgs;
    }

    /**
     * 获取结束点坐标
     */
    public Point getEndPoint(View endPoint){
        // Uses the view's top-left corner (getX and getY include any translation) truncated to
        // ints, not its centre, so every curve ends at that corner.
        return new Point((int) endPoint.getX(), (int) endPoint.getY() );
    }

    /**
     * 计算三条贝塞尔曲线
     */
    private ArrayList<PathMeasure> getPathMeasures(Point startPoint, View end) {

        ArrayList<PathMeasure> pathMeasures = new ArrayList<>();
        Point endPoint = getEndPoint(end);

        Path path1 = new Path();
        Path path2 = new Path();
        Path path3 = new Path();
        // The first control point equals the start, so each curve leaves the start heading toward
        // its second control point.
        float x1 = startPoint.x;
        float y1 = startPoint.y;
        // The second control point of curve one scales the start: from (140, 415) it sits at (84,
        // 373.5).
        float x2 = x1 * 0.6f;
        float y2 = y1 * 0.9f;
        float x3 = endPoint.x;
        float y3 = endPoint.y;
        
        LogUtil.e("anim-->getPathMeasures-->"+x1+"--"+x2+"--"+x3+"--"+y1+"--"+y2+"--"+y3);
        path1.moveTo(startPoint.x, startPoint.y);
        path1.cubicTo(x1, y1, x2, y2, x3, y3);

        float x5 = startPoint.x;
        float y5 = startPoint.y;
        path2.moveTo(startPoint.x, startPoint.y);
        // Curve two's second control point is (0.75x, 0.75y - 280); from (140, 415) that is (105,
        // 31.25), well above the start.
        path2.cubicTo(x5, y5, x5 * 0.75f, y5 * 0.75f - HEART_RADIAN, x3, y3);

        float x6 = startPoint.x;
        float y6 = startPoint.y;
        path3.moveTo(startPoint.x, startPoint.y);
        // Curve three's second control point is (1.25x, 0.25y + 280); from (140, 415) that is
        // (175, 383.75), to the right of the start.
        path3.cubicTo(x6, y6, x6 * 1.25f, y6 * 0.25f + HEART_RADIAN, x3, y3);
        // forceClosed is false, so each length measures only the open curve from the start to the
        // end point.
        pathMeasures.add(new PathMeasure(path1, false));
        pathMeasures.add(new PathMeasure(path2, false));
        pathMeasures.add(new PathMeasure(path3, false));
        return pathMeasures;
    }

    /**
     * onAnimationEnd fires when the hearts land; onAnimationEndAll fires later, once the end
     * view's pulse has finished.
     */
    public interface OnAnimListener {
        void onAnimationEnd(Animator animation);

        void onAnimationEndAll(Animator animation);
    }

    /**
     * The listener is read only inside the end callbacks, so it can be set after start as long as
     * this happens before those callbacks run.
     */
    public void setOnAnimListener(OnAnimListener listener) {
        this.listener = listener;
    }
}
