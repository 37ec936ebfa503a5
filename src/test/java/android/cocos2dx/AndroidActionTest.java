/*
 * Robolectric tests call AndroidAction's static methods against a newly created AppActivity and
 * check the Android side: the views in the layout, the intents started, toasts and alert dialogs.
 * Each test builds the activity in start(), and its onCreate passes the activity and its frame to
 * AndroidAction.setListener, so the static fields the helpers read are set before the test body
 * runs. The helpers find the banner in the layout, read the private interstitial by reflection,
 * and unwrap the chooser intents that sharing sends. Dialog buttons are clicked and the main
 * looper is idled so that their handlers run before the asserts.
 */
package android.cocos2dx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import pop.jewels.mania.blast.R;

@RunWith(RobolectricTestRunner.class)
public class AndroidActionTest {
	private AppActivity activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so AndroidAction.setListener has already run with
		// this activity; test 97 relies on the static mainClass pointing at this new activity.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * The banner is the first child of the ad layer at index 1 of mainLayout; the casts fail if
	 * that order changes.
	 */
	private AdView banner() {
		return (AdView) ((ViewGroup) AndroidAction.mainLayout.getChildAt(1)).getChildAt(0);
	}

	/**
	 * mInterstitialAd is a private static field, so it is read by reflection with a null receiver.
	 */
	private InterstitialAd interstitial() throws Exception {
		Field field = AndroidAction.class.getDeclaredField("mInterstitialAd");
		field.setAccessible(true);
		return (InterstitialAd) field.get(null);
	}

	/**
	 * This takes the next started intent off the queue, so repeated calls check intents in the
	 * order they were started.
	 */
	private void assertViews(String uri) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/**
	 * Sharing wraps an ACTION_SEND intent in a chooser; this checks and unwraps both levels and
	 * returns the inner intent for further checks.
	 */
	private Intent sent(String type) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(type, send.getType());
		return send;
	}

	/**
	 * Idling the main looper runs the work queued by the click, such as dismissing the dialog,
	 * before the caller asserts on it.
	 */
	private AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startPutsLoadingBannerOverGlSurfaceAndLoadsInterstitial() throws Exception {
		assertSame(activity, AndroidAction.mainClass);
		// mainLayout must be the direct parent of the GL surface, with the full-screen ad layer as
		// its second child.
		assertSame(AndroidAction.mainLayout, Cocos2dxActivity.mGLSurfaceView.getParent());
		View layer = AndroidAction.mainLayout.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().height);
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		// The banner is pinned to the bottom-left corner of that layer.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(View.VISIBLE, banner().getVisibility());
		// loading is set only by the AdView stub's loadAd, so true shows that a load was requested
		// during start.
		assertTrue(banner().loading);
		assertTrue(interstitial().isLoaded());
	}

	@Test
	public void onlineOnlyWithConnectedActiveNetwork() {
		assertTrue(AndroidAction.checkOnlineState());
		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		// A Wi-Fi network that is available but disconnected still counts as offline.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(AndroidAction.checkOnlineState());
		// Having no active network at all also gives offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(AndroidAction.checkOnlineState());
	}

	@Test
	public void showTextToastsIt() {
		AndroidAction.showText("Level up");
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateAndMoreGamesOpenTheirLinks() {
		AndroidAction.showOpenURI();
		assertViews(AndroidAction.URI_RATE);
		AndroidAction.showDialogDownload();
		assertViews(AndroidAction.URI_DOWNLOAD);
	}

	@Test
	public void infoDialogDownloadsOrCancels() {
		AndroidAction.showDialogInfo();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).getTitle().toString().isEmpty());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Support"));
		ImageView icon = dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The positive button opens the download link.
		click(DialogInterface.BUTTON_POSITIVE);
		assertViews(AndroidAction.URI_DOWNLOAD);
		AndroidAction.showDialogInfo();
		// assertViews has already taken the earlier intent, so the null below proves that the
		// negative button started nothing new.
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheRateLink() {
		AndroidAction.showDialogShare();
		assertTrue(sent("text/plain").getStringExtra(Intent.EXTRA_TEXT).contains(AndroidAction.URI_RATE));
	}

	@Test
	public void bannerTurnsOffAndOn() {
		// INVISIBLE rather than GONE keeps the banner's space in the layout.
		AndroidAction.hideAdMod();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		AndroidAction.showAdMod();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void interstitialShowsLoadedAdAndLoadsNext() throws Exception {
		// With the stub, show() uses up the loaded ad and counts it, so isLoaded being true again
		// means a new load was requested after showing.
		AndroidAction.showInterstitial();
		assertEquals(1, interstitial().shown);
		assertTrue(interstitial().isLoaded());
	}

	@Test
	public void screenShotCopiesToSdcardAndSharesIt() throws Exception {
		// The copy goes to a fixed /sdcard path; removing the old file first means the decode
		// below can only read a new copy.
		File out = new File("/sdcard/screenshot.png");
		out.delete();
		try (FileOutputStream stream = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png")) {
			// A 7 by 3 bitmap gives a width of 7 that can be checked after the copy.
			Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		AndroidAction.screenShot();
		assertEquals(7, BitmapFactory.decodeFile(out.getPath()).getWidth());
		assertEquals(Uri.fromFile(out), sent("image/*").getParcelableExtra(Intent.EXTRA_STREAM));
		// Once the source is removed, screenShot must still send an image share instead of
		// failing.
		new File(Cocos2dxHelper.getCocos2dxWritablePath(), "screenshot.png").delete();
		AndroidAction.screenShot();
		sent("image/*");
	}

	@Test
	public void exitDialogNoStaysYesQuits() {
		AndroidAction.showDialogExit();
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		// quitGame returns 0 while no quit has been chosen and 1 after the positive button of the
		// exit dialog.
		assertEquals(0, AndroidAction.quitGame());
		AndroidAction.showDialogExit();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, AndroidAction.quitGame());
	}

	@Test
	public void backKeyAsksTheExitQuestion() {
		AndroidAction.showKeyBack();
		assertEquals("Do you want to quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
