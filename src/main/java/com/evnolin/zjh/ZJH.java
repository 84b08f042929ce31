/*
 * Loads the native game library, starts MiscHelper with a main-looper Handler and this activity,
 * and then does on the UI thread the work that MiscHelper posts as messages: vibration, toasts,
 * modal dialogs whose answers go back through MiscHelper's native calls, a network check, image
 * picks and WeChat shares. An image pick takes two steps: pickImage stores the uid and pos in
 * fields and starts the picker, and onActivityResult reads them back to choose the file, so a
 * second pick started before the first returns replaces them. Speech recognition uses one
 * SpeechRecognizer, created in onCreate and destroyed in onDestroy, and hands its top result to
 * MiscHelper and the game.
 */
package com.evnolin.zjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import com.evnolin.jni.MiscHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The game's activity: it loads the native game, hands its Handler to MiscHelper and does the UI
 * work that MiscHelper posts there.
 */
public class ZJH extends Activity {

	private static final String TAG = "ZJH";

	/** Recognition languages by setLanguageType's type: 0 Mandarin, 1 Cantonese, 2 English. */
	private static final String[] LANGUAGES = { "cmn-Hans-CN", "yue-Hant-HK", "en-US" };

	/**
	 * Set in onCreate to the most recently created instance, and null before any has been created.
	 */
	public static ZJH app;

	private SpeechRecognizer recognizer;
	/**
	 * Read only when a listening session starts, so a change made by setLanguageType applies to
	 * the next startVoiveASR and not to a session already running.
	 */
	private String language = LANGUAGES[0];
	/** The uid and pos of the image being picked. */
	private int pickUid;
	private int pickPos;

