/*
 * Manages Google Mobile Ads for the app through a single shared instance: adaptive banners added
 * to RelativeLayouts, a preloaded interstitial, and a preloaded native ad shown in a full-screen
 * popup. init must run first, because it sets the test device list, fills mLevelMap with the level
 * each screen requires and starts the SDK. The load methods fill mInterstitialAd and mNativeAd
 * asynchronously and the show methods consume them, so a show call before its load has completed
 * only logs. Every show and banner path is gated by the static sAdFlag and by mLevel, which
 * setLevel changes at runtime.
 */
package com.evvolin.prirozo2.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evvolin.prirozo2.AnnouncementsActivity;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefillHistoryExactechActivity;
import com.evvolin.prirozo2.RefundHistoryActivity;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.TransactionHistoryActivity;
import com.evvolin.prirozo2.UsageHistoryActivity;
import com.evvolin.prirozo2.subaccount.NewHistoryActivity;
import com.evvolin.prirozo2.utils.AppDict;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisingManager {

    private static final String TAG = AdvertisingManager.class.getSimpleName();
    /**
     * Master switch checked by both show methods and by checkBannerAdPermission; when false no ad
     * is displayed and banners are removed, though the load methods still fetch ads.
     */
    public static boolean sAdFlag = false;//广告投放标识

    /**
     * Source-only IntDef, so it exists only for lint: it flags setLevel calls that pass anything
     * other than the three LEVEL_ constants.
     */
    @IntDef({LEVEL_LOW, LEVEL_MEDIUM, LEVEL_HIGH})
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
    }

    /**
     * 只显示banner广告
     */
    public static final int LEVEL_LOW = 1;

    /**
     * 显示插屏、banner广告
     */
    public static final int LEVEL_MEDIUM = 2;

    /**
     * 显示插屏、banner广告
     */
    public static final int LEVEL_HIGH = 3;

    /**
     * Starts at LEVEL_LOW, so until setLevel raises it only screens registered as LEVEL_LOW get
     * banners, and interstitial and native ads never show.
     */
    private int mLevel = LEVEL_LOW;
    /**
     * Keyed by Activity simple class name and filled only in init; a screen gets a banner when
     * mLevel is at least its value here.
     */
    private Map<String, Integer> mLevelMap = new HashMap<>();
    /**
     * Null until a load succeeds, and reset to null after dismissal or a failed show, so each
     * loaded interstitial is shown at most once and loadInterstitialAd must run again for the next
     * one.
     */
    private InterstitialAd mInterstitialAd;

    private AdvertisingManager() {
    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen exactly once even across threads.
     */
    private static final class SingleTon {
        private static final AdvertisingManager INSTANCE = new AdvertisingManager();
    }

    public static AdvertisingManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Must be called before any banner method, since checkBannerAdPermission throws for class
     * names missing from mLevelMap.
     */
    public void init(Context context) {
        //设置测试机，测试设备上显示的是测试广告
        List<String> testDeviceIds = Arrays.asList("91C4331C88C8701B0E64D0BDF63EC37C", "87B70FD8BD6DD50F4D9EC9DDA28F0B32",
                "AAB040D25409432715102BC5F38827E0");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Example: with mLevel set to LEVEL_MEDIUM (2), MainActivity (1) gets a banner while
        // SignInActivity2 and NewRoomStatusActivity (3) do not.
        mLevelMap.put(SignInActivity2.class.getSimpleName(), LEVEL_HIGH);
        mLevelMap.put(MainActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(NewRoomStatusActivity.class.getSimpleName(), LEVEL_HIGH);
        mLevelMap.put(HistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(AnnouncementsActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(MyServiceRequestActivity.class.getSimpleName(), LEVEL_LOW);

        mLevelMap.put(RefundHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(UsageHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(RefillHistoryExactechActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(NewHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(TransactionHistoryActivity.class.getSimpleName(), LEVEL_LOW);

        // SDK start-up errors are only logged; mLevelMap is already filled at this point, so
        // permission checks keep working even if initialization fails.
        try {
            MobileAds.initialize(context);
            MobileAds.setAppMuted(true);
        } catch (Exception e) {
            Log.e(TAG, "init: " + e.toString());
        }
    }

    public void setLevel(@Level int level) {
        this.mLevel = level;
    }

    /**
     * 添加ads banner 广告，默认显示在父布局下方
     *
     * @param activity  activity
     * @param className 类名
     * @param parent    父布局
     */
    public void addBannerToRelativeLayout(Activity activity, String className, RelativeLayout parent) {
        // Removing the banner on denial means a screen that re-runs this after sAdFlag is cleared
        // or the level lowered loses the banner it had before.
        if (!checkBannerAdPermission(className)) {
            removeBannerAd(parent, R.id.ad_banner);
            return;
        }

        // Makes repeated calls, for example from every onResume, add at most one banner per
        // parent.
        if (isBannerAdExists(R.id.ad_banner, parent)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setId(R.id.ad_banner);
        adView.setAdUnitId(activity.getString(R.string.google_banner_ads_id));

        //广告宽高 -2 代表的是wrap_content
        RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //广告位, 位于主屏幕中心
        bannerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Pins the banner to the bottom edge of the parent; the Rule is the only difference from
        // addBannerToRelativeLayoutLocByWidget.
        bannerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(adView, bannerLp);
        loadBannerAd(adView, activity);
    }

    /**
     * Same permission, duplicate and load steps as addBannerToRelativeLayout, but positions the
     * banner relative to a sibling: passing RelativeLayout.BELOW with an anchor id places it under
     * that view.
     */
    public void addBannerToRelativeLayoutLocByWidget(Activity activity, String className, RelativeLayout parent, int anchorId, int rule) {
        if (!checkBannerAdPermission(className)) {
            removeBannerAd(parent, R.id.ad_banner);
            return;
        }

        if (isBannerAdExists(R.id.ad_banner, parent)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setId(R.id.ad_banner);
        adView.setAdUnitId(activity.getString(R.string.google_banner_ads_id));

        //广告宽高 -2 代表的是wrap_content
        RelativeLayout.LayoutParams bannerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //广告位, 位于主屏幕中心
        bannerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The anchor must be a child of the same RelativeLayout for the rule to take effect.
        bannerLp.addRule(rule, anchorId);
        parent.addView(adView, bannerLp);
        loadBannerAd(adView, activity);
    }

    /**
     * Does not load anything itself; it shows only what an earlier loadInterstitialAd call cached,
     * and needs sAdFlag on and mLevel at least LEVEL_MEDIUM.
     */
    public void showInterstitialAd(Activity activity) {
        if (!sAdFlag) return;
        if (mLevel < LEVEL_MEDIUM) {
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
        }
    }

    public void loadInterstitialAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: this returns at once, and mInterstitialAd is set later on the callback, so
        // calling showInterstitialAd right after this normally only logs.
        InterstitialAd.load(context, context.getString(R.string.google_interstitial_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        // The callback is attached on load, so the reference is cleared whether
                        // the ad is closed or cannot be shown.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.i(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.i(TAG, "Ad dismissed fullscreen content.");
                                // Clearing here keeps showInterstitialAd from replaying a consumed
                                // ad; a fresh load is needed afterwards.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.i(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.i(TAG, "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        // A failed load leaves no ad cached, so later show calls log and return
                        // until another load succeeds.
                        mInterstitialAd = null;
                        Log.e(TAG, "onAdFailedToLoad: ");
                    }
                });
    }

    /**
     * Latest native ad kept for showNativeAd; it is not cleared after showing, so the same ad can
     * be shown again until it is replaced or destroyNativeAd runs.
     */
    private NativeAd mNativeAd;

    /**
     * Popup from the most recent showNativeAd call; isNativeAdShow and dismissNativeAd act only on
     * this one.
     */
    private PopupWindow popupWindow;

    /**
     * Inflates a fresh ad layout on each call, binds every asset of mNativeAd to it, registers the
     * asset views with the NativeAdView and shows it in a full-window popup.
     */
    public void showNativeAd(Activity activity) {
        if (!sAdFlag) return;
        if (mLevel < LEVEL_MEDIUM) {
            return;
        }
        if (mNativeAd == null) {
            Log.d(TAG, "The native ad wasn't ready yet.");
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a root because the PopupWindow, not a parent layout, supplies the size.
        View adView = inflater.inflate(R.layout.layout_interstitial_ad, null);
        NativeAdView nativeAdView = adView.findViewById(R.id.native_ad_view);
        TextView tvAdHeadLine = adView.findViewById(R.id.tv_ad_headline);
        tvAdHeadLine.setText(mNativeAd.getHeadline());
        nativeAdView.setHeadlineView(tvAdHeadLine);

        MediaView mediaView = adView.findViewById(R.id.ad_media_view);
        mediaView.setMediaContent(mNativeAd.getMediaContent());
        nativeAdView.setMediaView(mediaView);

        View vAdBodyContainer = adView.findViewById(R.id.v_ad_body_container);
        TextView tvAdBody = adView.findViewById(R.id.tv_ad_body);
        // Missing optional assets are made INVISIBLE so the layout keeps its space and does not
        // shift; only the icon uses GONE and gives its space up.
        if (mNativeAd.getBody() == null) {
            tvAdBody.setVisibility(View.INVISIBLE);
            vAdBodyContainer.setVisibility(View.INVISIBLE);
        } else {
            tvAdBody.setVisibility(View.VISIBLE);
            vAdBodyContainer.setVisibility(View.VISIBLE);
            tvAdBody.setText(mNativeAd.getBody());
        }
        nativeAdView.setBodyView(tvAdBody);

        Button btAdCallToAction = adView.findViewById(R.id.bt_ad_call_to_action);
        if (mNativeAd.getCallToAction() == null) {
            btAdCallToAction.setVisibility(View.INVISIBLE);
        } else {
            btAdCallToAction.setVisibility(View.VISIBLE);
            btAdCallToAction.setText(mNativeAd.getCallToAction());
        }
        nativeAdView.setCallToActionView(btAdCallToAction);

        ImageView ivAppIcon = adView.findViewById(R.id.iv_app_icon);
        if (mNativeAd.getIcon() == null) {
            ivAppIcon.setVisibility(View.GONE);
        } else {
            ivAppIcon.setVisibility(View.VISIBLE);
            ivAppIcon.setImageDrawable(mNativeAd.getIcon().getDrawable());
        }
        nativeAdView.setIconView(ivAppIcon);

        RatingBar ratingBar = adView.findViewById(R.id.ad_rating_bar);
        if (mNativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(mNativeAd.getStarRating().floatValue());
        }
        nativeAdView.setStarRatingView(ratingBar);

        View vAdActionBar = adView.findViewById(R.id.v_ad_action_bar);
        // The action bar is hidden only when all four of its assets are absent; any single one
        // keeps it visible.
        if (mNativeAd.getIcon() == null && mNativeAd.getHeadline() == null && mNativeAd.getCallToAction() == null && mNativeAd.getStarRating() == null) {
            vAdActionBar.setVisibility(View.INVISIBLE);
        } else {
            vAdActionBar.setVisibility(View.VISIBLE);
        }

        // Called after all asset views are registered so the SDK can attach impression and click
        // tracking to them.
        nativeAdView.setNativeAd(mNativeAd);
        // Only media with video content gets lifecycle callbacks, and those callbacks only log.
        VideoController vc = mNativeAd.getMediaContent() != null ? mNativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    Log.d(TAG, "onVideoEnd");
                }

                @Override
                public void onVideoMute(boolean b) {
                    super.onVideoMute(b);
                    Log.d(TAG, "onVideoMute" + b);
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                    Log.d(TAG, "onVideoPlay");
                }

                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                    Log.d(TAG, "onVideoStart");
                }
            });
        }

        // A new PopupWindow is made on every call and replaces the stored reference; the close
        // view in the layout dismisses it.
        popupWindow = new PopupWindow(activity);
        adView.findViewById(R.id.tv_close_1).setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // MATCH_PARENT in both dimensions makes the popup cover the whole window.
        popupWindow.setWidth(params.width);
        popupWindow.setHeight(params.height);
        popupWindow.setContentView(adView); // 设置PopupWindow的View
        // A non-null background together with setOutsideTouchable lets touches outside the content
        // dismiss the popup; being focusable also lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景色为透明色
        popupWindow.setFocusable(true); // 设置弹窗可获取焦点，保证菜单内容可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // The popup is anchored to the activity's decor view, which is only used to reach a window
        // token.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Starts an asynchronous native ad request with video muted and AdChoices at top left; the
     * result lands in mNativeAd only if this activity is still alive when it arrives.
     */
    public void loadNativeAd(Activity activity) {
        //设置视频选项
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        //配置NativeAdOptions以调整值广告加载器
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                //设置广告角标
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                .setVideoOptions(videoOptions)
                .build();
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.google_native_ads_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d(TAG, "onNativeAdLoaded" + nativeAd.toString());
                        // Used only to log every asset of the loaded ad; absent icon and rating
                        // are written as empty text to avoid null dereferences.
                        StringBuilder builder = new StringBuilder();
                        builder
                                .append("onNativeAdLoaded:")
                                .append(nativeAd.getHeadline())
                                .append(",")
                                .append(nativeAd.getIcon() == null ? "" : nativeAd.getIcon().getUri().toString())
                                .append(",star Rating=")
                                .append(nativeAd.getStarRating() == null ? "" : (Object) nativeAd.getStarRating().floatValue())
                                .append(",call to action=").append(nativeAd.getCallToAction())
                                .append(",").append(nativeAd.getAdvertiser())
                                .append(",").append(nativeAd.getPrice())
                                .append(",").append(nativeAd.getStore())
                                .append(",").append(nativeAd.getBody());
                        Log.d(TAG, builder.toString());

                        //You must call destroy on old ads when you are done with them, otherwise you will have a memory leak
                        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }
                        // The previous ad is destroyed before being replaced so each native ad is
                        // released exactly once.
                        if (mNativeAd != null) {
                            mNativeAd.destroy();
                        }
                        mNativeAd = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Load failures are only logged; mNativeAd keeps whatever ad was cached
                        // before.
                        Log.d(TAG, "onAdFailedToLoad" + loadAdError.toString() + loadAdError.getMessage());
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d(TAG, "onAdClicked");
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * False when no popup was ever created or after dismissNativeAd cleared it.
     */
    public boolean isNativeAdShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The reference is cleared only when the popup was showing; a popup already closed by its own
     * close button keeps its reference.
     */
    public void dismissNativeAd() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Releases the cached ad so the SDK can free it; showNativeAd then only logs until
     * loadNativeAd succeeds again.
     */
    public void destroyNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    private void loadBannerAd(AdView adView, Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is computed at load time from the current screen width, so a banner created in
        // one orientation keeps that width.
        AdSize adSize = getBannerAdSize(activity);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getBannerAdSize(Activity activity) {
        //获取ads banner宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive sizes need a width in dp: a 1080 px screen at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * 移除ads banner
     *
     * @param parent 父布局
     * @param bannerViewId ads banner  资源id
     */
    public void removeBannerAd(ViewGroup parent, int bannerViewId) {
        // No-op when no view with this id is found under the parent.
        View adView = parent.findViewById(bannerViewId);
        if (adView != null) {
            parent.removeView(adView);
        }
    }

    /**
     * 是否存在ads banner
     *
     * @param bannerViewId ads banner资源id
     * @param parent       父布局
     * @return true，存在
     * false， 不存在
     */
    private boolean isBannerAdExists(int bannerViewId, ViewGroup parent) {
        // Scans only direct children, which is where both add methods put the banner.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            int id = parent.getChildAt(i).getId();
            if (bannerViewId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The class name must have been registered in init, or an IllegalArgumentException is thrown;
     * with sAdFlag off it returns false before that lookup.
     */
    public boolean checkBannerAdPermission(String className) {
        if (!sAdFlag) return false;
        Integer level = mLevelMap.get(className);
        if (level != null) {
            // Example: mLevel LEVEL_LOW (1) against a screen registered as LEVEL_HIGH (3) gives
            // false, and the caller removes any banner.
            return mLevel >= level;
        } else {
            throw new IllegalArgumentException("类名未注册");
        }
    }

    private boolean isAddedAdsApplications() {
        // True when any one of the three AppDict checks holds.
        return AppDict.isSudkick() || AppDict.isBDS() || AppDict.isCpmobile();
    }
}
