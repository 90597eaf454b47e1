/*
 * Schedules work in two ways: as Runnables on an Android Handler, and as java.util.Timer jobs
 * whose Timer and TimerTask pairs are kept in a shared list for cancel or release. start and stop
 * share one handler and one isStop flag, so stop ends every loop started by start.
 */
package cn.priladex.manager.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 时钟工具类
 */

public class MyTimer {
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();
    private static List<TimerBean> timerBeanList = new ArrayList<>();
    private static boolean isStop;

    public static void stop() {
        isStop = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface Task {
        void onTask();
    }

    public static void start(int intervalTime, Task task) {
        if (task == null) return;
        isStop = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStop) {
                    // Clears the flag on the way out, so a loop started after stop is not ended by
                    // it.
                    isStop = false;
                    return;
                }
                task.onTask();
                // Re-posts itself after the task runs, so with intervalTime 1000 the task runs at
                // about 1 s and 2 s, plus each run's own time.
                handler.postDelayed(this, intervalTime);
            }
        }, intervalTime);
    }


    public static void delayTask(Looper looper, int delay, Task task) {
        if (task == null) return;
        // Uses a Handler of its own, so stop does not remove these posts.
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                task.onTask();
            }
        }, delay);
    }

    /**
     * 用于结束是获取当前时间器
     */
    public static class TimerBean {
        private Timer timer;
        private TimerTask task;

        public TimerBean(Timer timer, TimerTask task) {
            this.timer = timer;
            this.task = task;
        }

        public Timer getTimer() {
            return timer;
        }

        public void setTimer(Timer timer) {
            this.timer = timer;
        }

        public TimerTask getTask() {
            return task;
        }

        public void setTask(TimerTask task) {
            this.task = task;
        }
    }

    /**
     * 单次延迟任务
     * <p>
     * 注：TimerTask taks= new TimerTask()
     * <p>
     * _____________________{
     * <p>
     * ____________________@Override
     * <p>
     * ____________________ public void run() {
     * <p>
     * ____________________................
     * <p>
     * ____________________}
     * <p>
     * ____________________}
     * <p>
     * _____________________________________对于task的创建可参考此示例
     */
    public static TimerBean singlePostTask(TimerTask task, long delay) {
        // Each call creates a separate Timer, and so a separate thread, which runs the task once
        // after delay ms.
        Timer timer = new Timer();
        timer.schedule(task, delay);
        TimerBean timeBean = new TimerBean(timer, task);
        timerBeanList.add(timeBean);
        return timeBean;
    }

    /**
     * 循环任务
     */
    public static TimerBean cyclePostTask(TimerTask task, long delay, long period) {
        Timer timer = new Timer();
        // Fixed-delay repeat: delay 0 and period 500 run at once, then about 500 ms after each
        // earlier run.
        timer.schedule(task, delay, period);
        TimerBean timeBean = new TimerBean(timer, task);
        timerBeanList.add(timeBean);
        return timeBean;
    }

    /**
     * 取消指定时钟
     */
    public static void cancel(TimerBean timeBean) {
        // A bean with a null timer or task is left in the list.
        if (timeBean.getTimer() == null) return;
        if (timeBean.getTask() == null) return;
        timeBean.getTask().cancel();
        timeBean.getTimer().cancel();
        //移除时钟列表中取消的时钟
        timerBeanList.remove(timeBean);
    }

    /**
     * 释放所有时钟
     */
    public static void release() {
        for (TimerBean timerBean : timerBeanList) {
            if (timerBean.getTimer() == null) continue;
            if (timerBean.getTask() == null) continue;
            timerBean.getTask().cancel();
            timerBean.getTimer().cancel();
        }
        // Also drops beans skipped above.
        timerBeanList.clear();
    }

}