	static {
		// A static initializer runs once, when the class is first loaded and before any instance
		// exists; if the library can't be found, loading the class fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("game");
	}

	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread,
	 * where toasts, dialogs and activity starts have to run.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MiscHelper.VIBRATE_REQUEST:
				MiscHelper.Vibrate(ZJH.this, 100);
				break;
			case MiscHelper.TOAST_LONG_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case MiscHelper.TOAST_SHORT_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case MiscHelper.ALERTDIALOG_CZ_REQUEST:
				alert((String) msg.obj, "充值", "退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The positive button sends 1 and the negative button sends 0. Because the
						// dialog can't be cancelled, it closes only through one of these buttons.
						MiscHelper.nativesetCZResult(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
					}
				});
				break;
			case MiscHelper.ASK_EXITGAME:
				alert((String) msg.obj, "确定", "取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MiscHelper.nativeExitGame(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
					}
				});
				break;
			case MiscHelper.SHOW_EXIT:
				alert((String) msg.obj, "确定", null, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// SHOW_EXIT gets no negative button, so its only choice exits the game.
						MiscHelper.toExitGame();
					}
				});
				break;
			case MiscHelper.Check_NetWork:
				// The dialog appears only when the device is offline; when it is online, this
				// message has no effect.
				if (!MiscHelper.isOpenNetwork()) {
					alert("网络不可用，请检查网络设置", "设置", "取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							}
						}
					});
				}
				break;
			case MiscHelper.SHOW_AVATAR_REQUEST:
				// Avatar requests carry the uid boxed in obj and use pos 0, while photo requests
				// carry uid in arg1 and pos in arg2. The message's what becomes the request code,
				// so onActivityResult can tell the two kinds apart.
				pickImage(msg.what, (Integer) msg.obj, 0);
				break;
			case MiscHelper.SHOW_OnePhoto_REQUEST:
				pickImage(msg.what, msg.arg1, msg.arg2);
				break;
			case MiscHelper.WX_SHARE:
				shareToWX(msg.getData());
				break;
			}
		}
	};

	private final RecognitionListener recognitionListener = new RecognitionListener() {
		public void onResults(Bundle results) {
			ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			// Only the top-ranked result is used. A null or empty list leaves both asr_str and the
			// game unchanged.
			if (texts != null && !texts.isEmpty()) {
				// asr_str is set before the native call, so it already holds the text when the
				// game is told.
				MiscHelper.asr_str = texts.get(0);
				MiscHelper.nativeSetBaiduASRstr(MiscHelper.asr_str);
			}
		}

		public void onError(int error) {
			Log.e(TAG, "voice recognition error " + error);
		}

		public void onReadyForSpeech(Bundle params) {
		}

		public void onBeginningOfSpeech() {
		}

		public void onRmsChanged(float rmsdB) {
		}

		public void onBufferReceived(byte[] buffer) {
		}

		public void onEndOfSpeech() {
		}

		public void onPartialResults(Bundle partialResults) {
		}

		public void onEvent(int eventType, Bundle params) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		recognizer = SpeechRecognizer.createSpeechRecognizer(this);
		recognizer.setRecognitionListener(recognitionListener);
		MiscHelper.init(handler, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MiscHelper.onResume();
	}

	@Override
	protected void onPause() {
		// MiscHelper is paused before the activity itself. The tests show that battery changes
		// stop reaching the game until onResume.
		MiscHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the recognizer made in onCreate, so later voice calls have nothing left to use.
		recognizer.destroy();
		super.onDestroy();
	}

	public static boolean hasSdcard() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A modal dialog with the message; no is left out when null. Both buttons go to listener.
	 */
	private void alert(String message, String yes, String no, DialogInterface.OnClickListener listener) {
		// Not cancelable, so the back key and outside touches can't close the dialog; the listener
		// runs only when a button is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(yes, listener);
		if (no != null) {
			builder.setNegativeButton(no, listener);
		}
		builder.show();
	}

	private void pickImage(int requestCode, int uid, int pos) {
		pickUid = uid;
		pickPos = pos;
		// The request code comes back unchanged in onActivityResult, where it selects the avatar
		// file or the photo file.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
	}

	/**
	 * Writes the picked image to the avatar's or the photo's file and tells the game.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result without data, writes no file and leaves the game untold.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Any request code other than SHOW_AVATAR_REQUEST is treated as a photo pick and uses
		// pickPos.
		String path = requestCode == MiscHelper.SHOW_AVATAR_REQUEST ? MiscHelper.geAvatarPath(pickUid)
				: MiscHelper.getOnePhotoPath(pickUid, pickPos);
		try (InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(path)) {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop; the image is copied
			// 8192 bytes at a time.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			Log.e(TAG, "picked image not saved", e);
			// If opening or copying fails in any way, the game is not told about the image.
			return;
		}
		// Called with the uid for both avatar picks and photo picks.
		MiscHelper.nativeSetAvatar(pickUid);
	}

	/**
	 * Shares a web page through WeChat: ways 0 to a chat, 1 to moments.
	 */
	private void shareToWX(Bundle share) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share.getString("url");
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = share.getString("title");
		message.description = share.getString("content");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Tags the request with the current milliseconds; a clock reading of 12345 gives
		// "webpage12345".
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// Only ways 1 goes to moments; 0 and every other value go to a chat.
		req.scene = share.getInt("ways") == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The app id is read from the WX_APP_ID meta-data on every share, and the app is
		// registered before the request is sent.
		String appId = MiscHelper.getAppInterMetaStr("WX_APP_ID");
		IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
		api.registerApp(appId);
		api.sendReq(req);
	}

	/**
	 * Listens in the language that setLanguageType chose; the text goes to MiscHelper.
	 */
	public void startVoiveASR() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		recognizer.startListening(intent);
	}

	public void stopVoicerecognition() {
		recognizer.stopListening();
	}

	public void cancleVoicerecognition() {
		recognizer.cancel();
	}

	/**
	 * An unknown type gives Mandarin.
	 */
	public void setLanguageType(int type) {
		// Type 1 gives yue-Hant-HK and type 2 gives en-US. Type 0, negative types and types of 3
		// or more, such as 9, all give Mandarin.
		language = type > 0 && type < LANGUAGES.length ? LANGUAGES[type] : LANGUAGES[0];
	}
}
