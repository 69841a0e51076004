/*
 * Splash screen that places its texts below the status bar, gathers ad consent, starts the ads SDK
 * when allowed and then opens SecongPage. The consent success and failure callbacks both lead to
 * initializeMobileAdsSdk and to the next screen. A direct check at the end of onCreate covers
 * consent stored from an earlier run. initializeMobileAdsSdk runs at most once per instance and
 * builds the static interstitial loader before calling loadInterstitialAd, which needs that loader
 * set first.
 */
package com.Telsalor.ship;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    public static final String TAG_Gdpr = "TAG_Gdpr";
    private ConsentInformation consentInformation;
    /**
     * Guards initializeMobileAdsSdk, which can be reached both from a consent callback and from
     * the check at the end of onCreate.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Static, so the loaded ad, the click counter and the loader live at class level and outlive
     * this activity instance.
     */
    public static InterstitialAd mInterstitialAd;
    public static int clickCounterAd;
    public static final String TAG_interstitial = "CheckAds";
    public static InterstitialAdLoader mInterstitialAdLoader;

    @SuppressLint("MissingInflatedId")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Reset to 1 each time this screen is created.
        clickCounterAd = 1;
        View rootView = findViewById(R.id.mainRootLayout);

        TextView tvSplashName = findViewById(R.id.splashname1);
        TextView tvSubTitle = findViewById(R.id.wall2);
        View spinKit = findViewById(R.id.spin_kit);

        // رابط حالة النوافذ (Insets Listener)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // جلب الهوامش الخاصة بشريط الحالة العلوي (Status Bar) - الساعة والبطارية
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the top padding is replaced and the other sides are kept, so repeated inset
            // passes do not pile up. Example at density 2.625 with an 84 px status bar: dpToPx(20)
            // is 53, so the title gets 137 px, the subtitle 39 px and the spinner 13 px.
            int topInset = systemBars.top;

            // 1. معالجة الاسم الرئيسي: يضاف له الهامش المحجوز للكاميرا + 20
            tvSplashName.setPadding(
                    tvSplashName.getPaddingLeft(),
                    topInset + dpToPx(20),
                    tvSplashName.getPaddingRight(),
                    tvSplashName.getPaddingBottom()
            );

            // 2. معالجة النص الفرعي: ثابت دائماً (15) بغض النظر عن الكاميرا
            tvSubTitle.setPadding(
                    tvSubTitle.getPaddingLeft(),
                    dpToPx(15),
                    tvSubTitle.getPaddingRight(),
                    tvSubTitle.getPaddingBottom()
            );

            // 3. معالجة الـ Spin Kit: تبعد 5dp عن النص فقط
            spinKit.setPadding(
                    spinKit.getPaddingLeft(),
                    dpToPx(5),
                    spinKit.getPaddingRight(),
                    spinKit.getPaddingBottom()
            );

            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });


        // The request carries the ad app ID from resources. requestConsentInfoUpdate then
        // refreshes the consent state asynchronously and reports through one success and one
        // failure callback.
        ConsentRequestParameters consentrequestObj=new ConsentRequestParameters.Builder()
                .setAdMobAppId(getResources().getString(R.string.admob_app_id)).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                consentrequestObj,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(MainActivity.this, loadAndShowError->
                {
                    // A form error is only logged, and the flow goes on as if the form had been
                    // handled.
                    if (loadAndShowError != null) {
                        Log.w(TAG_Gdpr, String.format("%s: %s", loadAndShowError.getErrorCode(),
                                loadAndShowError.getMessage()));
                    }


                        // Ads start only when they may be requested; the next page opens either way.
                        if (consentInformation.canRequestAds()) {
                            initializeMobileAdsSdk();
                        }
                        // The next screen opens whether or not ads may be requested.
                        Intent intent=new Intent(MainActivity.this,SecongPage.class);
                        startActivity(intent);
                }),

                loadAndShowError -> {
                    // Consent gathering failed.
                    Log.w(TAG_Gdpr, String.format("%s: %s", loadAndShowError.getErrorCode(),
                            loadAndShowError.getMessage()));
                        // On a failed consent update the SDK is started without checking
                        // canRequestAds, and the next screen still opens.
                        initializeMobileAdsSdk();
                        Intent intent=new Intent(MainActivity.this,SecongPage.class);
                        startActivity(intent);

                    }

                );
        // canRequestAds reflects consent stored in an earlier session, so a returning user can
        // have ads started before the callback arrives. The atomic flag then turns the later call
        // into a no-op.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();

        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value and sets true in one step, so only the first caller gets
        // past this point.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, () -> {
            // Интеграция SDK Яндекс Рекламы завершена
        });

        // The loader is bound to this activity, so it is not created once the activity is
        // destroyed.
        if (!isDestroyed()) {

            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                    // The ad was loaded successfully. Now you can show loaded ad.
                    mInterstitialAd = interstitialAd;
                    // A newly loaded ad replaces the earlier one in the static field. A failed
                    // load leaves the previous value in place.
                    Log.e(TAG_interstitial,"InterstitialAD is loaded on MainActivity");}


                @Override
                public void onAdFailedToLoad(@NonNull final AdRequestError error) {
                    // Ad failed to load with AdRequestError.
                    // Attempting to load a new ad from the onAdFailedToLoad() method is strongly discouraged.

                    Log.e(TAG_interstitial,"Failed to load interstitial ad on MainActivity: " + error.getDescription());

                }
            });
            // Now that mInterstitialAdLoader is not null, you can load the interstitial ad
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }
    }

    public void loadInterstitialAd() {
        // Does nothing until initializeMobileAdsSdk has created the loader. Results arrive in the
        // listener set there.
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConf = new AdRequestConfiguration.Builder(getResources().
                    getString(R.string.Interstitial_Ad_Unit_ID)).build();
            mInterstitialAdLoader.loadAd(adRequestConf);
        }
    }

    // 4. دالة مساعدة لتحويل الـ dp إلى وحدة بكسل (px)
    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 15 dp at density 2.625 is 39.375, giving 39.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
