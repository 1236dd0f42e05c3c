/*
 * Runs BaseAsyncTask jobs with at most eight in flight at a time and holds later ones in a waiting
 * queue. A submit either puts the task in runningQueue and starts it on the given executor or the
 * shared pool, or, when eight are running, parks it together with its executor. Each task reports
 * COMPLETE or CANCEL through onActionCallBack, which frees its slot and starts the oldest waiting
 * task. The queues are static and shared through the singleton, and tasks can be cancelled all at
 * once or by tag.
 */
package com.tencent.qcloud.tim.demo.net.task;

import com.tencent.qcloud.tim.demo.net.callback.IActionCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskManager implements IActionCallBack {
    private static final int CORE_POOL_SIZE = 8;// 框架自带的线程池里面默认包含了8个worker线程

    private static volatile AsyncTaskManager mInstance;

    /**
     * This is the unbounded work queue of sExecutor. ThreadPoolExecutor adds threads beyond the
     * core count only when its queue refuses an offer, so the pool stays at eight threads, and the
     * 200 maximum and the 10-second keep-alive never come into play.
     */
    private static LinkedBlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * FIFO of the tasks submitted while eight were running; executeNextTask takes them from the
     * head.
     */
    private static LinkedBlockingQueue<BaseAsyncTask> waitingQueue = new LinkedBlockingQueue<BaseAsyncTask>();

    /**
     * Capacity equals CORE_POOL_SIZE. executeTaskOnExecutor checks the size before offering, so an
     * offer here never fails for lack of room.
     */
    private static LinkedBlockingQueue<BaseAsyncTask> runningQueue = new LinkedBlockingQueue<BaseAsyncTask>(CORE_POOL_SIZE);

    // 等待队列中任务对应的线程池
    private static final Map<BaseAsyncTask, Executor> waitingExecutors = new WeakHashMap<BaseAsyncTask, Executor>();

    // 框架自带的线程池，自定义是时候需要修改下参数
    // CORE_POOL_SIZE --- worker线程的个数
    // 200 --- 允许的最大线程个数
    // 10 --- 空闲线程保持的时间（秒），这个时间之后，空闲的线程就会被销毁
    // poolQueue --- 存放等待的任务(runnable), 不要设置空间大小
    private static ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, 200, 10, TimeUnit.SECONDS, poolQueue);

    private AsyncTaskManager() {
        // 保护私有，不允许用户new
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock makes sure only one thread constructs it.
     */
    public static AsyncTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (AsyncTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new AsyncTaskManager();
                }
            }
        }
        return mInstance;
    }

    // execute默认是调用自带的线程池（默认是CORE_POOL_SIZE=8个worker线程）
    // 也可以通过下面的函数设置自定义的线程池
    public synchronized void executeTaskOnExecutor(Executor exec, BaseAsyncTask task) {
        // Example: with eight tasks in runningQueue, a ninth is stored with its executor, which
        // may be null, and is queued. When one task finishes, onTaskComplete brings the count down
        // to seven, and executeNextTask calls back into this method, where the ninth now starts.
        if (runningQueue.size() == CORE_POOL_SIZE) {
            waitingExecutors.put(task, exec);
            waitingQueue.offer(task);
        } else {
            // The task is added before it starts so that its COMPLETE or CANCEL callback finds it
            // here to remove.
            runningQueue.offer(task);
            if (exec != null) {
                // 使用自定义的
                task.executeOnExecutor(exec, task);
            } else {
                // 框架自带
                task.executeOnExecutor(sExecutor, task);
            }
        }
    }

    /**
     * Wraps the runnable in a task whose callback is this manager, so finishing it frees a slot; a
     * null exec falls back to sExecutor.
     */
    public void executeTaskOnExecutor(Executor exec, String tag, MyRunnable r) {
        BaseAsyncTask task = new BaseAsyncTask(tag, r, this);
        executeTaskOnExecutor(exec, task);
    }

    /**
     * A task built with some other callback never reaches onTaskComplete, so its slot is not freed
     * through this manager.
     */
    public void executeTask(BaseAsyncTask task) {
        executeTaskOnExecutor(sExecutor, task);
    }

    public void executeTask(String tag, MyRunnable r) {
        BaseAsyncTask task = new BaseAsyncTask(tag, r, this);
        executeTask(task);
    }

    /**
     * 停止所有任务
     */
    public void clearQueue() {
        // Drops runnables that are queued in sExecutor but not yet taken by a worker thread.
        if (poolQueue != null) {
            poolQueue.clear();
        }

        // Waiting tasks are cleared before running ones are cancelled, so the CANCEL callbacks
        // that follow have nothing to promote.
        waitingQueue.clear();

        // Running tasks stay in the queue here and leave it through their CANCEL callback.
        for (BaseAsyncTask task : runningQueue) {
            cancelTask(task);
        }
    }

    /**
     * 初始化队列
     */
    public void initQueue() {
        if (poolQueue != null) {
            poolQueue.clear();
        }

        waitingQueue.clear();
    }

    /**
     * 停止指定tag的所有任务
     */
    public void clearTasksByWholeTag(String tag) {

        // Waiting tasks never started and have no callback coming, so matches are unlinked
        // directly; a null or empty tag matches nothing.
        Iterator<BaseAsyncTask> itW = waitingQueue.iterator();
        BaseAsyncTask task = null;
        while (itW.hasNext()) {
            task = itW.next();
            if (task.compareWholeTag(tag)) {
                itW.remove();
            }
        }

        Iterator<BaseAsyncTask> itR = runningQueue.iterator();
        while (itR.hasNext()) {
            task = itR.next();
            if (task.compareWholeTag(tag)) {
                // Running matches are only cancelled and leave runningQueue later through
                // onTaskComplete.
                cancelTask(task);
            }
        }

    }

    /**
     * Does the same two passes as clearTasksByWholeTag but matches by prefix; an empty tag matches
     * every task whose tag is non-empty.
     */
    public void clearTasksByStartTag(String tag) {
        Iterator<BaseAsyncTask> itW = waitingQueue.iterator();
        BaseAsyncTask task = null;
        while (itW.hasNext()) {
            task = itW.next();
            if (task.compareByStartTag(tag)) {
                itW.remove();
            }
        }

        Iterator<BaseAsyncTask> itR = runningQueue.iterator();
        while (itR.hasNext()) {
            task = itR.next();
            if (task.compareByStartTag(tag)) {
                cancelTask(task);
            }
        }
    }

    private void cancelTask(BaseAsyncTask task) {
        if (task == null) {
            return;
        }
        // cancel(true) interrupts a running worker and makes AsyncTask call onCancelled instead of
        // onPostExecute.
        task.cancel(true);

        MyRunnable runnable = task.getRunnable();
        if (runnable != null) {
            runnable.cancel();
        }
    }

    /**
     * Even when the task is already gone from runningQueue, one waiting task is still promoted.
     */
    protected synchronized void onTaskComplete(BaseAsyncTask task) {
        if (runningQueue.contains(task)) {
            runningQueue.remove(task);
        }

        executeNextTask();
    }

    protected synchronized void executeNextTask() {
        BaseAsyncTask temp = waitingQueue.poll();

        if (temp != null) {

            // Reuses the executor saved at queue time; a null from the map sends the task to
            // sExecutor, and calling back into the method checks capacity again.
            executeTaskOnExecutor(waitingExecutors.remove(temp), temp);
        }
    }

    /**
     * CREATE, PREPARE and RUNNING reports are ignored here; RUNNING arrives from the worker
     * thread.
     */
    @Override
    public void onActionCallBack(int action, Object obj, HashMap extra) {
        // TODO: 这里有可能有线程安全的问题

        if (action == AsyncTaskState.CANCEL.ordinal()) {
            // 取消或完成时都从运行队列移除，并执行等待队列中的下一个任务
            onTaskComplete((BaseAsyncTask) obj);
        } else if (action == AsyncTaskState.COMPLETE.ordinal()) {
            onTaskComplete((BaseAsyncTask) obj);
        }

    }
}
