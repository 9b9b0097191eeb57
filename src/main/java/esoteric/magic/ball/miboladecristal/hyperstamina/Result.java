/*
 * Shows a phrase from the presente string array, at most three a day, while looping background
 * music carries on from the position passed in the intent. A one-shot sound also plays when the
 * sound setting is on. The daily count, the last day and the phrases already shown live in the
 * shared Prefs file, so onCreate and setFrase share that state across launches. Ads are set up
 * from the consent status stored earlier, and after 4.5 seconds a return button appears that shows
 * a loaded interstitial before going back to MainActivity. onPause stores the music position that
 * onResume seeks back to.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sofakingforever.stars.AnimatedStarsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Result extends AppCompatActivity {

    AnimatedStarsView starsresult;
    private TextView tvfrase;
    private Typeface font;

    /**
     * Background-music position in milliseconds, held as text. It comes from the intent extra and
     * is refreshed by onPause, and Integer.valueOf parses it before each seek.
     */
    String mpposition="";

    private TextView txtVolver;
    private MediaPlayer playerbackground;
    private MediaPlayer playr;
    private Prefs prefs;
    /**
     * Last day and today's count, as read from Prefs when onCreate starts.
     */
    String ultimodia="";
    String nveces="";

    /**
     * Request kept so that onAdClosed can reload the interstitial with the same personalized or
     * non-personalized setting.
     */
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private ImageView circuloResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullScreencall();

        starsresult = findViewById(R.id.starsresult);
        starsresult.onStart();

        // When the stored status is neither of the two checked below, neither ad method runs and
        // interstitialAd stays null, so the return button navigates straight away.
        ConsentStatus status = ConsentInformation.getInstance(this).getConsentStatus();

        if (status.toString().equals("NON_PERSONALIZED")) {
            adsNoPersonalizados();
        }
        if (status.toString().equals("PERSONALIZED")) {
            adsPersonalizados();
        }

        font = Typeface.createFromAsset(getAssets(), "fonts/planewalker.otf");

        // Because Prefs is a single instance, this file name matters only if nothing has opened
        // Prefs yet.
        this.prefs = Prefs.getInstance(getApplicationContext(), "bolaprefs");

        ultimodia = prefs.getStringData("ultimodia");
        nveces = prefs.getStringData("nveces");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mpposition = extras.getString("mpposition");
        }

        playerbackground = MediaPlayer.create(this, R.raw.back);
        playerbackground.setLooping(true);
        playerbackground.seekTo(Integer.valueOf(mpposition));
        // Both sounds play only while the sound setting is on.
        if (prefs.getStringData("sonido").equals("si")) {
            playerbackground.start();
        }

        playr = MediaPlayer.create(this, R.raw.magic);
        if (prefs.getStringData("sonido").equals("si")) {
            playr.start();
        }

        tvfrase = findViewById(R.id.tvfrase);
        tvfrase.setTypeface(font);
        // The day is stored and compared as year * 1000 + day of the year.
        int dia = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        // At most three messages per day
        if (ultimodia.equals(String.valueOf(dia))) {
            // For example, day 45 of 2024 is 2024045. When ultimodia equals that text and nveces
            // is "3", the fixed sinmensajes text fades in and neither value is saved, so later
            // visits that day stay blocked.
            if (Integer.valueOf(nveces) == 3) {
                tvfrase.setText(getResources().getString(R.string.sinmensajes));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                animation.setFillAfter(true);
                tvfrase.startAnimation(animation);

            } else {
                setFrase();
                // This counts the phrase just shown: a stored "1" becomes "2", and ultimodia is
                // saved again with today's value.
                int value = Integer.valueOf(nveces) + 1;
                this.prefs.saveStringData("nveces", value + "");
                this.prefs.saveStringData("ultimodia", dia + "");
            }
        } else {
            // A new day resets the count, so it starts again from 0.
            nveces = "0";
            // This "0" is overwritten a few lines below by "1". setFrase, which runs in between,
            // only touches "vistas".
            this.prefs.saveStringData("nveces", "0");
            setFrase();
            // nveces was just set to "0", so the first visit of a new day always stores 1.
            int value = Integer.valueOf(nveces) + 1;
            this.prefs.saveStringData("nveces", value + "");
            this.prefs.saveStringData("ultimodia", dia + "");
        }

        txtVolver = findViewById(R.id.txtVolver);
        txtVolver.setTypeface(font);
        // The button starts hidden and disabled, so it can't be tapped before the delayed runnable
        // sets it up.
        txtVolver.setEnabled(false);
        txtVolver.setVisibility(View.INVISIBLE);

        // After 4500 ms this enables and shows the blinking return text and attaches its click
        // handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                txtVolver.setEnabled(true);
                txtVolver.setText(getResources().getString(R.string.regresar));
                Animation animation = AnimationUtils.loadAnimation(Result.this, R.anim.blink);
                txtVolver.startAnimation(animation);
                txtVolver.setVisibility(View.VISIBLE);

                txtVolver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(Result.this, MainActivity.class);
                        // With no interstitial, or one that hasn't loaded, it returns at once.
                        // Otherwise navigation waits until the ad is closed.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            // The listener is set right after show, and onAdClosed reloads the ad
                            // before starting MainActivity and finishing.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(adRequest);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            });
                        } else {
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                });
            }
        }, 4500);
    }

    /**
     * Picks a random phrase from presente that is not in the comma-separated "vistas" list, shows
     * it with a fade-in and appends it to that list. For example, a stored ",A,B" splits into "",
     * "A" and "B", and removing each leaves the phrases not yet seen. Once every phrase has been
     * seen, the list is reset to empty and the full array is used again.
     */
    public void setFrase() {
        ArrayList<String> frases = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.presente)));
        String[] fraseserase = prefs.getStringData("vistas").split(",");
        for (int i = 0; i < fraseserase.length; i++) {
            frases.remove(fraseserase[i]);
        }
        if (frases.size() == 0) {
            frases = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.presente)));
            this.prefs.saveStringData("vistas", "");
        }

        // Math.random is in [0,1), so the index runs from 0 to size-1. For example, size 4 and 0.9
        // give index 3.
        String fr = frases.get((int) (Math.random() * frases.size()));

        tvfrase.setText(fr);
        // This is read after any reset, so after a reset the list starts again as ",phrase".
        String v = prefs.getStringData("vistas");
        String value = v + "," + fr;
        this.prefs.saveStringData("vistas", value);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animation.setFillAfter(true);
        tvfrase.startAnimation(animation);
    }

    /**
     * Hides the navigation bar. API 12 to 18 get the plain hide flag, KitKat and later add
     * immersive sticky, and API 11 and lower are left unchanged. onResume calls it again to
     * reapply the flags.
     */
    public void fullScreencall() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Extras bundle that adsNoPersonalizados attaches to each of its requests through
     * AdMobAdapter.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("ca", "1");
        return extras;
    }

    /**
     * Stores the non-personalized status again, then loads the banner and the interstitial with
     * the extras bundle. It also keeps a third request of the same kind for reloading after the
     * interstitial closes.
     */
    private void adsNoPersonalizados() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());

        this.adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();

    }

    /**
     * Same steps as adsNoPersonalizados, but every request is built without the extras bundle.
     */
    private void adsPersonalizados() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        this.adRequest = new AdRequest.Builder().build();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the music and saves its position as text, so onResume can seek back to it.
        playerbackground.pause();
        mpposition = String.valueOf(playerbackground.getCurrentPosition());
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullScreencall();
        // Only the background player resumes here. The one-shot sound is not restarted.
        playerbackground.seekTo(Integer.valueOf(mpposition));
        if (prefs.getStringData("sonido").equals("si")) {
            playerbackground.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released here and can't be used afterwards.
        playerbackground.stop();
        playerbackground.release();
        playr.release();
    }
}
