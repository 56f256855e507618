/*
 * Hosts the card game. onCreate restores six rule and sound flags into GameRules and asks for
 * consent info. Both consent outcomes post onConsentInfoUpdated, which sets adsDisabled and posts
 * initializeAds; that adds the game view and, when ads are allowed, a banner and an interstitial.
 * The game view calls back through the GameViewListener methods, which save flags or post ad,
 * dialog and browser work onto the main looper. onPause releases the three SoundPools in GameRules
 * and onResume rebuilds and reloads them, so sounds only exist between those two calls.
 */
package com.cyrerel.daihugou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends Activity implements Camera.GameViewListener {

	/**
	 * Set only by onConsentInfoUpdated and checked by every ad path, so a true value also skips
	 * banner pause, resume and destroy.
	 */
	boolean adsDisabled = false;
	/**
	 * Recomputed on each showInterstitialAd call; true means no ad went up this time, so the game
	 * is reset at once instead of after an ad closes.
	 */
	boolean noAdShown = false;
	private AdView bannerAd;
	private InterstitialAd interstitialAd;
	private Camera gameView;
	/**
	 * Static, so it outlives one activity instance; onCreate sets it to 0 and each
	 * showInterstitialAd call raises it by one or two.
	 */
	public static int interstitialCount;

	/**
	 * False from onCreate until initializeAds runs with a live game view.
	 */
	static boolean layoutReady;

	RelativeLayout rootLayout;

	/**
	 * Filled in onCreate and read again in onConsentInfoUpdated, which runs only after one of the
	 * two listeners posts it.
	 */
	j1.b_2 consentInformation;

	/**
	 * All six fields get the same getPreferences(MODE_PRIVATE) file in onCreate and only the keys
	 * differ; the save methods dereference them, so they need onCreate to have run.
	 */
	SharedPreferences stairsPrefs;
	SharedPreferences eightSlashPrefs;
	SharedPreferences revolutionPrefs;
	SharedPreferences cardChangePrefs;
	SharedPreferences suitBindPrefs;
	SharedPreferences soundPrefs;

	AlertDialog.Builder exitDialogBuilder;
	AlertDialog exitDialog;

	AlertDialog.Builder messageDialogBuilder;
	AlertDialog messageDialog;

	/**
	 * The success listener and the error listener both post this one runnable, so setup goes on
	 * whatever the consent request returns.
	 */
	private final Runnable consentCheckRunnable = this::onConsentInfoUpdated;
	/**
	 * Converts the root layout width to dp for an anchored adaptive banner. Before layout the
	 * width is 0, so the display width is used instead. Example: 1080 px at density 2.75 gives
	 * 392.7, and the int cast makes it 392 dp.
	 */
	private AdSize computeBannerAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float widthPixels = this.rootLayout.getWidth();
		if (widthPixels == 0f) {
			widthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Runnables posted here run on the UI thread whichever thread posts them; the four below are
	 * built once, so each post reuses the same object.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Runnable showAdRunnable = this::showInterstitialAd;
	private final Runnable showMessageRunnable = this::showMessageDialogOnMain;
	private final Runnable privacyPolicyRunnable = this::openPrivacyPolicy;
	private final Runnable developerPageRunnable = this::openDeveloperPage;

	@Override
	public void onBackPressed() {
		// do something on back.
		showExitDialog();
	}

	/**
	 * Positive button of the message dialog: clears both dialog fields, then asks the game view to
	 * draw again.
	 */
	private void dismissMessageAndRender(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
		messageDialogBuilder = null;
		messageDialog = null;
		requestGameRender();
	}

	private void onMessageDialogCancel(android.content.DialogInterface dialog) {
		dialog.dismiss();
		messageDialogBuilder = null;
		messageDialog = null;
	}

	/**
	 * Confirm button of the exit dialog: stops background sound if the pool exists, clears the
	 * dialog fields and then finishes the activity.
	 */
	private void onExitConfirm(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();

		// stop the sound before finishing.
		if (GameRules.bgmPool != null) {
			GameRules.bgmPool.stop(GameRules.bgmSoundId);
		}

		exitDialogBuilder = null;
		exitDialog = null;
		finish();
	}

	private void onExitCancel(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
		exitDialogBuilder = null;
		exitDialog = null;
	}

	private void onExitDismiss(android.content.DialogInterface dialog) {
		dialog.dismiss();
		exitDialogBuilder = null;
		exitDialog = null;
	}

	/**
	 * Synchronized on the activity, so render requests coming from different threads reach the
	 * view one at a time.
	 */
	private synchronized void requestGameRender() {
		gameView.requestRender();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// restore user settings for using 8 slash rule.
		eightSlashPrefs = getPreferences(MODE_PRIVATE);
		// The current GameRules value is the default, so on a first run with no saved key the flag
		// keeps its built-in value.
		GameRules.isEightSlashOn = eightSlashPrefs.getBoolean("prefEightSlash", GameRules.isEightSlashOn);

		// restore user settings for using revolution rule.
		revolutionPrefs = getPreferences(MODE_PRIVATE);
		GameRules.isRevolutionOn = revolutionPrefs.getBoolean("prefRevolution", GameRules.isRevolutionOn);

		// restore user settings for using card change rule.
		cardChangePrefs = getPreferences(MODE_PRIVATE);
		GameRules.isCardChangeOn = cardChangePrefs.getBoolean("prefCardChange", GameRules.isCardChangeOn);

		// restore user settings for suit bind rule.
		suitBindPrefs = getPreferences(MODE_PRIVATE);
		GameRules.isSuitBindOn = suitBindPrefs.getBoolean("prefSuitBind", GameRules.isSuitBindOn);

		// restore user settings for using stairs rule.
		stairsPrefs = getPreferences(MODE_PRIVATE);
		GameRules.isStairsOn = stairsPrefs.getBoolean("prefStairs", GameRules.isStairsOn);

		// restore user settings for using sound.
		soundPrefs = getPreferences(MODE_PRIVATE);
		GameRules.isSoundOn = soundPrefs.getBoolean("prefSound", GameRules.isSoundOn);

		GameRules.resetTouchState();

		super.onCreate(savedInstanceState);

		setContentView(ButtonResIds.contentLayoutId);

		rootLayout = findViewById(ResourceIds2.rootLayoutId);

		// The view is built here but only added to rootLayout in initializeAds, after the consent
		// answer.
		gameView = new Camera(MainActivity.this);

		// Resets the static counter so a new activity starts its interstitial schedule from the
		// first game end.
		interstitialCount = 0;
		layoutReady = false;

		// Makes a call to request update.
		j1.c_2 params = new j1.c_2.a_2().b(false).a();

		consentInformation = j1.e_2.a(this);
		// Both listeners only post consentCheckRunnable, so the rest of setup runs on the main
		// looper after either outcome.
		consentInformation.b(this, params, new j1.b_2.b_3() {
			@Override
			public void a() {
				mainHandler.post(consentCheckRunnable);
			}
		}
		, new j1.b_2.a_2() {
			@Override
			public void a(j1.d_2 formError) {
				mainHandler.post(consentCheckRunnable);
			}
		});
	}

	@Override
	public void onDestroy()
	{
		if (!adsDisabled) {
			// ad units should clean up when you're going to destroy Activity.
			if (bannerAd != null) {
				bannerAd.destroy();
			}
		}
		// onPause and onResume dereference gameView, so it stays set until this last step.
		gameView = null;
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// pause the game view.
		gameView.onPause();

		// ad units should clean up when the current activity pauses.
		if (!adsDisabled) {
			if (bannerAd != null) {
				bannerAd.pause();
			}
		}

		// release sound pool.
		if (GameRules.bgmPool != null) {
			// The pools are released here and recreated in onResume, so a sound id from before a
			// pause is stale afterwards.
			GameRules.bgmPool.release();
		}
		if (GameRules.soundPool != null) {
			GameRules.soundPool.release();
		}
		if (GameRules.effectPool != null) {
			GameRules.effectPool.release();
		}

		// dismiss exit dialog.
		if (exitDialogBuilder != null) {
			exitDialogBuilder = null;
		}
		// Open dialogs are dismissed before the activity leaves the foreground, and their fields
		// are cleared here because their listeners will not run.
		if (exitDialog != null) {
			exitDialog.dismiss();
			exitDialog = null;
		}

		// dismiss message dialog.
		if (messageDialogBuilder != null) {
			messageDialogBuilder = null;
		}
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}

		// for super pause method.
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume()
	{
		super.onResume();

		// resume the game view.
		gameView.onResume();

		// ad units should complete when the activity returns to the foreground.
		if (!adsDisabled) {
			if (bannerAd != null) {
				bannerAd.resume();
			}
		}

		// set up sound pools with one max stream each.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			GameRules.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		else {
			AudioAttributes audioAttribute = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			// With one stream per pool, a new play on the same pool can stop the sound already
			// playing there, while the three pools can still play side by side.
			GameRules.soundPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttribute)
					.setMaxStreams(1)
					.build();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			GameRules.bgmPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		else {
			AudioAttributes audioAttribute = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			GameRules.bgmPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttribute)
					.setMaxStreams(1)
					.build();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			GameRules.effectPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		else {
			AudioAttributes audioAttribute = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build();
			GameRules.effectPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttribute)
					.setMaxStreams(1)
					.build();
		}

		// load sound data.
		GameRules.soundIdPlay = GameRules.soundPool.load(MainActivity.this, SoundResIds.playSound, 1);
		GameRules.bgmSoundId = GameRules.bgmPool.load(MainActivity.this, SoundResIds.roundEndSound, 1);
		GameRules.effectSoundId = GameRules.effectPool.load(MainActivity.this, SoundResIds.effectSound, 1);
	}

	/**
	 * A value of 1 from a() enables ads, and 0, 2 or 3 disables them. Any other value keeps the
	 * previous adsDisabled, which is false on a fresh activity; for example, 4 leaves ads on.
	 */
	public void onConsentInfoUpdated() {
		if (consentInformation.a() == 1) {
			// ads are enabled for this consent status.
			adsDisabled = false;
		} else {
			// ads are disabled for the other known consent statuses.
			if (consentInformation.a() == 2 || consentInformation.a() == 0 || consentInformation.a() == 3) {
				adsDisabled = true;
			}
		}

		// Posted to the layout so the view is added from its message queue rather than inside this
		// call.
		rootLayout.post(this::initializeAds);
	}

	public void initializeAds() {
		// The consent answer may come after onDestroy let the game view go: nothing is left to set up.
		if (gameView == null) {
			return;
		}

		// mark the layout as ready.
		layoutReady = true;

		// ensure to add the game view first.
		rootLayout.removeView(gameView);
		rootLayout.addView(gameView);

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

		if (!adsDisabled) {
			// Initialize the Google Mobile Ads SDK
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {

				}
			});

			// load the banner on the UI thread and the interstitial ad.
			rootLayout.post(this::loadBannerAd);
			loadInterstitialAd();
		}

		// set the audio stream type used when the volume keys are pressed.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The listener is handed over after ad setup, so a call to showInterstitialOnUi from the
		// view finds adsDisabled already decided.
		gameView.setInterface(this);
	}

	/**
	 * The banner sits at the bottom of rootLayout over the full-size game view; its size has to be
	 * set before loadAd.
	 */
	public void loadBannerAd() {
		if (!adsDisabled) {
			bannerAd = new AdView(this);
			bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// rule to set the ads view.
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			rootLayout.addView(bannerAd, layoutParam);
			bannerAd.setAdSize(computeBannerAdSize());
			bannerAd.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Each load keeps at most one ad in interstitialAd; a failed load leaves it null, which
	 * showInterstitialAd treats as no ad.
	 */
	public void loadInterstitialAd() {
		if (!adsDisabled) {
			InterstitialAd.load(MainActivity.this,"ca-app-pub-0000000000000000/0000000001", new AdRequest.Builder().build(),
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd ad) {
							// The interstitialAd reference will be null until
							// an ad is loaded.
							interstitialAd = ad;

							// Set the full screen content callback.
							ad.setFullScreenContentCallback(new FullScreenContentCallback() {
								// Dismissal calls showInterstitialAd again. The count then moves
								// past 1 or 5, no ad is due, and that call resets the game. A new
								// ad is loaded only while the count is below 5, so after the first
								// ad but not after the second.
								@Override
								public void onAdDismissedFullScreenContent() {
									// Set the ad reference to null so you don't show the ad a second time.
									interstitialAd = null;
									if (interstitialCount < 5) {
										// Load a new interstitial ad for the next game.
										loadInterstitialAd();
									}
									showInterstitialAd();
								}

								// A failed show takes the same path without the reload, so the
								// game still resets and no further ad is loaded here.
								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									// Set the ad reference to null so you don't show the ad a second time.
									interstitialAd = null;
									showInterstitialAd();
								}

								@Override
								public void onAdShowedFullScreenContent() {
									// Called when ad is shown.
								}
							});
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							interstitialAd = null;
						}
					});
		}
	}

	/**
	 * Example: the first call makes the count 1 and shows a loaded ad, and its dismissal calls
	 * again to make 2 and reset. Later game ends give 3 and 4, each with a reset, and the next
	 * gives 5 and shows the reloaded ad, whose dismissal makes 6. No later count is 1 or 5, so no
	 * more ads follow. If no ad is loaded at 1 or 5, the extra increment skips to 2 or 6.
	 */
	public void showInterstitialAd() {
		noAdShown = false;
		interstitialCount++;
		if (!adsDisabled && interstitialCount == 1) {
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}
			else {
				noAdShown = true;
				interstitialCount++;
			}
		}
		else if (!adsDisabled && interstitialCount == 5) {
			if (interstitialAd != null) {
				interstitialAd.show(this);
			}
			else {
				noAdShown = true;
				interstitialCount++;
			}
		}
		else {
			noAdShown = true;
		}
		// The game is reset here only when no ad went up; otherwise the ad callbacks call back in
		// and the reset happens on that later call.
		if (noAdShown) {
			gameView.resetGameState();
		}
	}

	/**
	 * Runs on the main looper through privacyPolicyRunnable when the game view calls
	 * openPrivacyPolicyOnUi.
	 */
	public void openPrivacyPolicy() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacypolicy.html"));
		startActivity(browserIntent);
	}

	public void openDeveloperPage() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"));
		startActivity(browserIntent);
	}

	/**
	 * The builder and dialog are kept in fields so the listeners and onPause can clear them; the
	 * isFinishing check stops show() on an activity that is already closing.
	 */
	private void showMessageDialog() {

		messageDialogBuilder = new AlertDialog.Builder(this);
		messageDialogBuilder.setMessage(CardImageResIds.messageTextId);
		messageDialogBuilder.setPositiveButton(CardImageResIds.messageOkId, this::dismissMessageAndRender);
		messageDialogBuilder.setOnCancelListener(this::onMessageDialogCancel);

		if (isFinishing()) {
			return;
		}
		messageDialog = messageDialogBuilder.show();
	}

	/**
	 * Shown from onBackPressed. The yes button stops background sound and finishes, while the no
	 * button and a cancel only clear the fields.
	 */
	public void showExitDialog() {

		exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setTitle(CardImageResIds.exitTitleId);

		exitDialogBuilder.setPositiveButton(CardImageResIds.exitYesId, this::onExitConfirm);

		exitDialogBuilder.setNegativeButton(CardImageResIds.exitNoId, this::onExitCancel);

		exitDialogBuilder.setOnCancelListener(this::onExitDismiss);

		if (isFinishing()) {
			return;
		}
		exitDialog = exitDialogBuilder.show();
	}

	/**
	 * Each save method writes the flag GameRules holds at call time with apply, which stores in
	 * the background, so the caller has to change the flag first.
	 */
	@Override
	public void saveEightSlashSetting() {
		SharedPreferences.Editor editor = eightSlashPrefs.edit();
		editor.putBoolean("prefEightSlash", GameRules.isEightSlashOn);
		editor.apply();
	}

	@Override
	public void saveRevolutionSetting() {
		SharedPreferences.Editor editor = revolutionPrefs.edit();
		editor.putBoolean("prefRevolution", GameRules.isRevolutionOn);
		editor.apply();
	}

	@Override
	public void saveCardChangeSetting() {
		SharedPreferences.Editor editor = cardChangePrefs.edit();
		editor.putBoolean("prefCardChange", GameRules.isCardChangeOn);
		editor.apply();
	}

	@Override
	public void saveSuitBindSetting() {
		SharedPreferences.Editor editor = suitBindPrefs.edit();
		editor.putBoolean("prefSuitBind", GameRules.isSuitBindOn);
		editor.apply();
	}

	@Override
	public void saveStairsSetting() {
		SharedPreferences.Editor editor = stairsPrefs.edit();
		editor.putBoolean("prefStairs", GameRules.isStairsOn);
		editor.apply();
	}

	@Override
	public void saveSoundSetting() {
		SharedPreferences.Editor editor = soundPrefs.edit();
		editor.putBoolean("prefSound", GameRules.isSoundOn);
		editor.apply();
	}

	/**
	 * Each OnUi method only posts its runnable, so the work runs later on the main looper and the
	 * caller does not wait for it.
	 */
	@Override
	public void showInterstitialOnUi() {
		mainHandler.post(showAdRunnable);
	}

	@Override
	public void showMessageDialogOnUi() {
		mainHandler.post(showMessageRunnable);
	}

	@Override
	public void openPrivacyPolicyOnUi() {
		mainHandler.post(privacyPolicyRunnable);
	}

	@Override
	public void openDeveloperPageOnUi() {
		mainHandler.post(developerPageRunnable);
	}

	public void showMessageDialogOnMain() {
		showMessageDialog();
	}
}
