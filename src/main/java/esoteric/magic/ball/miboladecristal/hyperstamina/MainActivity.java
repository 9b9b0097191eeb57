/*
 * Runs the crystal-ball main screen, in which the user presses and holds the ball. onCreate wires
 * it all: ads chosen by the stored consent status, saved settings for keeping the screen on and
 * for sound, the settings and rate icons, a first-run tutorial, and a chain of three animations on
 * the circle view. A press starts the effects, a drone sound and anim_dummy, whose end starts
 * anim_finish. If anim_finish completes, the Result screen opens after 6000 ms and this activity
 * finishes. Lifting early starts anim_cancel, a random spin instead. The levantado flag and the
 * circle's enabled state coordinate these paths, and the background music position is kept across
 * pause and resume.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.sofakingforever.stars.AnimatedStarsView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.listener.OnCompleteListener;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainActivity extends AppCompatActivity {
    /**
     * The Result screen needs no press count; the press and hold state lives in levantado.
     */
    private int iteracion = 0;
    /**
     * False while a press is under way. It becomes true when the main animation ends or
     * anim_cancel starts or ends, and the lift handler reads it to decide whether to start the
     * cancel spin.
     */
    private boolean levantado = false;
    private LottieAnimationView bolanaranja;
    private LinearLayout lloscuridad;
    private TextView tvaviso, tv_dg1,tv_dg2,tv_dg3,tv_dg4,tv_dg5,tv_dg6,tv_dg7;

    private ImageView circulo,ivRateStar,ivSettings;

    private MaterialProgressBar progress;
    /**
     * Passed to Result as the "tipo" extra.
     */
    private String tipo="pregunta";
    private int progressStatus = 0;
    private Prefs prefs;
    private MediaPlayer playerbackground, playr;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Each is "si" or "no" once onCreate has normalised the stored preference, and the settings
     * dialog rewrites it. Other code compares against those exact strings.
     */
    private String sonido,pantalla;
    private Typeface font;
    private View centro;
    private LottieAnimationView animasparks, tints,manga;
    private ArrayList<TextView> arrTvTags=new ArrayList<>();
    private Handler handler=new Handler();
    private int positionArrTvTags=0;
    private double mCurrAngle = 0, mPrevAngle = 0;
    private Timer timer;
    private ParticleSystem ps;
    private int repiteParticulas=3;
    AnimatedStarsView starsView;
    Vibrator vibrator;
    private int mpPosition=0;
    /**
     * Background music position in milliseconds, recorded in onPause and used to seek in onResume.
     */
    int backgroundPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        fullScreencall();
///////////////Iniciando admob////////////////////////////////////////////////////////////////////////////////////////////////
        ConsentStatus consentStatus = ConsentInformation.getInstance(MainActivity.this).getConsentStatus();
        // The consent enum is matched by its name. Any other status, such as unknown, loads no ads
        // and leaves interstitialAd and adRequest null, which the settings dismiss handler allows
        // for.
        if (consentStatus.toString().equals("NON_PERSONALIZED")) {
            adsNoPersonalizados();
        }
        if (consentStatus.toString().equals("PERSONALIZED")) {
            adsPersonalizados();
        }

        playerbackground=MediaPlayer.create(this, R.raw.back);
        playerbackground.setLooping(true);
        timer = new Timer();
        font =  Typeface.createFromAsset(getAssets(), "fonts/planewalker.otf");
        bolanaranja=findViewById(R.id.bolanaranja);
        lloscuridad=findViewById(R.id.lloscuridad);

        tvaviso=findViewById(R.id.tvaviso);
        tvaviso.setText(getResources().getString(R.string.tvaviso));
        tvaviso.setVisibility(View.INVISIBLE);
        tvaviso.setTypeface(font);

        circulo=findViewById(R.id.circulo);
        circulo.setEnabled(false);
        progress=findViewById(R.id.progress);
        progress.setVisibility(View.INVISIBLE);

        centro=findViewById(R.id.centro);

        starsView = findViewById(R.id.stars);
        starsView.onStart();
        prefs = Prefs.getInstance(getApplicationContext(), "bolaprefs");
        // An empty "vistas" value marks a first run, so the day stamp and counter are seeded once.
        // The day stamp is year times 1000 plus day of year, so day 45 of year Y becomes
        // Y*1000+45.
        if (prefs.getStringData("vistas").length() == 0) {
            prefs.saveStringData("vistas", "");
            prefs.saveStringData("ultimodia", "" + (Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)));
            prefs.saveStringData("nveces", "0");
        }
        String tutorial;
        // The stored "tutorial" is empty only before the tutorial has been queued. On later runs
        // the dark overlay is removed at once and the ball can be pressed.
        if (prefs.getStringData("tutorial").length() == 0) {
            prefs.saveStringData("tutorial", "no");
            tutorial="no";
        } else {
            tutorial = "si";
            lloscuridad.setVisibility(View.GONE);
            circulo.setEnabled(true);
        }
