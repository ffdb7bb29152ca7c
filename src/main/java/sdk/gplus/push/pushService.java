package sdk.gplus.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;

import com.sydavan.gdx.utils.LeDate;

/**
 * Started service that books the first AlarmReceiver alarm from the times it is given.
 */
public class pushService extends Service { 
	
	// Binder given to clients  	
	IBinder mBinder;      
	// indicates whether onRebind should be used 
	boolean mAllowRebind; 
	int mStartMode;

	int remainingTime;
	int timeNum;
	
	/** 启动闹钟 */
	private void setAlarm() {
		// 获取当前时间
		Time time = new Time();
		time.setToNow();
		// Expects at least three ':'-separated integers; otherwise parsing throws and no alarm is
		// set.
		String[] hms = LeDate.getTimeFormatHour(remainingTime).split(":");
		int hour = Integer.valueOf(hms[0]);
		int minute = Integer.valueOf(hms[1]);
		int second = Integer.valueOf(hms[2]);
		// Sums may exceed 59 or 23; toMillis normalises them into later minutes, hours or days.
		time.hour = time.hour + hour;
		time.minute = time.minute + minute;
		time.second = time.second + second;
		long timeInMillis = time.toMillis(true);
		// 定时
		Intent intent = new Intent(this, AlarmReceiver.class);
		// Starts the push count at 0, restarting the message and gap sequence.
		intent.putExtra("com.dorvalia.jabbersuperjump2.free", 0);
		intent.putExtra("timeNum", timeNum);
		intent.putExtra("remainingTime", remainingTime);
		// Same request code and target as AlarmReceiver's rescheduling, so this replaces any
		// pending reminder.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
		am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			// Read under the keys "remaining" and "ReceiveAwardNum", both defaulting to 0.
			remainingTime = intent.getIntExtra("remaining", 0);
			timeNum = intent.getIntExtra("ReceiveAwardNum", 0);
			setAlarm();
		}
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the last intent is redelivered and the alarm is set again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onCreate() {
		//The service is being created  
		super.onCreate();
	}

	@Override
	public boolean onUnbind(Intent intent) {  
		//All clients have unbound with unbindService()  
		return mAllowRebind;
	}
	@Override
	public void onRebind(Intent intent) {  
		//A client is binding to the service with bindService(),   
		//after onUnbind() has already been called  
	}
	@Override
	public void onDestroy() {
		//The service is no longer used and is being destroyed  
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}  

}
