/*
 * Static bridge between native game code and Android services. init stores the Handler and
 * Context, starts the signal listener, the clock thread and the carrier type lookup, so it must
 * run before any other method that uses mHandler, mContext, teleManager or wifiManager. onResume
 * and onPause add and remove the broadcast receivers and the telephony listener, which turn wifi,
 * mobile signal and battery changes into the native setters. Request methods post Messages whose
 * what codes the init handler reads, and the path helpers build SD-card file paths from the first
 * four characters of an MD5.getMD5Str result.
 */
package com.evnolin.jni;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evnolin.zjh.PhoneInfoVo;
import com.evnolin.zjh.PhoneUtil;
import com.evnolin.zjh.ZJH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * All members are static, so the handler, context and managers set by init are shared by every
 * caller in the process.
 */
public class MiscHelper {
	
	private static final String TAG = "MiscHelper";

	/**
	 * These are the Message.what codes the handler passed to init must switch on, and they must
	 * stay distinct. The values are hex, so the sequence runs 0x5009 then 0x5010, skipping 0x500A
	 * to 0x500F.
	 */
	public static final int ALERTDIALOG_CZ_REQUEST = 0x5005;
	public static final int SHOW_AVATAR_REQUEST = 0x5004;
	public static final int TOAST_SHORT_REQUEST = 0x5003;
	public static final int TOAST_LONG_REQUEST = 0x5002;
	public static final int VIBRATE_REQUEST = 0x5001;
	public static final int Check_NetWork = 0x5006;
	public static final int ASK_EXITGAME = 0x5007;
	public static final int REQUEST_PAY=0x5008;
	public static final int SHOW_EXIT = 0x5009;
	public static final int MM_ORDER = 0x5010;
	public static final int WX_SHARE = 0x5011;
	public static final int CZ = 0x5012;
	public static final int SHOW_OnePhoto_REQUEST = 0x5013;
	/**
	 * Filled once in init from PhoneInfoVo.getSpType and returned by getPhoneSpType; it stays
	 * SP_NULL (0) until init runs. The SP_ constants below name the values 0 to 3.
	 */
	private static int mSpType=0;
	public static final int SP_NULL=0;
	public static final int SP_YiDong=1;
	public static final int SP_LianTong=2;
	public static final int SP_DianXin=3;
	
	/**
	 * Both stay null until init, so any method that uses them throws NullPointerException if
	 * called earlier.
	 */
	private static Handler mHandler = null;
	private static Context mContext = null;
	private static TelephonyManager teleManager;
	private static WifiManager wifiManager;
	public static String asr_str="";

	private static MyPhoneStateListener myListener;
	/**
	 * Order matters: the telephony manager is fetched and listened on before wifiManager is set.
	 * The clock thread starts before the carrier type is read, and it has its own 10 second delay.
	 */
	public static void init(Handler handler, Context context) {
		mHandler = handler;
		mContext = context;
		myListener = new MyPhoneStateListener();
		teleManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The two listen flags are OR-ed so one listener gets both signal strength and data
		// connection callbacks.
		teleManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			
		startTimerThread();
		PhoneInfoVo p = PhoneUtil.getPhoneInfoVo(context);
		mSpType=p.getSpType();
	}

