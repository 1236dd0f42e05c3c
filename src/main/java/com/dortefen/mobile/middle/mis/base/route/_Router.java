/*
 * Carries out a route request in stages. For go, the request passes the optional dump interceptors
 * on a task submitted to a thread pool. It then goes through a chain that checks the context and
 * builds an Intent, then through the global interceptors unless the request is green-channel, and
 * finally the launch is posted to the main looper. getProvider and getFragment run their chains on
 * the calling thread and return the result. Each outcome is reported through callback to the
 * request's RouterCallback, and init must run before routing so that the global interceptor
 * service exists.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.dortefen.mobile.middle.mis.base.route.chain.ContextValidator;
import com.dortefen.mobile.middle.mis.base.route.chain.FragmentProcessor;
import com.dortefen.mobile.middle.mis.base.route.chain.FragmentValidator;
import com.dortefen.mobile.middle.mis.base.route.chain.IntentProcessor;
import com.dortefen.mobile.middle.mis.base.route.chain.IntentValidator;
import com.dortefen.mobile.middle.mis.base.route.chain.ProviderProcessor;
import com.dortefen.mobile.middle.mis.base.route.chain.RealInterceptorsChain;
import com.dortefen.mobile.middle.mis.base.route.table.InterceptorTable;
import com.dortefen.mobile.middle.mis.base.route.table.RouteTable;
import com.dortefen.mobile.middle.mis.base.route.thread.DefaultPoolExecutor;
import com.dortefen.mobile.middle.mis.base.route.util.ClassUtil;
import com.dortefen.mobile.middle.mis.base.route.util.PackageUtil;
import com.dortefen.mobile.middle.mis.base.route.util.RLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class _Router extends AbsRouter {
    /**
     * This field is static, so every router instance shares it. It is set by addDumpInterceptors,
     * and while it is null the dump stage is skipped.
     */
    private static InterceptService<DumpInterceptor> mDumpInterceptorService;
    /**
     * Built by afterInit, and every request that is not green-channel passes through it.
     */
    private static InterceptService<IInterceptor> mInterceptService;
    /**
     * Volatile so a value set by openDebug is visible to reads on other threads.
     */
    private static volatile boolean debuggable = false;
    private static final String TAG = _Router.class.getSimpleName();
    /**
     * Chain steps created once and reused by every chain built in this class.
     */
    private static final ContextValidator mContextValidator = new ContextValidator();
    private static final IntentValidator mIntentValidator = new IntentValidator();
    private static final IntentProcessor mIntentProcessor = new IntentProcessor();
    private static final FragmentValidator mFragmentValidator = new FragmentValidator();
    private static final FragmentProcessor mFragmentProcessor = new FragmentProcessor();
    private static final ProviderProcessor mProviderProcessor = new ProviderProcessor();


    /**
     * Instances come from getInstatnce.
     */
    private _Router() {
    }


    /**
     * Fills Warehouse from the generated tables. The class list is rescanned in debug or after a
     * version change, and read from SharedPreferences otherwise. Any exception is only printed,
     * which leaves Warehouse partly filled.
     */
    public void init(Context context) {
        try {
            // Clearing first makes a repeated init rebuild routeTable, providers and interceptors
            // rather than add to the old entries.
            Warehouse.clear();
            Set<String> routerMap;

            //必须用新版本才进去
            if (!debuggable() && !PackageUtil.isNewVersion(context)) {
                // These are the cached class names from the last stored scan, or an empty set when
                // none was stored. An empty set loads no tables.
                routerMap = new HashSet<>(context.getSharedPreferences("SP_ROUTER_CACHE", Context.MODE_PRIVATE).getStringSet("sp_router_map", new HashSet<String>()));
            } else {
                // Scans for generated class names under this package, in debug mode or when
                // PackageUtil.isNewVersion reports true.
                routerMap = ClassUtil.getFileNameByPackageName(context, "com.dortefen.mis.router.apt");
                // An empty scan is not cached, and the version stays unseen so the next start
                // scans again.
                if (!routerMap.isEmpty()) {
                    context.getSharedPreferences("SP_ROUTER_CACHE", Context.MODE_PRIVATE).edit().putStringSet("sp_router_map", routerMap).apply();
                    PackageUtil.updateVersion(context);
                }
            }
            // Only names ending in RouteTable or InterceptorTable are loaded. Each is created by
            // reflection and writes its entries into Warehouse, and one failure skips the
            // remaining names.
            for (String className : routerMap) {
                if (className.endsWith("RouteTable")) {
                    ((RouteTable) (Class.forName(className).newInstance())).handle(Warehouse.ALL);
                } else if (className.endsWith("InterceptorTable")) {
                    ((InterceptorTable) (Class.forName(className).newInstance())).handle(Warehouse.interceptors);
                }

            }
            // Runs after all tables have written into ALL, so every loaded route gets sorted.
            Warehouse.classify();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The interceptor service reads Warehouse.interceptors, so it is built only after the
        // tables load, and also after a failed load so routing never meets a null service.
        afterInit();

    }

    /**
     * A new service is made on each init, so its list is built only from the current
     * Warehouse.interceptors. The null argument is not read by InterceptServiceImp.
     */
    private void afterInit() {
        mInterceptService = new InterceptServiceImp();
        mInterceptService.init(null);

    }


    public static boolean debuggable() {
        return debuggable;
    }

    /**
     * Debug mode makes init rescan classes on every call instead of reading the cache.
     */
    protected synchronized static void openDebug() {
        debuggable = true;
        RLog.i(TAG, "MRouer openLog");
    }

    /**
     * Each call makes a new router, while the services and the debug flag are static and shared
     * among them.
     */
    protected static _Router getInstatnce() {
        return new _Router();
    }


    /**
     * The dump stage is submitted to the pool, then the Intent chain runs. If that chain yields an
     * Intent, the global interceptors and the launch run on a further pool task.
     */
    @Override
    public void go(final Context context) {
        doDumpIntercptors(new InterceptorCallback() {
            @Override
            public void onContinue(RouteRequest request) {

                Intent intent = doRouterInterceptors(context);
                // A null Intent has already been reported by doRouterInterceptors, so the request
                // just ends here.
                if (intent == null) {
                    return;
                }
                doIInterceptors(context, intent);
            }

            @Override
            public void onIntercept(RouteRequest request, String msg) {
                // A dump interceptor stopped the request, so it is reported as INTERCEPT and
                // nothing launches.
                callback(RouteResponse.assemble(RouteStatus.INTERCEPT, msg));
            }
        });
    }


    private void startActivity(final Context context, final Intent intent) {
        // Posted to the main looper because this is reached from pool threads.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    Bundle options = mRouteRequest.getActivityOptionsBundle();
                    // An Activity context launches for a result, and under Android's rules a
                    // negative request code asks for no result. The transition override is applied
                    // only in this branch.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, mRouteRequest.getRequestCode(),
                                options);
                        // If either animation id is negative, for example -1, no transition is
                        // overridden.
                        if (mRouteRequest.getEnterAnim() >= 0 && mRouteRequest.getExitAnim() >= 0) {
                            ((Activity) context).overridePendingTransition(mRouteRequest.getEnterAnim(), mRouteRequest.getExitAnim());
                        }
                    } else {
                        // A context that is not an Activity has no task to launch into, so
                        // NEW_TASK is needed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The overloads taking an options Bundle exist from API 16.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, options);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });


    }

    /**
     * Follows go(Context), except that the global interceptors run on the dump-stage task with no
     * extra pool task, and the launch goes through the fragment.
     */
    @Override
    public void go(final Fragment fragment) {

        doDumpIntercptors(new InterceptorCallback() {
            @Override
            public void onContinue(RouteRequest request) {

                final Intent intent = doRouterInterceptors(fragment);
                if (intent == null) {
                    return;
                }
                runIInterceptors(new Runnable() {
                    @Override
                    public void run() {
                        startFragment(fragment, intent);
                    }
                });

            }

            @Override
            public void onIntercept(RouteRequest request, String msg) {
                callback(RouteResponse.assemble(RouteStatus.INTERCEPT, msg));
            }
        });

    }

    private void startFragment(final Fragment fragment, final Intent intent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (intent != null) {
                    Bundle options = mRouteRequest.getActivityOptionsBundle();
                    // A negative request code means a plain start, while zero or above asks for a
                    // result. For example, 100 comes back in this fragment's onActivityResult.
                    if (mRouteRequest.getRequestCode() < 0) {
                        if (Build.VERSION.SDK_INT >= 16) {
                            fragment.startActivity(intent, options);
                        } else {

                            fragment.startActivity(intent);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            fragment.startActivityForResult(intent, mRouteRequest.getRequestCode(),
                                    options);
                        } else {

                            fragment.startActivityForResult(intent, mRouteRequest.getRequestCode());
                        }

                    }
                    // getActivity is null when the fragment is not attached, and the override is
                    // then skipped.
                    if (mRouteRequest.getEnterAnim() >= 0 && mRouteRequest.getExitAnim() >= 0 && fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(mRouteRequest.getEnterAnim(), mRouteRequest.getExitAnim());
                    }
                }


            }
        });


    }


    /**
     * Same flow as the platform Fragment overload, for androidx fragments.
     */
    @Override
    public void go(final androidx.fragment.app.Fragment fragment) {

        doDumpIntercptors(new InterceptorCallback() {
            @Override
            public void onContinue(RouteRequest request) {
                final Intent intent = doRouterInterceptors(fragment);
                if (intent == null) {
                    return;
                }
                runIInterceptors(new Runnable() {
                    @Override
                    public void run() {
                        startFragmentV4(fragment, intent);
                    }
                });

            }

            @Override
            public void onIntercept(RouteRequest request, String msg) {
                callback(RouteResponse.assemble(RouteStatus.INTERCEPT, msg));
            }
        });

    }


    /**
     * Same as startFragment, but calls the options overloads with no SDK check.
     */
    private void startFragmentV4(final androidx.fragment.app.Fragment fragment, final Intent intent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (intent != null) {
                    Bundle options = mRouteRequest.getActivityOptionsBundle();
                    if (mRouteRequest.getRequestCode() < 0) {
                        fragment.startActivity(intent, options);
                    } else {
                        fragment.startActivityForResult(intent, mRouteRequest.getRequestCode(),
                                options);
                    }
                    if (mRouteRequest.getEnterAnim() >= 0 && mRouteRequest.getExitAnim() >= 0 && fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(mRouteRequest.getEnterAnim(), mRouteRequest.getExitAnim());
                    }
                }

            }
        });


    }


    /**
     * Returns the provider for the route, or null if none is found or the request is intercepted.
     *
     * @param context
     * @param <T>
     * @return
     */
    @Override
    public <T> T navigation(final Context context) {

        // The context is passed on as the chain's object.
        return getProvider(context);
    }


    /**
     * Runs only the provider processor on the calling thread. Unless the request is green-channel,
     * the global interceptors then run and can null out the result.
     */
    @Override
    public <T> T getProvider(Object object) {
        List<RouterInterceptor> interceptors = new ArrayList<>();
        Collections.addAll(interceptors, mProviderProcessor);
        RealInterceptorsChain chain = new RealInterceptorsChain(object, mRouteRequest, interceptors);
        final RouteResponse response = chain.process();

        // A one-element array lets the anonymous callback record the interception for the check
        // below.
        final boolean[] intercepted = {false};
        if (!mRouteRequest.isGreenChannel()) {

            // The returned value reflects the interceptors only if they call back before
            // doIntercepts returns; a callback made later from another thread cannot change it.
            mInterceptService.doIntercepts(mRouteRequest, new InterceptorCallback() {
                @Override
                public void onContinue(RouteRequest request) {
                    // Success is reported here even when the chain found no provider, and the null
                    // check below then reports the chain response too.
                    callback(RouteResponse.assemble(RouteStatus.SUCCED, "success"));
                }

                @Override
                public void onIntercept(RouteRequest request, String msg) {
                    callback(RouteResponse.assemble(RouteStatus.INTERCEPT, msg));
                    intercepted[0] = true;
                    // Clearing the result makes this method return null.
                    response.setResult(null);
                }
            });

        }

        // On a null result the chain response is also reported, unless an interception was
        // already reported.
        if (response.getResult() == null) {
            if (!intercepted[0]) {
                callback(response);
            }
            return null;
        } else {
            // This is an unchecked cast, so a provider of another type fails with
            // ClassCastException where the caller assigns it.
            return (T) response.getResult();
        }
    }

    /**
     * Checks the context and fragment, then builds the fragment. The response is reported whether
     * or not it succeeded, and the global interceptors are not consulted.
     */
    @Override
    public Object getFragment(Object object) {
        List<RouterInterceptor> interceptors = new ArrayList<>();
        Collections.addAll(interceptors, mContextValidator, mFragmentValidator, mFragmentProcessor);
        RealInterceptorsChain chain = new RealInterceptorsChain(object, mRouteRequest, interceptors);
        final RouteResponse response = chain.process();
        callback(response);
        return response.getResult();
    }

    /**
     * Returns null when the chain yields no Intent, after reporting the chain's response.
     */
    private Intent doRouterInterceptors(Object object) {
        List<RouterInterceptor> interceptors = new ArrayList<>();
        // Listed in order: context check, Intent check, then Intent building.
        Collections.addAll(interceptors, mContextValidator, mIntentValidator, mIntentProcessor);
        RealInterceptorsChain chain = new RealInterceptorsChain(object, mRouteRequest, interceptors);
        RouteResponse response = chain.process();
        if (response.getResult() == null) {
            callback(response);
        }
        return (Intent) response.getResult();
    }

    /**
     * Hands the dump stage to the DefaultPoolExecutor pool, so routing work runs off the caller's
     * thread.
     */
    private void doDumpIntercptors(final InterceptorCallback callback) {

        DefaultPoolExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // With no dump service set, the request continues at once.
                if (mDumpInterceptorService == null) {
                    callback.onContinue(mRouteRequest);
                    return;
                }
                mDumpInterceptorService.doIntercepts(mRouteRequest, new InterceptorCallback() {
                    @Override
                    public void onContinue(RouteRequest request) {
                        callback.onContinue(request);
                        // destory runs after the continuation returns and clears the dump list, so
                        // added dump interceptors apply to one request. The service stays set, and
                        // later walks find an empty list and continue.
                        mDumpInterceptorService.destory();

                    }

                    @Override
                    public void onIntercept(RouteRequest request, String msg) {
                        callback.onIntercept(request, msg);
                        mDumpInterceptorService.destory();
                    }
                });
            }
        });

    }

    @Override
    public IRouter addDumpInterceptors(List<DumpInterceptor> dumpInterceptors) {
        // Replaces any earlier dump service. The given list is kept, not copied, and is cleared
        // once the next go finishes its dump stage.
        mDumpInterceptorService = new DumpInterceptorServiceImp();
        mDumpInterceptorService.init(dumpInterceptors);
        return this;
    }

    private void doIInterceptors(final Context context, final Intent intent) {
        // Submits a second pool task, so the global interceptors and the launch run apart from the
        // dump-stage task.
        DefaultPoolExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                runIInterceptors(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(context, intent);
                    }
                });
            }
        });

    }


    /**
     * Green-channel requests skip the global interceptors. In both branches success is reported
     * before the launch runs, so the callback does not confirm an activity started.
     */
    private void runIInterceptors(final Runnable launch) {
        if (!mRouteRequest.isGreenChannel()) {
            mInterceptService.doIntercepts(mRouteRequest, new InterceptorCallback() {
                @Override
                public void onContinue(RouteRequest request) {
                    callback(RouteResponse.assemble(RouteStatus.SUCCED, "success"));
                    // The launch runs only on continue; an interception is reported and nothing
                    // starts.
                    launch.run();
                }

                @Override
                public void onIntercept(RouteRequest request, String msg) {
                    callback(RouteResponse.assemble(RouteStatus.INTERCEPT, msg));
                }
            });
        } else {
            callback(RouteResponse.assemble(RouteStatus.SUCCED, "success"));
            launch.run();
        }
    }

    private void callback(RouteResponse response) {
        // Any status other than SUCCED is logged as a warning.
        if (response.getStatus() != RouteStatus.SUCCED) {
            RLog.w(response.getMessage());
        }
        // Without a RouterCallback on the request, a response goes no further than the log.
        if (mRouteRequest.getCallBack() != null) {
            mRouteRequest.getCallBack().callback(response.getStatus(), mRouteRequest.getUri(), response.getMessage());
        }
    }

}
