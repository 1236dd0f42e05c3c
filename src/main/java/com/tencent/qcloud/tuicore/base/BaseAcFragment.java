/*
 * Abstract fragment base that inflates the subclass layout once, binds it with ButterKnife and
 * then calls onInit. Later onCreateView calls return the same root view. If isSettingState is true
 * when the first view is created, the default status-bar color is applied right after onInit. It
 * mirrors the activity base's status-bar styling and launching by class, working through the host
 * activity, and unbinds on destroy.
 */
package com.tencent.qcloud.tuicore.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

public abstract class BaseAcFragment extends BaseFragment {


    /**
     * Cached after the first inflate. Its presence is what skips inflating, binding and onInit on
     * later calls.
     */
    protected View rootView;
    protected Unbinder mUnbinder;
    protected boolean isSettingState = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            // A reused root may still be attached to the old container. Removing it first lets the
            // framework add it again without the already-has-a-parent error.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getContentView(), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
            onInit();

            // Read only on the first creation, so a subclass must set it before this point, for
            // example in onInit.
            if (isSettingState) {
                setStateBgColor();
            }


        }
        return rootView;
    }


    /**
     * 布局文件
     *
     */
    protected abstract int getContentView();

    /**
     * 布局绑定后执行
     *
     */
    protected abstract void onInit();


    /**
     * 设置沉浸式顶部为图片
     */
    @Override
    protected void setStateImg(View bgView) {
        // Uses the host activity and theme_color_status, and passes 0 as the offset argument to
        // StatusBarUtil.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, bgView, getResources().getColor(R.color.theme_color_status));
    }

    @Override
    protected void setStateBgColor() {
        setStateBgColor(R.color.white, true);
    }

    @Override
    protected void setStateBgColor(int colorId, boolean lightTextColor) {
        if (colorId == 0) {
            colorId = R.color.theme_color_status;
        }
        // Needs API 23. getActivity() must be non-null, so call this only while the fragment is
        // attached. Unlike the activity version, the resolved color is not stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏字体黑色图标
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏背景色
            getActivity().getWindow().setStatusBarColor(getResources().getColor(colorId, null));
            View decor = getActivity().getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();

            // 设置是否为浅色状态栏（深色字体）
            if (lightTextColor) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);

        }

    }


    protected void startActivity(Class<?> desc) {
        startActivity(desc, null);
    }

    public void startActivity(Class<?> desc, Bundle bundle) {
        Intent intent = new Intent();
        // The host activity supplies the context, so the fragment must be attached.
        intent.setClass(getActivity(), desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> desc, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Because the fragment starts it, the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }


    /**
     * 以共享元素转场动画启动
     *
     */
    public void startActivityScaleUpAnim(Class<?> desc, Bundle bundle, View showView, String transitionName) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name is set before the options are built; the started activity needs a view with the
        // same transition name.
        showView.setTransitionName(transitionName);
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), showView, showView.getTransitionName());
        ActivityCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
    }

    /**
     * 以缩放动画启动
     *
     */
    public void startActivityScaleUpAnim(Class<?> desc, Bundle bundle, View v) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), desc);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        // Scales up from the full bounds of v, starting at its top-left corner.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
        ActivityCompat.startActivity(getActivity(), mIntent, activityOptions.toBundle());
    }

    @Override
    public void onDestroy() {
        // Unbinds in onDestroy rather than when the view is destroyed, which matches the rootView
        // kept and reused across onCreateView calls.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }


}
