/*
 * Turns a cron expression into the next wall-clock trigger time and sets an exact RTC_WAKEUP alarm
 * that broadcasts EXEC_TIMER_TASK with the cron expression and script path.
 * AutoJsBroadcastReceiver handles that broadcast, runs the script and starts this service again,
 * which forms a repeating loop. The outcome goes back to the plugin as the plain string events
 * "startTimerTaskSuccess" or "startTimerTaskFail" on the default EventBus.
 */
package com.caldanor.icity.web.plugin.autojs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.caldanor.icity.base.util.CronParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AutoJsService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A sticky service that the system recreates after its process is killed gets a null intent,
    // which carries no schedule to re-arm.
    if(intent == null){
      return AutoJsService.START_STICKY;
    }
    String cronExpress = intent.getStringExtra("cronExpress");
    long nextTime = 0;
    try{
      nextTime = calculateNextTime(cronExpress);
    }catch (Exception e){
      e.printStackTrace();
    }

    // Zero marks any exception thrown while parsing or computing the time; in that case no alarm
    // is set and only the failure event goes out.
    if(nextTime == 0){
      EventBus.getDefault().post("startTimerTaskFail");//cron表达式解析失败，发送失败事件
      return super.onStartCommand(intent, flags, startId);
    }

    Intent rescheduleBroadcastIntent = new Intent();
    rescheduleBroadcastIntent.setAction("EXEC_TIMER_TASK");
    rescheduleBroadcastIntent.setPackage(getPackageName());
    rescheduleBroadcastIntent.putExtra("cronExpress",intent.getStringExtra("cronExpress"));
    rescheduleBroadcastIntent.putExtra("fileAbsolutePath",intent.getStringExtra("fileAbsolutePath"));

    //请求码固定为0，与停止定时任务时取消的PendingIntent一致
    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    // Alarm matching compares the action, package and request code but not the extras, so
    // stopTimerTask can cancel this alarm without rebuilding the cron and path extras.
    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, PendingIntent.getBroadcast(this, 0, rescheduleBroadcastIntent, 0));

    EventBus.getDefault().post("startTimerTaskSuccess");//定时任务注册成功，发送成功事件

    // START_STICKY asks the system to recreate the service if it is killed.
    return AutoJsService.START_STICKY;
  }

  /**
   * cron表达式计算下一次触发的时间
   */
  private long calculateNextTime(String cronExpress){
    CronParser cronParser = new CronParser(cronExpress);//定义cron表达式的解析器

    long nextTime;//cron表达式精确到分钟，所以起始时间也取到分钟

    //使用SimpleDateFormat取当前时间并精确到分钟
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String formatTime = f.format(new Date());
    Date lastExecTime = null;
    try {
      // Parsing the minute-precision text back drops the seconds and milliseconds, so for example
      // 10:17:42.500 becomes 10:17:00.000.
      lastExecTime = f.parse(formatTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    //一直计算，直到得到比当前时间大的时间
    do{
      // Each result from nextDate is fed back in until one lies strictly after now, so a match
      // that has already passed is skipped; exceptions thrown here reach onStartCommand, which
      // leaves nextTime at 0.
      lastExecTime = cronParser.nextDate(lastExecTime);
      nextTime = lastExecTime.getTime();
    }while(nextTime <= System.currentTimeMillis());

    return nextTime;
  }

}
