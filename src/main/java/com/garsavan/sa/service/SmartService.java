/*
 * Runs as a bound Android service that listens for connectivity-change broadcasts and relays each
 * one to registered INetChange callbacks as either a disconnect or a join. onCreate registers the
 * receiver; a client binds, gets the service through SmartBinder, then adds or removes callbacks.
 * onDestroy empties the callback list and unregisters the receiver.
 */
package com.garsavan.sa.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.garsavan.sa.interfaces.INetChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心服务
 */
public class SmartService extends Service{

	private static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";			//网络连接变化action


	/**
	 * Callbacks are notified in the order they were added; add does no duplicate check, so a
	 * callback added twice is notified twice.
	 */
	private List<INetChange> netChangeList = new ArrayList<INetChange>();					//网络变化的回调接口集合


	public class SmartBinder extends Binder{

		public SmartService getEbcService(){

			return SmartService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Each bind gets a new binder, but every binder returns this same service instance.
		return new SmartBinder();
	}

	@Override
	public void onCreate() {

		super.onCreate();
		broadcast();								//绑定网络变化广播
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		netChangeList.clear();
		netChangeList = null;

		if(myReceiver != null){

			unregisterReceiver(myReceiver);
		}
	}

	/**
	 * 在自定义的Service 中，写一个广播实例myReceiver，当网络变化时得到不同的网络状态，判断出是断开了网络还是接通了网络：
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {

			// 获取网络连接管理器
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 获取移动网络的具体信息
			NetworkInfo GPRSnetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// 获取WIFI网络的具体信息
			NetworkInfo WIFInetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Only whether an active network exists decides the outcome: null means disconnected,
			// and any active network counts as joined.
			if(connectMgr.getActiveNetworkInfo() == null){

				Log.d("SmartFragmentActivity", "网络连接已断开");
				sendNetworkDiscon(); 				//回调
			}else{

				Log.d("SmartFragmentActivity", "网络已连接");
				sendNetworkJoin();					//回调
			}
			
		}
	};

	/**
	 * 绑定网络变化的广播
	 */
	private void broadcast(){

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// The receiver is registered once here and unregistered once in onDestroy.
		registerReceiver(myReceiver, filter);
	}

	/**
	 * 发出网络已经断开的回调
	 */
	private void sendNetworkDiscon(){

		//遍历所有注册了网络监听回调的类
		for(INetChange change:netChangeList){

			change.networkDiscon();							//通知网络已经断开
		}

	}

	/**
	 * 发出网络连接成功的回调
	 */
	private void sendNetworkJoin(){

		//遍历所有注册了网络监听回调的类
		for(INetChange change:netChangeList){

			change.networkJoin();							//通知网络连接成功
		}

	}

	/**
	 * 添加对网络状况的监听
	 * @param netChange 网络变化回调
	 */
	public void addNetChange(INetChange netChange){
		netChangeList.add(netChange);
	}

	/**
	 * 移除网络状况的监听
	 * @param netChange 网络变化回调
	 */
	public void removeNetChange(INetChange netChange){

		// Only the first matching entry is removed, so a duplicate registration stays in the list.
		if(netChangeList.contains(netChange)){

			netChangeList.remove(netChange);
		}
	}
}
