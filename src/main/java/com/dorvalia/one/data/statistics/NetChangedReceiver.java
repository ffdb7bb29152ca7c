/*
 * Reacts to connectivity-change broadcasts: when NetworkUtil reports a connection, it initializes
 * ContextInit with the application context, then notifies StatisticsManager and StartupInit, in
 * that order. Any exception, including one from a null action, is logged and not rethrown.
 */
package com.dorvalia.one.data.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorvalia.one.data.utils.ContextInit;
import com.dorvalia.one.data.utils.startup.StartupInit;
import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.NetworkUtil;

public class NetChangedReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				if(NetworkUtil.isConnected())
				{
					ContextInit.init(context.getApplicationContext());
					StatisticsManager.getInstance().onNetworkConnected();
					StartupInit.onNetworkConnected();
				}
			}
		}catch (Exception e) {
			Logger.error("receiver erro",e);
		}
		
	}
}
