/*
 * Bridges the cocos2d-x game to Android through static methods only: setListener must run first to
 * store the activity, context and layout and to build and load the banner and interstitial ads,
 * after which the other methods use that shared state. Nearly every action is posted to the UI
 * thread with mainClass.runOnUiThread, so calls can come from any thread. The actions show toasts,
 * dialogs, store pages, share sheets and ads. Exit works by polling: the exit dialog's Yes button
 * sets mIntFinish, and the game reads it back through quitGame.
 */
package android.cocos2dx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

import pop.jewels.mania.blast.R;

public class AndroidAction {
	/**
	 * Distinct action codes 1 through 9, one per action the methods below carry out.
	 */
	public  static final int SHOW_DOWNLOAD = 1;
	public  static final int SHOW_URI = 2;
	public  static final int SHOW_ADMOD = 3;
	public  static final int SHOW_SHARE = 4;
	public  static final int SHOW_TOAST = 5;
	public  static final int SHOW_EXIT = 6;
	public  static final int HIDE_ADMOD = 7;
	public  static final int SHOW_INTERSTITIAL = 8;
	public  static final int SHOW_KEYBACK = 9;
	public  static final String URI_RATE = "https://play.google.com/store/apps/details?id=pop.jewels.mania.blast";
	public  static final String URI_DOWNLOAD = "https://play.google.com/store/apps/developer?id=Sample+Studio";
	public  static final String ADMOBID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	public  static final String ADMOBID_INTERSTITIAD = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	/**
	 * Set only by setListener; every method except quitGame dereferences mainClass or mContext, so
	 * calling one earlier throws NullPointerException.
	 */
	public static AppActivity mainClass;
	public static FrameLayout mainLayout;
	private static Context mContext;
	private static com.google.android.gms.ads.AdView mBanner = null;
	private static InterstitialAd mInterstitialAd=null;
	/**
	 * Holds the last string passed to showText.
	 */
	public static String mText = "";
	public static int mInterger = 0;
	public static int mFloat = 0;
	/**
	 * 0 until the user taps Yes in the exit dialog, then 1; only setListener puts it back to 0.
	 */
	public static int mIntFinish = 0;

