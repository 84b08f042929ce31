package nativegame;

import com.evnolin.jni.MiscHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game, which is not rebuilt here: a Robolectric shadow of MiscHelper's
 * native methods that keeps what each was last given (-1 or null until then). robolectric.properties
 * sets it for every run.
 */
@Implements(MiscHelper.class)
public class NativeGame {

	public static volatile int hour = -1;
	public static volatile int minute = -1;
	public static volatile int wifi = -1;
	public static volatile int signal = -1;
	public static volatile int battery = -1;
	public static volatile int avatar = -1;
	public static volatile int czResult = -1;
	public static volatile int exitGame = -1;
	public static volatile String asr;

	@Implementation
	protected static void nativeSetTime(int h, int m) {
		hour = h;
		minute = m;
	}

	@Implementation
	protected static void nativeSetWifi(int state) {
		wifi = state;
	}

	@Implementation
	protected static void nativeSetSignal(int state) {
		signal = state;
	}

	@Implementation
	protected static void nativeSetBattery(int state) {
		battery = state;
	}

	@Implementation
	protected static void nativeSetAvatar(int uid) {
		avatar = uid;
	}

	@Implementation
	protected static void nativesetCZResult(int result) {
		czResult = result;
	}

	@Implementation
	protected static void nativeExitGame(int flag) {
		exitGame = flag;
	}

	@Implementation
	protected static void nativeSetBaiduASRstr(String asrString) {
		asr = asrString;
	}
}
