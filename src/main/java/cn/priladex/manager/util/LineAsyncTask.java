/*
 * Runs a list of IBaseService tasks in order on one background thread, handing each task's init to
 * RxSyncTask and then parking until wake or wakeAndStop releases it. execute starts a worker only
 * when none is alive, and stop flags an end at the next task. When the loop ends, the optional
 * listener learns whether every task ran, and the worker disposes itself so a later execute builds
 * a fresh thread.
 */
package cn.priladex.manager.util;

import cn.priladex.manager.service.IBaseService;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

public class LineAsyncTask implements IBaseService {

    //静态类，相当于单例模式了
    private static class Builder {
        private static final LineAsyncTask INSTANCE = new LineAsyncTask();
    }

    public static LineAsyncTask getInstance() {
        return Builder.INSTANCE;
    }

    private LineAsyncTask() {
    }

    public interface TaskCompleteListener {
        void complete(boolean isComplete);
    }

    private volatile boolean isStop;
    private volatile boolean isAlive;//线程是否正在运行

    /**
     * Cleared by dispose after each run because a finished Thread cannot be started again, so init
     * creates a new one.
     */
    private volatile LineThread lineThread;
    private List<IBaseService> taskList;
    private TaskCompleteListener completeListener;

    @Override
    public String init() {
        isStop = false;
        if (lineThread == null) lineThread = new LineThread();
        return "-1";
    }

    @Override
    public void dispose() {
        isStop = true;
        lineThread = null;
        isAlive = false;
        lineThread = null;
    }

    public LineAsyncTask setCompleteListener(TaskCompleteListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    private class LineThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (IBaseService task : taskList) {
                if (isStop) {
                    break;
                }
                //在安卓主线程中执行任务
                RxSyncTask.getInstance().executeOnMainThread(new RxSyncTask.Action02() {
                    @Override
                    public void onTask() {
                        task.init();
                    }
                });
                //判断是否是最后一个任务
                if (taskList.indexOf(task) != taskList.size() - 1) {
                    LockSupport.park();//阻塞
                }
            }
            if (null != completeListener) {
                // Captured before posting, so the listener gets the flag as it was when the loop
                // ended.
                final boolean completed = !isStop;
                RxSyncTask.getInstance().executeOnMainThread(new RxSyncTask.Action02() {
                    @Override
                    public void onTask() {
                        completeListener.complete(completed);
                    }
                });
            }
            // Holds the same monitor as execute, so a new run cannot start between clearing
            // isAlive and nulling the thread.
            synchronized (LineAsyncTask.this) {
                isAlive = false;
                dispose();
            }
        }
    }

    public synchronized void execute(List<IBaseService> taskList) {
        // An empty list returns without starting anything.
        if (taskList.size() == 0) return;
        //防止重复启动
        if (!isAlive) {
            init();
            this.taskList = taskList;
            lineThread.start();
            isAlive = true;
        }
    }

    //通知当前线程任务已完成，唤醒挂起线程
    public void wake() {
        if (lineThread != null) LockSupport.unpark(lineThread);
    }

    //唤醒并停止
    public void wakeAndStop() {
        if (lineThread != null) {
            isStop = true;
            LockSupport.unpark(lineThread);
        }
    }

    public void stop() {
        isStop = true;
    }

}