	/**
	 * Re-subscribes the listener that onPause turned off and registers the receivers; each
	 * onResume must be matched by an onPause so receivers are not left registered.
	 */
	public static void onResume() {
	 	teleManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		// One receiver instance is registered under three filters, so wifi RSSI changes, wifi
		// state changes and connectivity changes all run the same update logic.
		mContext.registerReceiver(rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		mContext.registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// These action strings must match the Intents built in sendSMS, or the sent and delivered
		// results never reach the receivers.
		mContext.registerReceiver(smsSentReceiver, new IntentFilter("SENT_SMS_ACTION"));
		mContext.registerReceiver(smsDeliveredReceiver, new IntentFilter("DELIVERED_SMS_ACTION"));
	}
	
	/**
	 * LISTEN_NONE stops all callbacks to myListener until the next onResume.
	 */
	public static void onPause() {
		teleManager.listen(myListener, PhoneStateListener.LISTEN_NONE);
		mContext.unregisterReceiver(rssiReceiver);
		mContext.unregisterReceiver(batteryChangedReceiver);
		mContext.unregisterReceiver(smsSentReceiver);
		mContext.unregisterReceiver(smsDeliveredReceiver);
	}
	/**
	 * getResultCode carries the outcome that SmsManager set on the sent PendingIntent. RESULT_OK
	 * gives a short toast, and any other code gives a long toast through the stored context.
	 */
	private static BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String text = "";  
            switch (getResultCode()) {  
            case Activity.RESULT_OK:  
                text = "短信发送成功";  
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();  
                break;  
            default:  
                text = "短信发送失败";  
                Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();  
                break;  
            }          
        }  
    };  
    /**
     * Shows its toast for every delivery broadcast without reading the result code or the intent.
     */
    private static BroadcastReceiver smsDeliveredReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) { 
            Toast.makeText(mContext, "短信接受成功", Toast.LENGTH_LONG).show();      
        }  
    };  
	 
	/**
	 * Wifi takes priority. A connected and enabled wifi reports its 0 to 3 level through
	 * nativeSetWifi, and a connected wifi with the radio not enabled reports 0. Only when wifi is
	 * not connected is the mobile state used, as a fixed 3 if mobile data is connected and 0
	 * otherwise, so no signal update is sent while wifi is up.
	 */
	private static BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo.isConnected()) {
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					int wifi_signal = obtainWifiInfo();					
					nativeSetWifi(wifi_signal);
				} else {
					nativeSetWifi(0);
				}
			} else {
				if (mobNetInfo.isConnected()) {
					nativeSetSignal(3);
				} else {
					nativeSetSignal(0);
				}
			}
		}
	};
	
	/**
	 * Turns SignalStrength into a 0 to 4 bar level and reports it only while mobile data is
	 * connected.
	 */
	public static class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			// For GSM the raw signal strength value is used, where 99 means unknown. For CDMA the
			// dBm is mapped onto a similar scale, for example -85 dBm gives (-85+113)/2 = 14.
			int dbm = 0;
			if (signalStrength.isGsm()) {
				if (signalStrength.getGsmSignalStrength() != 99) {
					dbm = signalStrength.getGsmSignalStrength();
				} else {
					dbm = signalStrength.getGsmSignalStrength();
				}
			} else {
				dbm = (signalStrength.getCdmaDbm() + 113) / 2;
			}
			int level = 0;
			// The bands are 12 and up for 4, 9 to 11 for 3, 6 to 8 for 2 and 3 to 5 for 1. Values
			// of 2 or less, and 99, give 0. For example, -103 dBm CDMA gives (10)/2 = 5, which is
			// level 1.
			if (dbm > 2 && dbm != 99) {
				if (dbm >= 12)
					level = 4;
				else if (dbm >= 9)
					level = 3;
				else if (dbm >= 6)
					level = 2;
				else if (dbm >= 2)
					level = 1;
				else
					level = 0;
			} else {
				level = 0;
			}

			// Without a data connection the native side always sees 0 bars, whatever the radio
			// strength.
			if (teleManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				nativeSetSignal(level);
			} else {
				nativeSetSignal(0);
			}
		}
		
		/**
		 * Only defers to the base class; bar updates come solely from onSignalStrengthsChanged.
		 */
		@Override
		public void onDataConnectionStateChanged(int state) {
			super.onDataConnectionStateChanged(state);
		}
	}

	/**
	 * Battery percentage uses integer math: level 45 with scale 50 gives 45*100/50 = 90. A missing
	 * level extra defaults to 0, and a missing scale extra defaults to 100.
	 */
	private static BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				nativeSetBattery(level * 100 / scale);
			}
		}
	};

	/**
	 * The thread waits 10 seconds, then every 10 seconds reads the local wall clock and passes the
	 * hour (0 to 23) and minute to nativeSetTime. Any exception, including an interrupt during
	 * sleep, ends the loop silently, and nothing restarts it.
	 */
	private static void startTimerThread() {
		Thread tim = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(10000);
					for (;;) {
						Time time = new Time();
						time.setToNow();
						int minute = time.minute;
						int hour = time.hour;
						nativeSetTime(hour, minute);
						Thread.sleep(10000);
					}
				} catch (Exception e) {
				}
			}
		});
		tim.start();
	}

	/**
	 * Returns 0 when the connection info has no BSSID, which means it is not associated with an
	 * access point. Otherwise calculateSignalLevel with 4 levels maps the RSSI to 0 to 3.
	 */
	private static int obtainWifiInfo() {
		int wifiLevel = 0;
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info.getBSSID() != null) {
			wifiLevel = WifiManager.calculateSignalLevel(info.getRssi(), 4);
		}

		return wifiLevel;
	}

	/**
	 * 震动
	 * @param activity
	 * @param milliseconds
	 */
	public static void Vibrate(Activity activity, long milliseconds) {
		// One-shot vibration for the given duration in milliseconds.
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 指定时间按指定时间循环震动
	 * @param activity
	 * @param pattern 模式
	 * @param isRepeat 是否循环
	 */
	public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// A repeat index of 1 restarts the pattern from its second element, and -1 plays it once.
		// For example, {0,200,100} repeating waits 0 ms once, then cycles vibrate 200 ms and pause
		// 100 ms until cancelled.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
	
	/**
	 * These are implemented in a loaded native library and bound by JNI name. Renaming this
	 * package, this class or these methods breaks the link, which shows up as UnsatisfiedLinkError
	 * at call time.
	 */
	public static native void nativeSetTime(int hour, int minute);
	public static native void nativeSetWifi(int state);
	public static native void nativeSetSignal(int state);
	public static native void nativeSetBattery(int state);
	public static native void nativeSetAvatar(int uid);
	public static native void nativesetCZResult(int result);
	public static native void nativeExitGame(int flag);
	public static native void nativeSetBaiduASRstr(String asrString);
	
	/**
	 * 设置震动
	 */
	public static void setVibrate(){
		// Carries no duration; the handler decides how long to vibrate.
		Message msg = mHandler.obtainMessage();
		msg.what = VIBRATE_REQUEST;
		msg.sendToTarget();
	}
    
	/**
	 * 显示 Toast
	 * @param message  内容
	 * @param type  0长  其他短
	 */
	public static void showToast(String message, int type){
		// Type 0 is long and any other value is short. The text travels in obj for the handler to
		// show on its own thread.
		Message msg = mHandler.obtainMessage();
		if(type == 0 ) 
			msg.what = TOAST_LONG_REQUEST;
		else
			msg.what = TOAST_SHORT_REQUEST;
		msg.obj = message;
		msg.sendToTarget();
	}

	/**
	 * 显示 模态对话框
	 * @param message  内容
	 * @param type  0 为充值退出   100为退出游戏
	 */
	public static void alertDialog(String message, int type){
		// Only types 0, 100 and 200 set a code. Any other type leaves what at its obtainMessage
		// value of 0, which matches none of the request codes.
		Message msg = mHandler.obtainMessage();
		if(type == 0)
			msg.what = ALERTDIALOG_CZ_REQUEST;
		else if(type == 100)
			msg.what = ASK_EXITGAME;
		else if(type == 200)
			msg.what = SHOW_EXIT;
		msg.obj = message;
		msg.sendToTarget();
	}
	
	/**
	 * 查看网络并提示
	 */
	public static void checkNetWork(){
		// Only posts the request; the network check and any prompt happen in the handler.
		Message msg = mHandler.obtainMessage();
		msg.what = Check_NetWork;
		msg.sendToTarget();
	}	
	
	/**
	 * 判断监测网络
	 * @return
	 */
	public static boolean isOpenNetwork() {
		// Returns false when there is no active network. Otherwise it returns isAvailable of the
		// active network, which is looked up a second time.
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	
	/**
	 * The path is relative to the external storage root and the file is overwritten, not appended,
	 * using the platform default charset. Without a card it does nothing. The parent directories
	 * are not created, so a missing parent makes createNewFile throw, and the exception is
	 * printed.
	 */
	public static void saveFileToSDCard(String path, String savestr) {
		if (ZJH.hasSdcard()) {
			FileOutputStream fos = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory(), path);
				if (!file.exists()) {
					file.createNewFile();
				}
				fos = new FileOutputStream(file, false);
				fos.write(savestr.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// If opening failed, fos is still null here. The resulting
					// NullPointerException is caught by the inner catch.
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns "" when there is no card, the file is missing or the read throws. The whole file is
	 * read in one read call into a buffer sized by file.length and decoded with the default
	 * charset.
	 */
	public static String getContentFromSDCard(String path) {
		String savestr = "";
		if (!ZJH.hasSdcard()) {
			return savestr;
		}
		FileInputStream fis = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), path);
			if (file.exists()) {
				fis = new FileInputStream(file);
				byte[] buf = new byte[(int) file.length()];
				fis.read(buf);
				savestr = new String(buf);
			}
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return savestr;
	}
	
	/**
	 * 判断wifi是否已经打开
	 * @return
	 */
	public static int isWiFiActive() {
		// Returns 1 if any network whose type name is exactly "WIFI" is connected, otherwise 0,
		// including when the connectivity service or the network list is null.
		int has_wifi=0;
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] infos = connectivity.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
						has_wifi=1;
					}
				}
			}
		}
		 return has_wifi;
	}

	/**
	 * 获得输出法是否打开
	 * @return
	 */
	 public static int isIMEOpen(){
		 // Maps InputMethodManager.isActive to 1 or 0 for int-returning callers.
		 InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			//输出法已经打开
			return 1;
		}else{
			//输出法没有打开键盘
			return 0;
		}
	}
	 
	/**
	 * 获取版本名
	 * @return 版本名
	 */
	public static String getVerName() {
		return Utils.getVerName(mContext);
	}
	
	/**
	 * 获取版本码
	 * @return 版本码
	 */
	public static int getVerCode() {
		return Utils.getVerCode(mContext);
	}
	 
	/**
	 * 获取app包名
	 * @return app包名
	 */
	public static String  getPackageName() {
		return ZJH.app.getPackageName();
	}
	
	/**
	 * 获取渠道号
	 * @return 渠道号
	 */
	public static int getChannelId() {
		// Reads the channel through Utils under the key "CHANNEL_ID".
		return Utils.getChannelId(mContext, "CHANNEL_ID");
	}
     
     public static String getMMChannel() {
    	 return getMobileChannel(mContext);
     }
     /*
      * 获取mmiap.xml里的channel，没有则用渠道号
      * */
     public static String getMobileChannel(Context context) {
    	 // The default is the CHANNEL_ID value as a decimal string. The installed APK is opened as
    	 // a zip, and a non-directory entry whose full name equals mmiap.xml, ignoring case, is
    	 // parsed straight from the zip stream. The text of the first channel element inside the
    	 // first data element then replaces the default. Any failure, such as a missing element,
    	 // keeps whatever value was last set, and a later matching entry would overwrite an
    	 // earlier one.
    	 String channel = "" + getChannelId();
    	 String packagePath = context.getPackageCodePath();
    	 try (ZipInputStream zipInput = new ZipInputStream(new FileInputStream(packagePath))) {
    		 ZipEntry currentZipEntry = null;
    		 while ((currentZipEntry = zipInput.getNextEntry()) != null) {
    			 String name = currentZipEntry.getName();
    			 if (!currentZipEntry.isDirectory() && name.equalsIgnoreCase("mmiap.xml")) {
    				 DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    				 Document document = documentBuilder.parse(zipInput);
    				 Element root = (Element) document.getElementsByTagName("data").item(0);
    				 Element channelElement = (Element) root.getElementsByTagName("channel").item(0);
    				 channel = channelElement.getTextContent();
    			 }
    		 }
    	 } catch (Exception e) {
    	 }
    	 Log.e("222222", channel);
    	 return channel;
	}
     /**
      * 发送短信
      * @param phoneNum
      * @param msg
      */
     public static void sendSMS(String phoneNum,String msg ){
    	  // Both PendingIntents use request code 0 but different actions, so they stay distinct,
    	  // and the receivers registered in onResume handle them. Texts over 70 characters, the
    	  // single-part limit for Unicode SMS, are split by divideMessage and sent part by part
    	  // with the same intents. Each part therefore raises its own sent and delivered toast.
    	  SmsManager sms = SmsManager.getDefault();
          Intent it = new Intent("SENT_SMS_ACTION");
          PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, it, 0);
          Intent it2  = new Intent("DELIVERED_SMS_ACTION");
          PendingIntent pi2 = PendingIntent.getBroadcast(mContext, 0, it2, 0);
          if (msg.length() > 70) {  
                  ArrayList<String> msgs = sms.divideMessage(msg);  
                  for(String sms_msg:msgs){  
                    sms.sendTextMessage(phoneNum, null, sms_msg, pi, pi2);  
                  }                
          } else {  
                 sms.sendTextMessage(phoneNum, null, msg, pi, pi2);    
          }          
     }
     
     /**
      * 打开网页
      * @param url
      */
     public static void openURL(String url){
     	// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context. The cast that
     	// follows still requires mContext to be an Activity, which is finished right after the URL
     	// is handed off.
     	Intent intent = new Intent(Intent.ACTION_VIEW);
     	intent.setData(Uri.parse(url));
     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     	mContext.startActivity(intent);
     	Activity a = (Activity) mContext;
   		a.finish();
      }
     
    private static void showAvatarDialog(int uid){
		// The uid is boxed into an Integer in obj, so the handler must unbox it from obj rather
		// than read arg1.
		Message msg = mHandler.obtainMessage();  
		msg.what = SHOW_AVATAR_REQUEST;
		msg.obj = uid;
		msg.sendToTarget();
    }
     
     private static void showPhotoDialog(int uid,int pos){
		// Both ints go in arg1 and arg2, so no boxing is needed. The handler reads uid from arg1
		// and the position from arg2.
		Message msg = mHandler.obtainMessage();  
		msg.what = SHOW_OnePhoto_REQUEST;
		msg.arg1 = uid;
		msg.arg2 = pos;
		msg.sendToTarget();
     }
    
     /**
      * 分享到微信
      * @param url
      * @param ways
      * @param title
      * @param content
      */
     public static void shareToWX(String url, int ways, String title, String content){
     	// The handler must read these exact Bundle keys: url, ways, title and content.
     	Message msg = mHandler.obtainMessage();  
     	msg.what = WX_SHARE;
     	Bundle mbundle = new Bundle();
     	mbundle.putString("url", url);
     	mbundle.putInt("ways", ways);
     	mbundle.putString("title", title);
     	mbundle.putString("content", content);
     	msg.setData(mbundle);
     	msg.sendToTarget();
     }
     
     /**
      * 获得头像地址
      * @param uid
      * @return
      */
     public static String geAvatarShortPath(int uid) {
 		// Builds a path rooted at "/" from the first four characters of MD5.getMD5Str of
 		// "image_<uid>.png". For example, a result starting "3f9a" gives "/3f/9a/image_7.png" for
 		// uid 7. It also tries mkdirs on that root-level directory, and any exception, such as a
 		// result shorter than four characters, returns "".
 		String pathString = "image_" + uid + ".png";

 		String md5sString = MD5.getMD5Str(pathString);
 		if (md5sString != "" && md5sString != null) {
 			try {		
 				pathString = "/" + md5sString.charAt(0) + md5sString.charAt(1) + "/"
 						+ md5sString.charAt(2) + md5sString.charAt(3);
 				File path1 = new File(pathString);
 				if (!path1.exists()) {
 					path1.mkdirs();
 				}
 				pathString+="/image_" + uid + ".png";
 			} catch (Exception e) {
 				pathString = "";
 			}
 		}

 		Log.d("heaer uri", pathString);
 		return pathString;
 	}
 	
 	/**
 	 * 获得SDCard上个人头像的路径
 	 * @param uid
 	 * @return
 	 */
 	public static String geAvatarPath(int uid) { 		
 		// Same bucketing as geAvatarShortPath, but it hashes the ".bin" name and places the bucket
 		// under <external storage>/<package>/avatars, creating the directories. It returns "" with
 		// no card or on an exception.
 		if (!ZJH.hasSdcard()) {
 			return "";
 		}
 		String pathString = "image_" + uid + ".bin";

 		String md5sString = MD5.getMD5Str(pathString);
 		if (md5sString != "" && md5sString != null) {
 		pathString="";
 		try {
 			 
 			String dirString = Environment.getExternalStorageDirectory().getAbsolutePath()+"/" + getPackageName() 
 					+  "/avatars/"+ md5sString.charAt(0) + md5sString.charAt(1) + "/"
 					+ md5sString.charAt(2) + md5sString.charAt(3);
 			File path1 = new File(dirString);
 			if (!path1.exists()) {
 				path1.mkdirs();
 			}
			pathString = dirString + "/image_" + uid + ".bin";
 		} catch (Exception e) {
 			
 		}
 		}
 		return pathString;
 	}
 	/**
  	 * 获得个人头像文件
  	 * @param uid
  	 * @return
  	 */
  	public static String getAvatarFile(int uid) { 		
  		// "noFile" is the sentinel callers get when no avatar exists. geAvatarPath runs twice,
  		// once inside hasAvatarOnSDCard and once here, and both calls produce the same path.
  		String userHeader="noFile";
  		if(hasAvatarOnSDCard(uid))
  			userHeader=geAvatarPath(uid);
 	return userHeader;
 	}

 	/**
 	 * 判断SDCard上是否存在个人头像
 	 * @param uid
 	 * @return
 	 */
 	public static boolean hasAvatarOnSDCard(int uid){
 		boolean has =false;
 		// Calling geAvatarPath creates the bucket directories as a side effect, even when the file
 		// turns out not to exist.
 		String sdheader = geAvatarPath(uid);
 		if (sdheader != "" && sdheader != null) {
			File path1 = new File(sdheader);
			if (path1.exists()) {
				has=true;
			}
		}
 		return has;
 	}
 	
 	public static String getOnePhotoShortPath(int uid,int pos) {
 		// The hash ignores pos, so every photo of one uid lands in the same bucket as its avatar
 		// short path, and only the file name carries the _<pos> suffix.
 		String pathString = "image_" + uid + ".png";

 		String md5sString = MD5.getMD5Str(pathString);
 		if (md5sString != "" && md5sString != null) {
 			try {
 				pathString = "/" + md5sString.charAt(0) + md5sString.charAt(1) + "/"
 						+ md5sString.charAt(2) + md5sString.charAt(3);
 				File path1 = new File(pathString);
 				if (!path1.exists()) {
 					path1.mkdirs();
 				}
 				pathString = pathString + "/image_" + uid + "_" + pos + ".png";
 			} catch (Exception e) {
 				pathString = "";
 			}
 		}

 		Log.d("heaer uri", pathString);
 		return pathString;
 	}

 	public static String getOnePhotoPath(int uid,int pos) {
 		if (!ZJH.hasSdcard()) {
 			return "";
 		}
 		// For uid 7 and pos 2 this gives .../avatars/<b1>/<b2>/image_7_2.bin, where the bucket
 		// comes from "image_7.bin". That is the same directory as geAvatarPath(7).
 		String pathString = "image_" + uid + ".bin";

 		String md5sString = MD5.getMD5Str(pathString);
 		if (md5sString != "" && md5sString != null) {
 			pathString = "";
 			try {
 				String dirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName()
 						+ "/avatars/" + md5sString.charAt(0) + md5sString.charAt(1) + "/" + md5sString.charAt(2)
 						+ md5sString.charAt(3);
 				File path1 = new File(dirString);
 				if (!path1.exists()) {
 					path1.mkdirs();
 				}
 				pathString = dirString + "/image_" + uid + "_" + pos + ".bin";
 			} catch (Exception e) {

 			}
 		}
 		return pathString;
 	}
  	/**
  	 * 获得个人照片文件
  	 * @param uid
  	 * @return
  	 */
  	public static String getOnePhotoFile(int uid,int pos) {
  		// Returns the "noFile" sentinel when the photo is absent, otherwise its full path.
  		String photoFile="noFile";
  		if(hasOnePhotoOnSDCard(uid,pos))
  			photoFile=getOnePhotoPath(uid,pos);
 	return photoFile;
 	}

 	/**
 	 * 判断SDCard上是否存在个人照片
 	 * @param uid
 	 * @return
 	 */
 	public static boolean hasOnePhotoOnSDCard(int uid,int pos){
 		boolean has =false;
 		String sdPhoto = getOnePhotoPath(uid,pos);
		Log.e("","sdPhoto==>"+sdPhoto);
 		if (sdPhoto != "" && sdPhoto != null) {
			File path1 = new File(sdPhoto);
			if (path1.exists()) {
				has=true;
			}
		}
 		return has;
 	}
 	
 	public static void deleteOnePhoto(int uid,int pos){
		Log.e("","deleteOnePhoto==>deleteOnePhoto1");
		// Existence is checked first through hasOnePhotoOnSDCard and then again on the File. The
		// result of delete is not checked.
		if(hasOnePhotoOnSDCard(uid,pos)){
			Log.e("","deleteOnePhoto==>deleteOnePhoto2");
			String filePath = getOnePhotoPath(uid,pos);
			File file = new File(filePath);
			if(file.exists()){
				Log.e("","deleteOnePhotodeleteOnePhoto3");
				file.delete();
			}
		}
	}
 
	/**
	 * Unlike startVoiceRecognition, this calls startVoiveASR directly on the calling thread.
	 */
	public static void openBaiduASRDigitalDialog(){  
		Log.e("openBaiduASRDigitalDialog","openBaiduASRDigitalDialog: 11111111");
		ZJH.app.startVoiveASR();		
	}
  	
	/**
	 * Returns true only for an existing regular file, and returns true even if delete itself
	 * fails. This is a different rule set from the deleteFile(File) overload below.
	 */
	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
	 
	/**
	 * Deletes only regular files directly inside <package>/voices and does not descend into
	 * subdirectories. The final directory delete succeeds only if nothing else remains in it.
	 */
	public static void deleteRoomAllVoice() {
		Log.e("deleteRoomAllVoice","deleteRoomAllVoice: 11111111");
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + getPackageName()+ "/voices";
	   File dirFile = new File(filePath);
	   if (dirFile.exists() || dirFile.isDirectory()) {
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
		  if (files[i].isFile()) {
			deleteFile(files[i].getAbsolutePath());
		  }
		}
		 Log.e("deleteRoomAllVoice","deleteRoomAllVoice: 2222" );
		 Log.e("deleteRoomAllVoice",""+filePath);
		dirFile.delete();  
		}     
	}
	
	/**
  	 * 获取语音文件
  	 * @param voiceName
  	 * @return
  	 */
  	public static String getVoiceFile(String voiceName) {  		
  		String voiceFile="noFile";
  		 // Only the last path segment is checked. For example, "room/a1.mp3" becomes "a1.mp3".
  		 // getVoicePath strips the full name the same way, so both steps point at the same file.
  		 String pathTarget=voiceName.substring(voiceName.lastIndexOf("/") + 1);
  		if(hasVoiceOnSDCard(pathTarget))
  			voiceFile=getVoicePath(voiceName);
 		return voiceFile;
 	}

 	/**
 	 * 判断语音文件是否存在
 	 * @param voiceName
 	 * @return
 	 */
 	public static boolean hasVoiceOnSDCard(String voiceName){
 		boolean has =false;
 		String sdVoice = getVoicePath(voiceName);
		Log.e("","sdVoice==>"+sdVoice);
 		if (sdVoice != "" && sdVoice != null) {
			File path1 = new File(sdVoice);
			if (path1.exists()) {
				has=true;
			}
		}
 		return has;
 	}
 	
 	public static String getVoiceShortPath(String voiceName) {
 		String nameToHash;
 		String pathString = "";
 		 // The hash input starts one character after the first "voice" and ends before ".mp3". For
 		 // example, "voice12.mp3" hashes "oice12", and a name without "voice" starts at index 0. A
 		 // name without ".mp3" throws StringIndexOutOfBoundsException before the try, so callers
 		 // must pass an mp3 name.
 		 nameToHash = voiceName.substring(voiceName.indexOf("voice") + 1, voiceName.indexOf(".mp3"));  
		 Log.e("nameToHash name：",nameToHash); 
		 Log.e("voice name：",pathString); 
 		String md5sString = MD5.getMD5Str(nameToHash);
 		if (md5sString != "" && md5sString != null) {
 			try {
 				pathString = "/" + md5sString.charAt(0) + md5sString.charAt(1) + "/"
 						+ md5sString.charAt(2) + md5sString.charAt(3);
 				File path1 = new File(pathString);
 				if (!path1.exists()) {
 					path1.mkdirs();
 				}
 				 pathString = pathString + "/";
 			    pathString = pathString + voiceName;
 			} catch (Exception e) {
 				pathString = "";
 			}
 		}

 		Log.d("heaer uri", pathString);
 		return pathString;
 	} 	
 	
 	/**
 	 * 获得SDCard上语音文件的路径
 	 * @param voiceName
 	 * @return
 	 */
 	public static String getVoicePath(String voiceName) {
 		// Voices are stored flat, without hashing, as <external storage>/<package>/voices/<last
 		// segment>. The directory is created if missing, and "" is returned with no card.
 		Log.e("getVoicePathqqqqq","getVoicePath: getVoicePath");
 		if (!ZJH.hasSdcard()) {
 			return "";
 		} 			
 			
 	String pathString="";
 	String pathTarget;
 	
 		pathTarget=voiceName.substring(voiceName.lastIndexOf("/") + 1);
 		Log.e("pathString：",pathTarget);
 		Log.e("voice name：",voiceName);
		
 			pathString = Environment.getExternalStorageDirectory().getAbsolutePath()+"/" + getPackageName() 
 					+  "/voices/";
 			
 			File path1 = new File(pathString);
 			if (!path1.exists()) {
 				path1.mkdirs();
 			}
			pathString+=pathTarget;
			Log.e("voice path：",pathString);
 		
 		return pathString;	
 	}
 	
 		public static String getMyVoicePath() {
	  		if (!ZJH.hasSdcard()) {
	 			return "";
	 		}
	  	 // Fixed location at the external storage root, returned without checking that the file
	  	 // exists.
	  	 String pathString = "/outfile.pcm";
	 		  
	     pathString = Environment.getExternalStorageDirectory().getAbsolutePath()+ pathString;
	 		
	 		return pathString;
	 	}
 		
 	public static void startVoiceRecognition() {
 		 // Posting to the main looper makes the ZJH.app call run on the UI thread, whatever thread
 		 // calls this, such as a native thread.
 		 new Handler(Looper.getMainLooper()).post(new Runnable() {
             public void run() {
          	    			ZJH.app.startVoiveASR();
             		}
         	});
 	}
 	public static void stopVoiceRecognition() {
 		 new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
         	    			ZJH.app.stopVoicerecognition();
            		}
          	});
 	}
 	
 	public static void cancleRecognition() {
 		Log.e("cancleVoicerecognition2222","qqqqqqq");
 		 new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            	ZJH.app.cancleVoicerecognition();         	
            		}
          	});    
 	}
 	
 	public static void setLanguage(int type) {
 		// Runs on the caller's thread, unlike the posted recognition calls.
 		ZJH.app.setLanguageType(type);
 	}
	
	 public static String getTelNumber() {
		 TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	        // Returns getLine1Number unchanged, so callers may get null or an empty string, unlike
	        // the IMEI and IMSI getters, which map null to "".
	        return phoneMgr.getLine1Number();
	    }
	 public static String getPhoneDeviceType(){
		 return Build.MODEL;
	 }
 	 public static int getPhoneSpType(){
 	 	return mSpType;
 	 }
 	 /**
 	  * 
 	  * @param backEndUrl 后台支付
 	  * @param reqFee 每个道具的价格
 	  * @param tradeDesc 道具简介
 	  * @param tradeName 道具名称
 	  * @param payerId 支付人ID
 	  * @param channelId 游戏渠道号
 	  * @param payMode 1表示直接短信扣费，2表示界面选择支付
 	  * @param addr
 	  * @param extendData
 	  */
 	 public static void requestPay(String backEndUrl,float reqFee,String tradeDesc,String tradeName,int payerId,String channelId,int payMode,int addr,int extendData){
 		Log.e("requestPay","backEndUrl: " +backEndUrl+" 0钻石，1金币");
 		Log.e("requestPay","reqFee: " +reqFee);
 		Log.e("requestPay","tradeDesc: " +tradeDesc);
 		Log.e("requestPay","tradeName: " +tradeName);
 		Log.e("requestPay","payerId: " +payerId);
 		Log.e("requestPay","channelId: " +channelId);
 		Log.e("requestPay","payMode: " +payMode+" 1直接短信扣费，2界面选择支付");
 		Log.e("requestPay","addr: " +addr);
 	 	
 	 }
 	 
 	/**
     * 获得Meta Name
     * @param name
     * @return
     */
 	public static String getAppInterMetaStr(String name){		
 		return getAppInterMetaStr(mContext,name);
 	}
 	
 	/**
     * 获得Meta Name
     * @param name
     * @return
     */
 	public static int getAppInterMetaInt(String name){		
 		return getAppInterMetaInt(mContext,name);
 	}
 	
 	/**
     * 获得Meta Name
     * @param context
     * @return
     */
 	public static String getAppInterMetaStr(Context context,String name){		
 		// "0" is returned only when the package lookup fails. A missing key makes getString return
 		// null, and a manifest without meta-data leaves metaData null, whose NullPointerException
 		// is not caught here.
 		String value = "0";
    	try{
    		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		value=appInfo.metaData.getString(name);
    	}catch(PackageManager.NameNotFoundException e){
    		
    	}
 	
    	return value;
 	}
 	
 	/**
     * 获得Meta Name
     * @param context
     * @return
     */
 	public static int getAppInterMetaInt(Context context,String name){		
 		// Bundle.getInt returns 0 for a missing key or a value not stored as an integer. Only
 		// NameNotFoundException is caught.
 		int value=0;
    	try{
    		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		value=appInfo.metaData.getInt(name);
    	}catch(PackageManager.NameNotFoundException e){
    		
    	}
 	
    	return value;
 	}
	 
    /**
     * 得到手机的MAC地址
     * @param
     * @return
     */
 	public static String getPhoneMAC(){		
 		// Returns "" when there is no wifi service, no connection info or a null MAC.
 		String macAddress = "";
 		WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
 		WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		if (null != info) {
		   macAddress = info.getMacAddress();
		   if(macAddress==null)
			   macAddress ="";
		} 	
    	
    	return macAddress;
 	}
 	 /**
     * 获取手机IMEI
     * @return
     */
 	public static String getPhoneIMEI(){	
 		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
 		String imei =tm.getDeviceId();
 		if(imei==null)
 			imei ="";
 		return imei;
 	}
 	/**
     * 获取手机IMSI
     * @return
     */
 	public static String getPhoneIMSI(){	
 		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
 		String imsi=tm.getSubscriberId();
 		if(imsi==null)
 			imsi="";
 		return imsi;
 	}
 	/**
     * 获取操作系统版本
     * @return
     */
 	public static String getPhoneOSVersion(){	
 		String result=Build.VERSION.RELEASE;
 		if(result == null){
 			result ="";
 		}
 		return result;
 	}
 	
 	/************************退出应用*************************************/
 	public static void toExitGame(){
 		((Activity) mContext).finish();
 		// finish only schedules the Activity to close, and System.exit(0) then ends the whole
 		// process at once, native code included.
 		System.exit(0);
 	}
 	
 	public static void gc(){
 		// Only a request; the runtime decides whether to collect.
 		System.gc();
 	}
 	
 	public static void showMemory(){
 		// freeMemory is the free space inside the Java heap currently allocated, not device RAM.
 		long lt = Runtime.getRuntime().freeMemory();
 		Log.d("内存剩余",""+lt);
 	}
 	
 	/**
 	 * Walks the whole <external storage>/<package> tree, not only the avatars folder, so voices
 	 * and other files also go through the age rules. Any exception is ignored.
 	 */
 	public static void checkAvatarOverTime() {
 		String pathString = "";
 		if (ZJH.hasSdcard()) {
 			try {
 				pathString = Environment.getExternalStorageDirectory().getAbsolutePath()+"/" + getPackageName() +"/" ;
 				File path = new File(pathString);
 				if(path.exists()) checkDeleteFile(path);
 			} catch (Exception e) {
 			}
 		}
     }
 	/*
	 * 判断文件是否可以删除,目录空删目录，png文件直接删除，其他文件过了5天删除
	 */
	public static void checkDeleteFile(File file) {
		// Files go to deleteFile(File), and empty or unlistable directories are removed. A
		// non-empty directory is only recursed into, so a directory emptied during this pass is
		// removed on a later call.
		if (file.exists()) {
			if (file.isFile()) {
				deleteFile(file);
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if(files == null || files.length == 0) file.delete();
				else {
					for (File f : files) {
						checkDeleteFile(f);
					}
				}
			}
		} 
	}
	/**
	 * 描述：删除文件.
	 */
	public static void deleteFile(File file) {
		// Any name containing ".png" anywhere, such as "a.png.bak", is deleted at once whatever
		// its age. Everything else, including .bin avatars and voice files, is deleted only by the
		// age test.
		if(file.getName().indexOf(".png") != -1)
			file.delete();
		else{
			long endTime = file.lastModified();
			long startTime = System.currentTimeMillis();
			if (startTime - endTime >= 432000000)   // 判断是否过期，这里设置的5天过期（5*24*3600000）
				file.delete();
		}
	}
	
	//获取包路径
    public static String getPackage() {
    	String sourceDir="";
    	// Returns the APK path from ApplicationInfo.sourceDir, or "" if the lookup throws.
    	int flag = PackageManager.GET_UNINSTALLED_PACKAGES;

    	try {
    	       ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(getPackageName(),flag);
    	       if(appInfo != null)
    	    	   sourceDir = appInfo.sourceDir;
    	} catch (Exception e) {
    	       e.printStackTrace();
    	}
    	return sourceDir;
    } 
    
    /**
     * Written by GTChargeRequest and read by GTChargeSuccess, so it is null until the first
     * request.
     */
    private static String requestPayTime;

    public static void GTChargeRequest(String tradeDesc,int reqFeePay, int uid) {

        Log.e("gameTracker", "start request");
        // The result reads "<uid>_<millis>". For example, uid 42 at 123456 ms gives "42_123456",
        // because the uid is prefixed after the timestamp part is built.
        requestPayTime = "_" + Long.toString(System.currentTimeMillis());
        requestPayTime = Integer.toString(uid) + requestPayTime;
    }

    public static void GTChargeSuccess() {
        Log.e("gameTracker", "pay success, time = " + requestPayTime);
    }
    public static void GTSetAccount(int uid, String name, int level, int sex) {
        Log.e("gameTracker", "set account, uid = " + uid + "name = " + name + "level = " + level + "sex = " + sex);
    }
    public static void GTGetReward(int number, String reason) {
        Log.e("gameTracker", "reward, number = " + number + "reason = " + reason);
    }
    public static void GTPurchase(String item, int itemNumber, int priceInVirtualCurrency) {
        Log.e("gameTracker", "item = " + item + "itemNumber = " + itemNumber + "priceInVirtualCurrency = " + priceInVirtualCurrency);
    }
    public static void TCEvent(String eventId, String contentString) {
        Log.e("TCEvent", eventId + "-----" + contentString);
    }

}