	/**
	 * Adds views directly instead of posting them, so it must be called on the UI thread, after
	 * Cocos2dxActivity.mGLSurfaceView exists and has been attached to its parent.
	 */
	public static void setListener(AppActivity interGame,Context context,FrameLayout mainLayoutX){
		mIntFinish = 0;

		mainClass = interGame;
		mContext = context;
		mainLayout = mainLayoutX;
		mInterstitialAd = new InterstitialAd(mContext);
		mBanner = new com.google.android.gms.ads.AdView(mContext);
		mBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		mBanner.setAdUnitId(ADMOBID_BANNER);

		RelativeLayout adLayout = new RelativeLayout(mContext);
		// The wrapper fills the whole parent, so the bottom and left rules below pin the banner to
		// the screen corner while the wrapper overlays the game view.
		adLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// banner sits at the bottom-left corner
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		adLayout.addView(mBanner,params);

		AdRequest adrequest = new AdRequest.Builder().build();
		mBanner.loadAd(adrequest);
		((FrameLayout)Cocos2dxActivity.mGLSurfaceView.getParent()).addView(adLayout);

		mBanner.setVisibility(View.VISIBLE);

		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId(ADMOBID_INTERSTITIAD);

		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading now lets the first showInterstitial call display an ad at once instead of
		// waiting for a request.
		mInterstitialAd.loadAd(adRequest);					          
	}

	
	/**
	 * Returns false when there is no active network, since getActiveNetworkInfo then returns null,
	 * and true while a link is connected or still connecting. Unlike the other actions, it runs on
	 * the caller's thread.
	 */
	public static boolean checkOnlineState() {
		ConnectivityManager CManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = CManager.getActiveNetworkInfo();
		if (NInfo != null && NInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * text is final so the posted Runnable can capture it; the toast itself must be shown on the
	 * UI thread.
	 */
	public static void showText(final String text){
		mText = text;
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, text, 2000).show();	
			}
		});

	}
	/**
	 * Logs once on the calling thread and once on the UI thread, then opens URI_RATE with
	 * ACTION_VIEW.
	 */
	public static void showOpenURI(){
		Log.w("Android", "CCCC android start intent ");

		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.w("Android", "CCCC android start intent ");

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URI_RATE));
				mainClass.startActivity(intent);	
			}
		});
	}
	/**
	 * Shows no dialog; it opens URI_DOWNLOAD straight away.
	 */
	public static void showDialogDownload(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(URI_DOWNLOAD));
			    mainClass.startActivity(i);	
			}
		});
	}
	/**
	 * Download opens URI_DOWNLOAD. Cancel has an empty handler, so the dialog only dismisses.
	 */
	public static void showDialogInfo(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(mainClass)
				.setTitle("Angry Chickens")
				.setMessage("Support : support@studio.example")
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{

						Intent i = new Intent(Intent.ACTION_VIEW);
					    i.setData(Uri.parse(URI_DOWNLOAD));
					    mainClass.startActivity(i);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{

					}
				})
				.setIcon(R.drawable.icon).show();

			}
		});
	}
	public static void showDialogShare(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The rate link is appended, so the shared text always carries the store address.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Ironman jump ! Help me! download "+ URI_RATE);
				mainClass.startActivity(Intent.createChooser(sendIntent, "Ironman Jump"));

			}
		});
	}
	/**
	 * Does not end the activity itself. Yes only sets mIntFinish to 1, and No passes a null
	 * listener, so it just closes and leaves the flag unchanged.
	 */
	public static void showDialogExit(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(mainClass)
				.setTitle("Exit")
				.setMessage("Do you want to quit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						mIntFinish = 1;
					}
				})
				.setNegativeButton("No", null)
				.setIcon(R.drawable.icon).show();
			}
		});
	}
	
	public static void showKeyBack(){
		showDialogExit();
	}

	/**
	 * Meant to be polled by the game and returns 0 or 1. It touches no Android object, so it works
	 * even before setListener.
	 */
	public static int quitGame(){
		return mIntFinish;
	}
	/**
	 * Only reveals the existing banner and sends no new ad request; the null check skips the call
	 * if setListener has not built the banner.
	 */
	public static void showAdMod(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(mBanner != null)
					mBanner.setVisibility(AdView.VISIBLE);
			}
		});
	}
	public static void showInterstitial(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If no ad has finished loading, nothing is shown. A new request is made either
				// way, so a later call can show a fresh ad.
				if (mInterstitialAd.isLoaded()) {  
					mInterstitialAd.show();  
			    }  
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
			}
		});
	}

	public static void hideAdMod(){
		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				mBanner.setVisibility(AdView.INVISIBLE);

			}
		});
	}

	/**
	 * Expects screenshot.png to be present in the cocos2d-x writable path already; if it is
	 * missing or unreadable, decodeFile returns null. The method then copies the image as PNG to
	 * /sdcard/screenshot.png and opens a share chooser for that file.
	 */
	public static void screenShot() {

		mainClass.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Bitmap imageBitmap = BitmapFactory.decodeFile(Cocos2dxHelper
						.getCocos2dxWritablePath() + "/" + "screenshot.png");

				Log.w("Android error ", "CCCC "
						+ Cocos2dxHelper.getCocos2dxWritablePath()
						+ "/screenshot.png");

				// This folder is separate from the screenshot. The PNG below is written to /sdcard
				// directly, not inside it.
				String fileHolder = "SampleFolder";// Input a folder name to be
				// created

				File filepathData = new File("/sdcard/" + fileHolder);

				try {

					// Runs only when the folder is missing. After creating it, the code writes "0"
					// to a marker file of the same name inside it.
					if (!filepathData.exists()) {// No such directory found,

						filepathData.mkdirs();
						File marker = new File(filepathData, fileHolder);
						marker.createNewFile();

						// create one
						FileWriter fw = new FileWriter(marker);
						BufferedWriter out = new BufferedWriter(fw);
						String toSave = String.valueOf(0);
						out.write(toSave);
						out.close();

						Log.w("Android error ", "CCCC TOn tai file ");

					} else {

						Log.w("Android error ", "CCCC Khong ton tai file");

					}

				} catch (IOException e1) {
					Log.w("Android error ", "CCCC 1");
					e1.printStackTrace();
				}

				String sfile = "/sdcard/screenshot.png";
				File file;
				file = new File(sfile);

				// try to create a file if it is non exist

				try {
					// createNewFile returns false for an existing file, and the stream then
					// truncates it, so each call overwrites the previous screenshot. PNG is
					// lossless, so the quality value 100 has no effect.
					file.createNewFile();
					try (FileOutputStream ostream = new FileOutputStream(file)) {
						// A null bitmap or an I/O failure closes the stream and lands in the catch
						// below, where it is only logged.
						imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
					}

				} catch (Exception e) {
					Log.w("Android error ", "CCCC 3");

					e.printStackTrace();
				}

				// Runs whether or not the write succeeded, so the shared file can be an old or
				// empty screenshot.
				Log.w("Android error ", "CCCC 4 ");
				Uri photoUri = Uri.fromFile(file);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// type of the content to be shared
				shareIntent.setType("image/*");
				// Repeats the action already given to the constructor, so it changes nothing.
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
				mainClass.startActivity(Intent.createChooser(shareIntent,
						"Share Image"));

			}

		});

	}

}
