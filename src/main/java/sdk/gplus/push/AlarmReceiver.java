/*
 * Handles alarm broadcasts that drive local reminder notifications, and reschedules by re-sending
 * the same Intent. The Intent's extras carry state from one alarm to the next: timeNum,
 * remainingTime and a push count. onReceive uses these and the current hour to decide whether to
 * post. setNextAlarm pushes the next alarm out by 1, 3, 5, 7 or 9 days according to the count, and
 * resetAlarm moves an alarm that fires out of hours to the next morning. Every alarm uses request
 * code 0 with FLAG_UPDATE_CURRENT, so each newly scheduled alarm replaces the pending one.
 */
package sdk.gplus.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import com.dorvalia.jabbersuperjump2.free.AndroidLauncher;
import com.ralvodex.ads.R;

public class AlarmReceiver extends BroadcastReceiver {
	
	private Context	mCtx;

	//接收定时消息	
	@Override
	public void onReceive(Context context, Intent intent) {
		mCtx = context;
		//获取自定义消息时，监听时间
		int timeNum = intent.getIntExtra("timeNum", -1);
		//领奖所需时间是否到，默认为否。
		int canReceive = 0;
		//领奖时间
		int remainingTime = intent.getIntExtra("remainingTime", 0);
		//默认设置时间监听
		intent.putExtra("timeNum", -1);
		//获取当前时间
		Time time = new Time();
		// Because timeNum is reset to -1 above, any alarm rescheduled from this Intent skips both
		// timeNum checks and is judged by the hour window alone, as long as remainingTime is
		// nonzero.
		time.setToNow();
		//获取领奖时间是否准备好
		if ((timeNum >= 0 && timeNum != 1) || remainingTime == 0) {
			// Reached when timeNum is 0 or at least 2, or when remainingTime is 0, which is also
			// its default when the extra is absent; only a reschedule happens. Example: timeNum 0
			// with remainingTime 3600 lands here.
			setNextAlarm(context,intent); 
			return;
		}
		//自定义消息
		if(timeNum == 1){
			// From hour 2 onward the custom message posts at once and canReceive stops a second
			// post below; before hour 2 the alarm is only rescheduled.
			if(time.hour>=2){
				nativePush(context,intent);
				setNextAlarm(context,intent); 
				canReceive = 1;
			}else{
				setNextAlarm(context,intent); 
				return;
			}
		}
		//推送消息,8:00--23:00
		if(time.hour < 23 && time.hour >= 8){
			if(canReceive == 0){
				nativePush(context,intent);
				setNextAlarm(context,intent); 
			}
		}else{
			// Outside 8:00 to 22:59 this replaces any alarm set above, because both use the same
			// request code. Example: a timeNum 1 alarm at 23:30 posts, then is moved to 9:30 the
			// next day.
			Log.e("onReceive","reset");
			resetAlarm(context,intent);
		}
	}
	//本地推送
	private void nativePush(Context context,Intent intent) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling id 1000 before notifying with the same id keeps a single reminder in the
		// tray.
		notificationManager.cancel(1000);    
		
        String contentTitle = context.getString(R.string.app_name);
        String contentText = null;
        //按推送次数选取文案
        int textNum = intent.getIntExtra("com.dorvalia.jabbersuperjump2.free", 0);
        // Push counts 0, 1 and 2 pick messages one to three; 3 and above all use the fourth.
        if(textNum == 0){
        	contentText = context.getString(com.dorvalia.jabbersuperjump2.free.R.string.app_message1);
        }else if(textNum == 1){
        	contentText = context.getString(com.dorvalia.jabbersuperjump2.free.R.string.app_message2);
        }else if(textNum == 2){
        	contentText = context.getString(com.dorvalia.jabbersuperjump2.free.R.string.app_message3);
        }else{
        	contentText = context.getString(com.dorvalia.jabbersuperjump2.free.R.string.app_message4);
        }
        
        long when = System.currentTimeMillis();
        Intent mNotificationIntent = new Intent(context, AndroidLauncher.class);
        mNotificationIntent.setAction("android.intent.action.MAIN");              
        mNotificationIntent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is required to start an activity from a receiver's context; together with
        // MAIN/LAUNCHER and RESET_TASK_IF_NEEDED, a tap brings up the launcher activity.
        mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,mNotificationIntent, 0); 
        
        Notification mNotification;
        Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(contentTitle).setContentText(contentText)
				.setSmallIcon(com.dorvalia.jabbersuperjump2.free.R.drawable.icon).setWhen(when)
				.setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        mNotification = builder.build();
        // Assigning flags replaces any flags the builder set; AUTO_CANCEL dismisses the
        // notification when it is tapped.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1000, mNotification);
	}
	//重置闹钟
	private void resetAlarm(Context context,Intent intent){
		Time time = new Time();
        time.setToNow();
        // Hours 0 to 21 become 8 today, since hour + (8 - hour) = 8, with minutes kept. Hours 22
        // and 23 add ten hours, giving 32 or 33, which toMillis normalizes to 8 or 9 the next day.
        if(!(time.hour>=22 && time.hour<24)){
        	time.hour = time.hour+(8-time.hour);
        }else{
        	time.hour = time.hour+10;
        }
		long timeInMillis = time.toMillis(true);
		// 定时
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancel followed by set leaves exactly one pending alarm for request code 0.
		am.cancel(sender);
		am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
	}
	//设置闹钟
	private void setNextAlarm(Context context,Intent intent){
		//消息推送时间表
		int[] countDay = {1,3,5,7,9};
		//获取推送次数(默认为0)
		int num = intent.getIntExtra("com.dorvalia.jabbersuperjump2.free", 0);
		// Clamps to the last index, so counts past 4 keep a 9-day gap.
		if(num>4){
			num = 4;
		}
		//默认当前时间
		Time time = new Time();
		time.setToNow();
		//设置下次闹铃时间
		time.monthDay = time.monthDay + countDay[num];
		// toMillis normalizes an overflowing monthDay, so day 30 + 5 rolls into the next month.
		// The count is written back before the PendingIntent is built, so the next alarm carries
		// num + 1; for example, count 0 schedules one day ahead and stores 1.
		long timeInMillis = time.toMillis(true);
		//当前推送次数自生增长
		intent.putExtra("com.dorvalia.jabbersuperjump2.free", num+1);
        // 定时
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
	}
	private SharedPreferences getSharedPreferences(String name,
			int modePrivate) {
		return null;
	}
	
}
