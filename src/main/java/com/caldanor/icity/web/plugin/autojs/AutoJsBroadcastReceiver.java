/*
 * Runs a scheduled script when its alarm broadcast arrives, then starts AutoJsService again with
 * the same cron expression and file path so that the next alarm gets set. The script runner comes
 * from the router under "/service/autojs", and a run that ends in success or failure re-arms the
 * schedule in the same way, which keeps the chain going.
 */
package com.caldanor.icity.web.plugin.autojs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.playwork.componentservice.autojs.AutoJsResultListener;
import com.caldanor.playwork.componentservice.autojs.AutoJsServiceProvider;

public class AutoJsBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String fileAbsolutePath = intent.getStringExtra("fileAbsolutePath");
    String action = intent.getAction();
    // Only the EXEC_TIMER_TASK action does anything; any other action matches no case and is
    // ignored.
    switch (action) {
      case "EXEC_TIMER_TASK":
        AutoJsServiceProvider autoJsServiceProvider = (AutoJsServiceProvider) ARouter.getInstance().build("/service/autojs").navigation();
        // If no provider is registered under that route, nothing is run or rescheduled, so the
        // chain of alarms stops here.
        if(autoJsServiceProvider == null){
          return;
        }
        //执行js任务
        autoJsServiceProvider.invokeJsFile(context,fileAbsolutePath, new AutoJsResultListener() {
          @Override
          public void onSuccess() {
            //执行完之后再次启动该接收器的时机
            Intent rescheduleBroadcastIntent = new Intent(context, AutoJsService.class);
            rescheduleBroadcastIntent.putExtra("cronExpress", intent.getStringExtra("cronExpress"));
            rescheduleBroadcastIntent.putExtra("fileAbsolutePath", intent.getStringExtra("fileAbsolutePath"));
            context.startService(rescheduleBroadcastIntent);
          }

          @Override
          public void onFail(String msg) {
            // A failed run reschedules exactly like a successful one, so one bad run does not end
            // the schedule.
            onSuccess();
          }
        });
        break;
    }
  }
}