///////////////Pregunta si mantiene encendida la pantalla//////////////////////////////////
        pantalla = prefs.getStringData("pantalla");
        // A missing value defaults to keeping the screen on. Any stored value other than "si" is
        // treated as "no" and written back, which clears the keep-on flag that was added during
        // setup.
        if (pantalla.length() == 0) {
            prefs.saveStringData("pantalla", "si");
            pantalla="si";
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            if (pantalla.equals("si")) {
               pantalla="si";
                prefs.saveStringData("pantalla", "si");
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                prefs.saveStringData("pantalla", "no");
                pantalla="no";
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
///////////////Pregunta si el sonido está activo//////////////////////////////////////////////
        sonido = prefs.getStringData("sonido");
        // Sound defaults to on. With "no" the looping background player is created but not
        // started, and onResume also skips it.
        if (sonido.length() == 0) {
            prefs.saveStringData("sonido", "si");
            sonido="si";
            playerbackground.start();
        } else {
            if (sonido.equals("no")) {
                sonido="no";
                prefs.saveStringData("sonido", "no");
                if (playr!=null){
                    playr.stop();
                    playerbackground.stop();
                }
            } else {

                prefs.saveStringData("sonido", "si");
                sonido="si";
                playerbackground.start();
            }
        }
///////////////Inicio iconos de rate y settings///////////////////////////////////////////////
        ivRateStar=findViewById(R.id.ivRateStar);
        Animation blinkAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
        ivRateStar.startAnimation(blinkAnimation);
        ivRateStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The store app is tried first. If no activity handles that scheme, the web
                    // page for the same package id opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        ivSettings=findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog_settings = new Dialog(MainActivity.this, R.style.DialogTheme);
                dialog_settings.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Outside taps are blocked while the dialog is built, and setCancelable(true) just
                // before show() turns back-button and outside dismissal back on. Only the return
                // button below saves the checkbox states.
                dialog_settings.setCancelable(false);
                dialog_settings.setContentView(R.layout.dialog_settings);

                TextView tvsettingstitle=dialog_settings.findViewById(R.id.tvsettingstitle);
                tvsettingstitle.setTypeface(font);
                TextView tvtitlesonidos=dialog_settings.findViewById(R.id.tvtitlesonidos);
                tvtitlesonidos.setTypeface(font);
                TextView tvtitlepantallaon=dialog_settings.findViewById(R.id.tvtitlepantallaon);
                tvtitlepantallaon.setTypeface(font);
                final CheckBox cbscreen=dialog_settings.findViewById(R.id.cbscreen);
                cbscreen.setTypeface(font);
                final CheckBox cbsonido=dialog_settings.findViewById(R.id.cbsonido);
                cbsonido.setTypeface(font);

                if (pantalla.equals("si")){
                    cbscreen.setChecked(true);
                }else{
                    cbscreen.setChecked(false);
                }
                if (sonido.equals("si")){
                    cbsonido.setChecked(true);
                }else{
                    cbsonido.setChecked(false);
                }

                TextView tvregresadialogsettings=dialog_settings.findViewById(R.id.tvregresadialogsettings);
                tvregresadialogsettings.setTypeface(font);
                tvregresadialogsettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If an interstitial is loaded it is shown, and the dialog closes only
                        // when the ad closes, after a fresh ad request has been started for next
                        // time. The settings below are saved straight away in either branch.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    interstitialAd.loadAd(adRequest);
                                    dialog_settings.dismiss();
                                }
                            });
                        } else {
                            dialog_settings.dismiss();
                        }

                        if (cbscreen.isChecked()){
                            prefs.saveStringData("pantalla", "si");
                            pantalla="si";
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }else{
                            prefs.saveStringData("pantalla", "no");
                            pantalla="no";
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }

                        // Turning sound on only stores the setting. Playback starts again in
                        // onResume, which plays only when sonido is "si". Turning it off stops
                        // both the drone and the background player.
                        if (cbsonido.isChecked()){
                            prefs.saveStringData("sonido", "si");
                            sonido="si";
                        }else{
                            prefs.saveStringData("sonido", "no");
                            sonido="no";
                            if (playr!=null){
                                playr.stop();
                            }
                            playerbackground.stop();
                        }
                    }
                });
                dialog_settings.setCancelable(true);
                dialog_settings.show();
            }
        });
