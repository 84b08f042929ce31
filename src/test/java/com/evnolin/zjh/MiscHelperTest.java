/*
 * Sets up a ZJH under Robolectric with storage mounted, which runs MiscHelper.init, then drives
 * MiscHelper's static calls and system broadcasts the way the native game and the platform would.
 * Results are read from NativeGame's fields, files on the shadow SD card, Robolectric shadows and
 * the log. Many tests first give the platform made-up state, such as network infos, signal
 * strengths, SIM codes, an SMS service or a zip standing in for the APK. Several reset a
 * NativeGame field to -1 before a step, so that a missing update shows as a failure. Folders that
 * short-path calls create at the filesystem root are deleted by the tests that create them.
 */
package com.evnolin.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.evnolin.jni.MiscHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nativegame.NativeGame;
import testsupport.ExitTrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

/** What MiscHelper does itself once ZJH has started it, called as the native game calls them. */
@RunWith(RobolectricTestRunner.class)
public class MiscHelperTest {

	private ActivityController<ZJH> controller;
	private ZJH zjh;
	private File sd;
	private TelephonyManager telephony;

	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The controller is kept so that tests can pause and resume ZJH.
		controller = Robolectric.buildActivity(ZJH.class).setup();
		zjh = controller.get();
		sd = Environment.getExternalStorageDirectory();
		telephony = zjh.getSystemService(TelephonyManager.class);
	}

	/** Robolectric's clock starts near 0: set it to the time of day, as a phone's is. */
	private static void setThePhoneClock() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	private void broadcast(Intent intent) {
		zjh.sendBroadcast(intent);
		// Idling the looper lets the main-looper receivers handle the broadcast before the test
		// asserts anything.
		ShadowLooper.idleMainLooper();
	}

	private void batteryAt(int level, int scale) {
		// Carries the same level and scale extras as the system battery broadcast; the game
		// receives a percentage, so 45 of 50 gives 90.
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
	}

	@Test
	public void startSetsAppAndHandsTheLifecycleToMiscHelper() {
		assertSame(zjh, ZJH.app);
		batteryAt(45, 50);
		assertEquals(90, NativeGame.battery);
		controller.pause();
		batteryAt(10, 100);
		// While ZJH is paused, the 10% broadcast doesn't reach the game, and the value stays at
		// 90.
		assertEquals(90, NativeGame.battery);
		controller.resume();
		batteryAt(10, 100);
		// After resume, the same broadcast gets through: 10 of 100 gives 10.
		assertEquals(10, NativeGame.battery);
	}

	@Test
	public void clockReachesTheGameTenSecondsAfterInit() throws Exception {
		setThePhoneClock();
		NativeGame.hour = -1;
		long deadline = System.currentTimeMillis() + 15000;
		// Polls every 100 ms for up to 15 s, which covers the ten-second delay with some slack,
		// until the game has received an hour.
		while (NativeGame.hour == -1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		Calendar now = Calendar.getInstance();
		// The difference, in minutes of the day, between the real time now and the time the game
		// received.
		int late = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - (NativeGame.hour * 60 + NativeGame.minute);
		// Adding 1440 before taking the remainder keeps the check correct across midnight. If the
		// clock reads 00:00 and the game got 23:59, late is -1439, which becomes 1 and passes; at
		// most one minute's lag is allowed.
		assertTrue("clock off by " + late + " minutes", (late + 1440) % 1440 <= 1);
	}

	/** Robolectric's NetworkInfo has no type name unless it is given one. */
	static NetworkInfo network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@Test
	public void connectivityGivesTheWifiLevelElseMobileThreeElseNone() {
		ConnectivityManager connectivity = zjh.getSystemService(ConnectivityManager.class);
		WifiManager wifi = zjh.getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setRssi(-50);
		shadowOf(wifi).setConnectionInfo(info);
		// Both networks are connected, and wifi has a BSSID and an RSSI of -50, which is reported
		// as wifi level 3.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
		Intent changed = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		broadcast(changed);
		assertEquals(3, NativeGame.wifi);
		shadowOf(info).setBSSID(null);
		// Reset to -1 so the next broadcast has to write a value; a null BSSID gives 0.
		NativeGame.wifi = -1;
		broadcast(changed);
		assertEquals(0, NativeGame.wifi);
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		// With wifi turned off, the level is also 0, even though a BSSID is set.
		wifi.setWifiEnabled(false);
		NativeGame.wifi = -1;
		broadcast(changed);
		assertEquals(0, NativeGame.wifi);

		// With wifi disconnected but mobile connected, signal is 3; once mobile is disconnected
		// too, it is 0.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		broadcast(changed);
		assertEquals(3, NativeGame.signal);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		broadcast(changed);
		assertEquals(0, NativeGame.signal);
	}

	private static SignalStrength strength(CellSignalStrength cell) {
		return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(cell)).build();
	}

	@Test
	public void phoneSignalGivesLevelsZeroToFourWhileDataIsConnected() {
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		// Each asu is turned into an RSSI of asu*2-113 dBm: asu 12 gives -89 and is reported as
		// level 4, while asu 2 gives -109 and is reported as 0. Each level is checked right after
		// setSignalStrength, with no idle in between.
		int[] asu = { 12, 9, 6, 3, 2 };
		int[] level = { 4, 3, 2, 1, 0 };
		for (int i = 0; i < asu.length; i++) {
			shadowOf(telephony).setSignalStrength(strength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(asu[i] * 2 - 113).build()));
			assertEquals("asu " + asu[i], level[i], NativeGame.signal);
		}
		// A CDMA cell at -101 dBm is reported as level 2.
		shadowOf(telephony).setSignalStrength(strength(new CellSignalStrengthCdma(-101, -20, -120, -1, -1)));
		assertEquals(2, NativeGame.signal);
		// A GSM builder given no values leaves the signal unknown (asu 99), which is reported as
		// 0.
		shadowOf(telephony).setSignalStrength(strength(CellSignalStrengthGsmBuilder.newBuilder().build()));
		assertEquals("unknown (99)", 0, NativeGame.signal);
		// Once data is disconnected, even a strong signal (-89 dBm, asu 12) is reported as 0.
		shadowOf(telephony).setDataState(TelephonyManager.DATA_DISCONNECTED);
		shadowOf(telephony).setSignalStrength(strength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).build()));
		assertEquals(0, NativeGame.signal);
	}

	@Test
	public void textOnTheSdCardIsOverwrittenAndReadBackOnlyWithACard() {
		MiscHelper.saveFileToSDCard("zjh.txt", "the first text");
		// The second save replaces the first text rather than adding to it.
		MiscHelper.saveFileToSDCard("zjh.txt", "牌局");
		assertEquals("牌局", MiscHelper.getContentFromSDCard("zjh.txt"));
		// A file that doesn't exist reads back as "".
		assertEquals("", MiscHelper.getContentFromSDCard("missing.txt"));
		// With the card unmounted, saving writes nothing, and reading a file that does exist
		// returns "".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MiscHelper.saveFileToSDCard("other.txt", "x");
		assertFalse(new File(sd, "other.txt").exists());
		assertEquals("", MiscHelper.getContentFromSDCard("zjh.txt"));
	}

	@Test
	public void appInfoComesFromTheManifestAndTheApk() throws Exception {
		assertEquals("1.0", MiscHelper.getVerName());
		assertEquals(1, MiscHelper.getVerCode());
		assertEquals("com.evnolin.zjh", MiscHelper.getPackageName());
		assertEquals(1001, MiscHelper.getChannelId());
		assertEquals(1001, MiscHelper.getAppInterMetaInt("CHANNEL_ID"));
		assertEquals("wx0000000000000000", MiscHelper.getAppInterMetaStr("WX_APP_ID"));
		assertEquals(zjh.getApplicationInfo().sourceDir, MiscHelper.getPackage());
		// Here the MM channel is the same as the channel id, 1001.
		assertEquals("1001", MiscHelper.getMMChannel());

		File apk = new File(sd, "game.apk");
		// A small zip holding MMIAP.xml stands in for the APK, and the text of its channel element
		// is what the test expects back.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("MMIAP.xml"));
			zip.write("<data><channel>2002</channel></data>".getBytes("UTF-8"));
		}
		// Only getPackageCodePath is overridden, so getMobileChannel reads the zip while every
		// other lookup still goes to ZJH.
		Context withMM = new ContextWrapper(zjh) {
			@Override
			public String getPackageCodePath() {
				return apk.getPath();
			}
		};
		assertEquals("2002", MiscHelper.getMobileChannel(withMM));
	}

	@Test
	public void smsIsSentInPartsAboveSeventyCharactersAndItsBroadcastsShowToasts() {
		// Registers an isms service so that SmsManager.getDefault can send messages under
		// Robolectric.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		MiscHelper.sendSMS("10086", "短信");
		assertEquals("短信", sms.getLastSentTextMessageParams().getText());
		// A 100-character text is over the 70-character limit the test names, so it is sent in
		// parts; the last part is text.substring(67), the final 33 characters.
		String text = "一二三四五六七八九十".repeat(10);
		MiscHelper.sendSMS("10086", text);
		assertEquals(text.substring(67), sms.getLastSentTextMessageParams().getText());

		// A result code of RESULT_OK on the sent broadcast shows the success toast, and an error
		// code, here RESULT_ERROR_NO_SERVICE, shows the failure toast.
		zjh.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		ShadowLooper.idleMainLooper();
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		zjh.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
		ShadowLooper.idleMainLooper();
		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
		// The delivery broadcast shows its own toast.
		broadcast(new Intent("DELIVERED_SMS_ACTION"));
		assertEquals("短信接受成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openUrlViewsThePageAndFinishesZjh() {
		MiscHelper.openURL("http://localhost/zjh");
		// The URL is opened with ACTION_VIEW, and ZJH is left finishing.
		Intent started = shadowOf(zjh).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://localhost/zjh"), started.getData());
		assertTrue(zjh.isFinishing());
	}

	@Test
	public void avatarAndPhotoFilesSitInFoldersNamedFromTheMd5() throws Exception {
		// The folder pair 41/a6 is the fixed expectation for uid 7; the test's name says these
		// folders are named from the MD5.
		String dir = sd.getAbsolutePath() + "/com.evnolin.zjh/avatars/41/a6";
		assertEquals(dir + "/image_7.bin", MiscHelper.geAvatarPath(7));
		// Until the file exists, the file getter returns "noFile" instead of a path.
		assertEquals("noFile", MiscHelper.getAvatarFile(7));
		assertFalse(MiscHelper.hasOnePhotoOnSDCard(7, 2));
		new File(dir, "image_7.bin").createNewFile();
		new File(dir, "image_7_2.bin").createNewFile();
		assertTrue(MiscHelper.hasAvatarOnSDCard(7));
		assertEquals(dir + "/image_7.bin", MiscHelper.getAvatarFile(7));
		assertEquals(dir + "/image_7_2.bin", MiscHelper.getOnePhotoFile(7, 2));
		MiscHelper.deleteOnePhoto(7, 2);
		assertFalse(new File(dir, "image_7_2.bin").exists());
		// Short paths use a different folder pair, start from the filesystem root rather than the
		// card, and end in .png.
		assertEquals("/27/22/image_7.png", MiscHelper.geAvatarShortPath(7));
		assertEquals("/27/22/image_7_2.png", MiscHelper.getOnePhotoShortPath(7, 2));
		// the short paths make their folders from the root: leave none behind
		new File("/27/22").delete();
		new File("/27").delete();

		// With the card unmounted, the photo path is "" and the avatar file is "noFile".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", MiscHelper.getOnePhotoPath(7, 2));
		assertEquals("noFile", MiscHelper.getAvatarFile(7));
	}

	private static File fileAged(File dir, String name, long ageMillis) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		// Back-dates the modification time by ageMillis, measured from the JVM's wall clock.
		file.setLastModified(System.currentTimeMillis() - ageMillis);
		return file;
	}

	@Test
	public void cleanUpRemovesPngsFilesOverFiveDaysOldAndEmptyFolders() throws Exception {
		setThePhoneClock();
		File root = new File(sd, "com.evnolin.zjh");
		long day = 24 * 3600 * 1000L;
		File png = fileAged(root, "avatars/a.png", 0);
		// Five days plus one minute is just over the limit, and five days minus one minute, on the
		// next line, is just under it.
		File old = fileAged(root, "avatars/old.bin", 5 * day + 60000);
		File recent = fileAged(root, "avatars/recent.bin", 5 * day - 60000);
		File empty = new File(root, "voices");
		empty.mkdirs();
		MiscHelper.checkAvatarOverTime();
		// The png is removed even though it is brand new, the old file is removed, the recent file
		// is kept, and the empty voices folder is removed.
		assertFalse(png.exists());
		assertFalse(old.exists());
		assertTrue(recent.exists());
		assertFalse(empty.exists());

		// With the card unmounted, cleanup leaves the png alone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		png.createNewFile();
		MiscHelper.checkAvatarOverTime();
		assertTrue(png.exists());
	}

	@Test
	public void voiceIsRecognisedInTheChosenLanguageAndHandedToTheGame() {
		MiscHelper.setLanguage(2);
		// setLanguage(2) selects en-US; idling the looper lets the posted start run.
		MiscHelper.startVoiceRecognition();
		ShadowLooper.idleMainLooper();
		ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("跟注", "根注")));
		recognizer.triggerOnResults(results);
		// Of the two results, only the first, "跟注", is stored and handed to the game.
		assertEquals("跟注", MiscHelper.asr_str);
		assertEquals("跟注", NativeGame.asr);

		// 9 is out of range and falls back to Mandarin; openBaiduASRDigitalDialog also starts
		// listening, in the current language.
		MiscHelper.setLanguage(9);
		MiscHelper.openBaiduASRDigitalDialog();
		assertEquals("cmn-Hans-CN", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
	}

	@Test
	public void voiceFilesLiveInTheVoicesFolder() throws Exception {
		String voices = sd.getAbsolutePath() + "/com.evnolin.zjh/voices/";
		String url = "http://localhost/room/voice_1.mp3";
		// The file name is the URL's last path segment, placed in the voices folder.
		assertEquals(voices + "voice_1.mp3", MiscHelper.getVoicePath(url));
		assertEquals("noFile", MiscHelper.getVoiceFile(url));
		new File(voices, "voice_1.mp3").createNewFile();
		// hasVoiceOnSDCard takes the file name, while getVoiceFile takes the whole URL.
		assertTrue(MiscHelper.hasVoiceOnSDCard("voice_1.mp3"));
		assertEquals(voices + "voice_1.mp3", MiscHelper.getVoiceFile(url));
		assertEquals(sd.getAbsolutePath() + "/outfile.pcm", MiscHelper.getMyVoicePath());
		assertEquals("/5d/dd/voice_1.mp3", MiscHelper.getVoiceShortPath("voice_1.mp3"));
		new File("/5d/dd").delete();
		new File("/5d").delete();

		// deleteFile returns true when a file was removed and false once it is already gone.
		assertTrue(MiscHelper.deleteFile(voices + "voice_1.mp3"));
		assertFalse(MiscHelper.deleteFile(voices + "voice_1.mp3"));
		new File(voices, "voice_2.mp3").createNewFile();
		// deleteRoomAllVoice removes the voices folder together with the files in it.
		MiscHelper.deleteRoomAllVoice();
		assertFalse(new File(voices).exists());
	}

	@Test
	public void phoneInfoComesFromTheSystemServices() {
		// The permission is granted before the telephony getters are read.
		shadowOf(zjh.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(telephony).setLine1Number("13800000000");
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460001234567890");
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf(zjh.getSystemService(WifiManager.class)).setConnectionInfo(info);
		assertEquals("13800000000", MiscHelper.getTelNumber());
		assertEquals("860000000000001", MiscHelper.getPhoneIMEI());
		assertEquals("460001234567890", MiscHelper.getPhoneIMSI());
		assertEquals("00:11:22:33:44:55", MiscHelper.getPhoneMAC());
		assertEquals(Build.MODEL, MiscHelper.getPhoneDeviceType());
		assertEquals(Build.VERSION.RELEASE, MiscHelper.getPhoneOSVersion());
		shadowOf(telephony).setSimOperator("46011");
		// A fresh ZJH is set up after the SIM code changes, so MiscHelper.init runs again before
		// getPhoneSpType is checked.
		Robolectric.buildActivity(ZJH.class).setup();
		assertEquals(MiscHelper.SP_DianXin, MiscHelper.getPhoneSpType());
	}

	@Test
	public void carrierComesFromTheSimOperatorCode() {
		// PhoneUtil turns null into "null" with String.valueOf; like 31026, that matches no case
		// and gives SP_NULL.
		String[] codes = { "46000", "46007", "46001", "46006", "46003", "46011", "31026", null };
		int[] carriers = { MiscHelper.SP_YiDong, MiscHelper.SP_YiDong, MiscHelper.SP_LianTong, MiscHelper.SP_LianTong,
				MiscHelper.SP_DianXin, MiscHelper.SP_DianXin, MiscHelper.SP_NULL, MiscHelper.SP_NULL };
		for (int i = 0; i < codes.length; i++) {
			shadowOf(telephony).setSimOperator(codes[i]);
			assertEquals(codes[i], carriers[i], PhoneUtil.getPhoneInfoVo(zjh).getSpType());
		}
	}

	@Test
	public void exitFinishesZjhAndEndsTheProcess() {
		// toExitGame finishes ZJH, and ExitTrap reports exit status 0.
		assertEquals(0, ExitTrap.statusOf(MiscHelper::toExitGame));
		assertTrue(zjh.isFinishing());
		MiscHelper.gc();
		MiscHelper.showMemory();
		// showMemory writes exactly one line under the 内存剩余 tag.
		assertEquals(1, ShadowLog.getLogsForTag("内存剩余").size());
	}

	@Test
	public void payAndTrackingCallsAreOnlyLogged() {
		MiscHelper.requestPay("http://localhost/pay", 6f, "desc", "金币", 42, "1001", 1, 0, 0);
		// requestPay only logs, writing eight lines under its own tag.
		assertEquals(8, ShadowLog.getLogsForTag("requestPay").size());
		MiscHelper.GTChargeRequest("desc", 6, 42);
		MiscHelper.GTChargeSuccess();
		List<ShadowLog.LogItem> tracked = ShadowLog.getLogsForTag("gameTracker");
		// The last gameTracker line starts with the amount passed as GTChargeRequest's third
		// argument, 42, followed by an underscore.
		assertTrue(tracked.get(tracked.size() - 1).msg.startsWith("pay success, time = 42_"));
		MiscHelper.TCEvent("win", "100");
		// TCEvent joins the event name and its value with five dashes.
		assertEquals("win-----100", ShadowLog.getLogsForTag("TCEvent").get(0).msg);
	}
}
