/*
 * Checks that sharing a web page through MiscHelper starts a WeChat activity, whose intent extras
 * decode into a request with the chosen scene, title, description and URL. Both scenes are tried
 * in one running activity.
 */
package com.evnolin.zjh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evnolin.jni.MiscHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WXShareTest {

	@Test
	public void shareSendsTheWebPageToAChatOrToMoments() {
		ZJH zjh = Robolectric.buildActivity(ZJH.class).setup().get();
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registers a package under WeChat's name with the shadow package manager, so the share
		// finds it installed.
		shadowOf(zjh.getPackageManager()).installPackage(weChat);
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		for (int ways = 0; ways < scenes.length; ways++) {
			MiscHelper.shareToWX("http://localhost/room/1", ways, "来玩", "三缺一");
			// Runs tasks queued on the main looper, so a start queued there is recorded before it
			// is read.
			ShadowLooper.idleMainLooper();
			Intent sent = shadowOf(zjh).getNextStartedActivity();
			assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
			// Rebuilds the request from the intent's extras bundle.
			SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
			assertEquals(scenes[ways], req.scene);
			assertEquals("来玩", req.message.title);
			assertEquals("三缺一", req.message.description);
			assertEquals("http://localhost/room/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		}
	}
}