///////////////Prepara animaciones////////////////////////////////////////////////////////////
        final Animation anim_dummy = AnimationUtils.loadAnimation(this, R.anim.anim_dummy);
        final Animation anim_finish = AnimationUtils.loadAnimation(this, R.anim.anim_dummy);
        final Animation anim_cancel = AnimationUtils.loadAnimation(this, R.anim.anim_dummy);
//////// Dummy animation to start main animation//////////////////////////////////////////////
        anim_dummy.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Chaining: when the initial animation ends without being replaced by a lift, the
                // main animation takes over on the same view.
                circulo.startAnimation(anim_finish);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
//////Main animation/////////////////////////////////////////////////////////////////////////
        anim_finish.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
               Animation blinkAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.blink);
                tvaviso.setVisibility(View.VISIBLE);
                tvaviso.startAnimation(blinkAnimation);
                // Marking the press as finished here stops a later lift from starting the cancel
                // spin. Disabling the circle blocks new presses during the 6000 ms wait.
                levantado = true;
//....Se esconde el controlador si se terminó la animación...........


                fadeOutAndHideImage(progress);
                circulo.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent nextTela = new Intent(MainActivity.this, Result.class);
                        nextTela.putExtra("tipo",tipo);
                        // The current music position in milliseconds travels as a string extra, so
                        // the next screen learns where the music had reached.
                        nextTela.putExtra("mpposition",""+playerbackground.getCurrentPosition());
                        startActivity(nextTela);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // finish() removes this screen, so going back from Result does not return
                        // to a used ball.
                        finish();
                    }
                }, 6000);
            }
        });
/////if user lifts finger before completion of first Animation, top animation will stop and this will be animated/////
///////Se levantó un poco....................................................................//////////////
        anim_cancel.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                levantado = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                levantado = true;
                final float start = 0.0f;
                // Scaling by Integer.MAX_VALUE and taking the remainder by 720 yields a float in
                // [0, 720). The spin is therefore up to two full turns, landing at a random angle
                // that fillAfter keeps.
                float end = new Random().nextFloat() * Integer.MAX_VALUE % 720;

                RotateAnimation anim = new RotateAnimation(start, end, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1000);
                anim.setFillAfter(true);
                circulo.startAnimation(anim);
            }
        });
