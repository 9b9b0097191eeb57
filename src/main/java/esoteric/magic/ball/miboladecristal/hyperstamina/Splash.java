/*
 * Startup screen that asks the consent library for the ad-consent status and then, after a delay,
 * opens MainActivity. The delay comes from Prefs: 5500 ms while no "tutorial" value is stored, and
 * 1500 ms otherwise. requestConsentInfo sends the status to personAds or nonPersonAds, which store
 * it for Result to read and post the navigation. An unknown status in the EEA, or at an unknown
 * location, first loads a consent form, whose outcome is routed the same way.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class Splash extends AppCompatActivity {

    private TextView tvhyperstamina;
    private TextView tvhyperstamina2;

    private Typeface font;
    private Prefs prefs;
    /**
     * Set in onCreate before requestConsentInfo runs, so every delayed navigation uses the chosen
     * delay.
     */
    private int time = 0;

    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        font = Typeface.createFromAsset(getAssets(), "fonts/bitcrusher.ttf");

        this.prefs = Prefs.getInstance(getApplicationContext(), "bolaprefs");

        // Longer splash until the tutorial has been seen
        if (this.prefs.getStringData("tutorial").length() == 0) {
            // Prefs returns an empty string for a missing key, so a first launch also gets the
            // long delay.
            time = 5500;
        } else {
            time = 1500;
        }

        tvhyperstamina = findViewById(R.id.tvhyperstamina);
        tvhyperstamina.setTypeface(font);

        tvhyperstamina2 = findViewById(R.id.tvhyperstamina2);
        tvhyperstamina2.setTypeface(font);

        // Started last, after time is set. Every path out of the splash goes through this consent
        // check.
        requestConsentInfo();

    }

    private void requestConsentInfo() {
        // Publisher IDs sent with the consent update request.
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // All three status values are handled. Each path ends in a delayed start of
                // MainActivity, except a form that never loads or closes.
                switch (consentStatus) {
                    case PERSONALIZED:
                        personAds();
                        break;
                    case NON_PERSONALIZED:
                        nonPersonAds();
                        break;
                    case UNKNOWN:
                        // Outside the EEA, an unknown status goes to personalized ads without
                        // showing the form.
                        if (ConsentInformation.getInstance(Splash.this.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            loadConsentForm();
                        } else {
                            personAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // Offline or on another failure, go on with the status stored before.
                onConsentInfoUpdated(ConsentInformation.getInstance(Splash.this).getConsentStatus());
            }
        });
    }

    /**
     * Saves the personalized status, then after time ms opens MainActivity and finishes the splash
     * so it leaves the back stack.
     */
    private void personAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }, time);
    }

    /**
     * Same as personAds, but the saved status is non-personalized.
     */
    private void nonPersonAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }, time);
    }

    /**
     * Shows the form only once it has been built.
     */
    private void showForm() {
        if (consentForm != null) {
            consentForm.show();
        }
    }

    /**
     * Builds a form offering personalized and non-personalized options, linked to the privacy URL.
     * Loading is asynchronous, and onConsentFormLoaded shows the form when it is ready.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://developer.example/privacy-policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        // The splash moves on only when userPrefersAdFree is false. A form closed
                        // with UNKNOWN is treated as non-personalized.
                        if (!userPrefersAdFree) {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    personAds();
                                    break;
                                case NON_PERSONALIZED:
                                    nonPersonAds();
                                    break;
                                case UNKNOWN:
                                    nonPersonAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                        // If the form fails, this falls back to non-personalized and continues
                        // after the same delay, as nonPersonAds does.
                        ConsentInformation.getInstance(Splash.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Splash.this, MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            }
                        }, time);
                    }
                })

                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // This starts the asynchronous load. The form appears only through the onConsentFormLoaded
        // callback.
        consentForm.load();
    }
}
