/*
 * Starts a ZJH under Robolectric with external storage mounted, then calls MiscHelper as the game
 * would and idles the main looper so the posted messages run in ZJH's Handler. Each test checks
 * the visible outcome through Robolectric shadows (vibrator, toasts, dialogs and started
 * activities) and the values NativeGame holds afterwards. The dialog tests press real buttons, and
 * the pick tests answer ZJH's image picker either with bytes from a registered content stream or
 * with a cancel.
 */
package com.evnolin.zjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.evnolin.jni.MiscHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.ExitTrap;

/** The UI work that MiscHelper posts to ZJH's Handler. */
@RunWith(RobolectricTestRunner.class)
public class HandlerTest {

	private ZJH zjh;

	@Before
	public void start() {
		// The avatar and photo tests need mounted storage, because getOnePhotoPath returns "" when
		// the card is unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		zjh = Robolectric.buildActivity(ZJH.class).setup().get();
	}

	@Test
	public void vibrateRequestVibrates() {
		MiscHelper.setVibrate();
		// setVibrate only posts a message; idling the looper runs the handler, which vibrates for
		// 100 ms.
		ShadowLooper.idleMainLooper();
		Vibrator vibrator = zjh.getSystemService(Vibrator.class);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// A pattern with repeat true is expected to repeat from index 1, and with repeat false to
		// give -1, meaning no repeat.
		MiscHelper.Vibrate(zjh, new long[] { 0, 200, 100 }, true);
		assertEquals(1, shadowOf(vibrator).getRepeat());
		MiscHelper.Vibrate(zjh, new long[] { 0, 200 }, false);
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void toastIsLongForTypeZeroElseShort() {
		// Type 0 gives a long toast, and any other type, here 1, gives a short one.
		MiscHelper.showToast("加注", 0);
		ShadowLooper.idleMainLooper();
		assertEquals("加注", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		MiscHelper.showToast("跟注", 1);
		ShadowLooper.idleMainLooper();
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	/** Shows the dialog MiscHelper asks for and presses one of its buttons. */
	private static AlertDialog press(String message, int type, int button, String label) {
		MiscHelper.alertDialog(message, type);
		// The first idle shows the posted dialog; the second, after the click, runs whatever the
		// click posts.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(label, dialog.getButton(button).getText().toString());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void dialogsHandTheAnswerToTheGame() {
		// As the asserted labels show, type 0 is the recharge dialog, 100 the exit question and
		// 200 the exit notice. The positive button sets czResult to 1 and the negative button sets
		// it to 0.
		AlertDialog recharge = press("金币不足", 0, DialogInterface.BUTTON_POSITIVE, "充值");
		assertFalse(shadowOf(recharge).isCancelable());
		assertEquals(1, NativeGame.czResult);
		press("金币不足", 0, DialogInterface.BUTTON_NEGATIVE, "退出");
		assertEquals(0, NativeGame.czResult);
		press("退出游戏?", 100, DialogInterface.BUTTON_POSITIVE, "确定");
		assertEquals(1, NativeGame.exitGame);
		press("退出游戏?", 100, DialogInterface.BUTTON_NEGATIVE, "取消");
		assertEquals(0, NativeGame.exitGame);
		// Pressing the exit notice's only button ends the process; ExitTrap reports exit status 0,
		// and ZJH is left finishing.
		assertEquals(0, ExitTrap.statusOf(() -> press("账号已在别处登录", 200, DialogInterface.BUTTON_POSITIVE, "确定")));
		assertTrue(zjh.isFinishing());
	}

	@Test
	public void networkCheckOffersTheSettingsOnlyWhenOffline() {
		// In the first half, wifi is active and connected, so checkNetWork shows no dialog and
		// isWiFiActive returns 1.
		ConnectivityManager connectivity = zjh.getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = MiscHelperTest.network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, MiscHelperTest.network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		assertTrue(MiscHelper.isOpenNetwork());
		MiscHelper.checkNetWork();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(1, MiscHelper.isWiFiActive());
		assertEquals(0, MiscHelper.isIMEOpen());

		// With no active network, the dialog does appear, and its positive button starts the
		// wireless settings screen.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(MiscHelper.isOpenNetwork());
		MiscHelper.checkNetWork();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(zjh).getNextStartedActivity().getAction());
	}

	private void call(String name, Class<?>[] types, Object... args) throws Exception {
		// getDeclaredMethod together with setAccessible lets the test call these MiscHelper
		// methods whatever their access; the looper is then idled so the pick they post actually
		// starts.
		Method method = MiscHelper.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		method.invoke(null, args);
		ShadowLooper.idleMainLooper();
	}

	/** Picks an image of the given bytes, or cancels the pick when bytes is null. */
	private void pick(byte[] bytes) {
		Intent picker = shadowOf(zjh).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		if (bytes == null) {
			// A cancel returns no data, so ZJH writes no file and leaves NativeGame.avatar
			// untouched.
			shadowOf(zjh).receiveResult(picker, Activity.RESULT_CANCELED, null);
			return;
		}
		Uri image = Uri.parse("content://media/external/images/media/1");
		// The content resolver's shadow serves these bytes for the URI that the result carries.
		shadowOf(zjh.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
		shadowOf(zjh).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
	}

	@Test
	public void avatarAndPhotoArePickedIntoTheirFiles() throws Exception {
		call("showAvatarDialog", new Class<?>[] { int.class }, 7);
		pick(new byte[] { 1, 2, 3 });
		assertEquals(7, NativeGame.avatar);
		// The avatar file must hold exactly the picked bytes, 1, 2 and 3.
		assertEquals("[1, 2, 3]", java.util.Arrays.toString(Files.readAllBytes(Paths.get(MiscHelper.geAvatarPath(7)))));

		// Reset to -1 so the test can show that the cancelled pick doesn't change it.
		NativeGame.avatar = -1;
		call("showPhotoDialog", new Class<?>[] { int.class, int.class }, 8, 2);
		pick(null);
		assertEquals(-1, NativeGame.avatar);
		assertFalse(MiscHelper.hasOnePhotoOnSDCard(8, 2));
		call("showPhotoDialog", new Class<?>[] { int.class, int.class }, 8, 2);
		pick(new byte[] { 4, 5 });
		// A photo pick also reports its uid, 8, through nativeSetAvatar, and its file holds the
		// two picked bytes.
		assertEquals(8, NativeGame.avatar);
		assertEquals(2, Files.size(Paths.get(MiscHelper.getOnePhotoPath(8, 2))));
	}
}