///////Time for Effects..........................................................................///////////////////////////////////
        tints = findViewById(R.id.tints);
        tints.setVisibility(View.INVISIBLE);
        Animation animatints = new AlphaAnimation(0.0f,1.0f);
        // The tint fades in linearly over 15000 ms while the press is held, and the lift handler
        // replaces this with a fade-out.
        animatints.setDuration(15000);
        animatints.setInterpolator(new LinearInterpolator());
////Config los spark......................................................................................................///////
        animasparks=findViewById(R.id.animasparks);
        animasparks.setVisibility(View.INVISIBLE);

        circulo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            // Press: the sparks and tint appear, the drone starts if sound is on, and the
            // animation chain begins. levantado is reset after the chain starts so that this
            // press's lift can cancel it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animasparks.setVisibility(View.VISIBLE);

                tints.playAnimation();
                tints.startAnimation(animatints);
                tints.setVisibility(View.VISIBLE);



                // A new player is created on every press, and the last press's is released.
                // MediaPlayer.create can return null, so each use is guarded.
                if (playr!=null){
                    playr.release();
                }
                playr=MediaPlayer.create(MainActivity.this, R.raw.drone);
                if (sonido.equals("si")) {
                    if (playr!=null){
                        playr.start();
                    }
                }


                circulo.startAnimation(anim_dummy); // Start initial dummy Animation
                levantado = false;

                progress.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The fade-out starts from the view's alpha property and lasts 2000 ms. Its end
                // hides both the tint and the sparks.
                Animation animpulo = new AlphaAnimation(tints.getAlpha(),0.0f);
                animpulo.setAnimationListener(new Animation.AnimationListener(){

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        tints.clearAnimation();
                        tints.setVisibility(View.INVISIBLE);
                        animasparks.setVisibility(View.INVISIBLE);
                    }

                    @Override public void onAnimationRepeat(Animation animation) { }

                    @Override
                    public void onAnimationStart(Animation animation) { }
                });
                tints.clearAnimation();
                animpulo.setDuration(2000);
                animpulo.setInterpolator(new LinearInterpolator());
                tints.startAnimation(animpulo);

                if (playr!=null){
                    playr.stop();
                }

                // On lift, the circle is disabled for 2000 ms. TimerTask runs on the timer's own
                // thread, so re-enabling is posted back to the UI thread, and the timer then ends
                // its thread.
                fadeOutAndHideImage(progress);
                circulo.setEnabled(false);
                Timer mtimerfinish=new Timer();
                mtimerfinish.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mtimerfinish.cancel();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (circulo!=null){
                                    circulo.setEnabled(true);
                                }
                            }
                        });
                    }
                }, 2000);
                // Vibration time is 50 ms on every lift. API 26 and above use VibrationEffect, and
                // older versions use the millisecond overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(50);
                }
                // Only a lift before the main animation ended starts the cancel spin.
                // startAnimation replaces whatever animation is running on circulo.
                if (levantado == false) circulo.startAnimation(anim_cancel);
            }
            // Returning true consumes the whole gesture, so this listener receives the matching
            // ACTION_UP for each ACTION_DOWN.
            return true;
            }
        });

        // First run: the two icons are disabled so the showcase overlays cannot be bypassed, and
        // the flag is saved before showing so that the tutorial is queued only once.
        if (tutorial.equals("no")) {
            ivSettings.setEnabled(false);
            ivRateStar.setEnabled(false);
            prefs.saveStringData("tutorial", "si");
            FancyShowCaseView showCase1 = new FancyShowCaseView.Builder(this)
                    .title(getResources().getString(R.string.mantenpresionadotext))
                    .titleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                    .focusOn(bolanaranja)
                    .focusBorderColor(Color.WHITE)
                    .focusBorderSize(2)
                    .focusCircleRadiusFactor(0.3)
                    .showOnce("a")
                    .backgroundColor(Color.parseColor("#E6000000"))
                    .build();

            FancyShowCaseView showCaseRate = new FancyShowCaseView.Builder(this)
                    .title(getResources().getString(R.string.tutoratetext))
                    .titleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                    .enableAutoTextPosition()
                    .focusOn(ivRateStar)
                    .focusBorderColor(Color.WHITE)
                    .focusBorderSize(2)
                    .focusCircleRadiusFactor(0.3)
                    .showOnce("b")
                    .backgroundColor(Color.parseColor("#E6000000"))
                    .build();
            FancyShowCaseQueue fancyShowCaseQueue = new FancyShowCaseQueue()
                    .add(showCase1)
                    .add(showCaseRate);

            // When both showcases are done the dark overlay is dropped and the ball enabled. The
            // icons follow 1000 ms later, matching the branch taken on later runs.
            fancyShowCaseQueue.setCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete() {
                    final Animation out = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out);
                    lloscuridad.startAnimation(out);
                    lloscuridad.setVisibility(View.GONE);
                    circulo.setEnabled(true);


                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ivSettings.setEnabled(true);
                            ivRateStar.setEnabled(true);

                        }
                    }, 1000);




                }
            });
            fancyShowCaseQueue.show();
        } else {

            final Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            lloscuridad.startAnimation(out);
            lloscuridad.setVisibility(View.GONE);
            circulo.setEnabled(true);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ivSettings.setEnabled(true);
                    ivRateStar.setEnabled(true);

                }
            }, 1000);
        }

        manga=findViewById(R.id.manga);
        // Fades between fully visible and invisible every 1000 ms, reversing each time and
        // repeating without end, so the view blinks for as long as the screen is shown.
        final Animation animmanga = new AlphaAnimation(1.0f, 0.0f);
        animmanga.setDuration(1000);
        animmanga.setInterpolator(new LinearInterpolator());
        animmanga.setRepeatCount(Animation.INFINITE);
        animmanga.setRepeatMode(Animation.REVERSE);

        manga.startAnimation(animmanga);
    }

//////stops the timer, then fades the view out and hides it//////////

    private void fadeOutAndHideImage(final View img) {
        repiteParticulas=30;
        // Calling cancel or purge on an already cancelled Timer has no further effect, so repeated
        // calls here do not throw.
        timer.cancel();
        timer.purge();
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        img.startAnimation(fadeOut);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing before reading the position lets onResume seek to the exact point where playback
        // stopped.
        playerbackground.pause();

        backgroundPosition=playerbackground.getCurrentPosition();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is reapplied here because the system bars can return while the activity
        // is in the background.
        fullScreencall();
        // backgroundPosition is 0 until the first pause, so the first resume seeks to the start.
        // With the sound off the music stays silent.
        if (sonido.equals("si")) {
            playerbackground.seekTo(backgroundPosition);
            playerbackground.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        playerbackground.stop();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Walks every running service that the system reports, with the limit set to
        // Integer.MAX_VALUE, and returns true on the first whose class name equals the given
        // class's full name, otherwise false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new bundle with one string extra is built on each call. It is attached as AdMob network
     * extras to every ad request in the non-personalised path.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("ca", "1");
        return extras;
    }

    private void adsNoPersonalizados() {
        // The chosen status is written back to the consent store before the banner and
        // interstitial are requested. adRequest holds a matching request that the settings dialog
        // reuses to reload the interstitial after it closes.
        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

        AdView adview = findViewById(R.id.adView);
        adview.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build());

        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();

    }

    private void adsPersonalizados() {
        // Same sequence as the non-personalised path, but with plain requests that carry no extras
        // bundle.
        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);

        AdView adview = findViewById(R.id.adView);
        adview.loadAd(new AdRequest.Builder().build());


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adRequest = new AdRequest.Builder().build();

    }


    public void fullScreencall() {
        // Between Honeycomb and KitKat only the navigation bar can be hidden. From KitKat on,
        // sticky immersive mode hides it and lets it reappear briefly after a swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
