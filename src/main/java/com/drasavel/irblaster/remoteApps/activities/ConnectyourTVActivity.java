/*
 * Screen that offers three remote layouts, a back button and an overflow menu next to a native ad
 * area. onCreate binds views, asks AdManager to preload an interstitial and wires every listener.
 * The three remote choices and the back button call AdManager.showInterstitialAd, and they only
 * start an activity or finish inside its onComplete callback. onResume shows a shimmer placeholder
 * and schedules ConnectYourTVAdLoader on adHandler, and onPause empties that handler so the loader
 * does not run on a paused screen. The menu popup is rebuilt on each tap, kept in popupWindow and
 * dismissed again in onDestroy.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RemoteMainMenuAdapter;

import app.listeners.ConnectTvItemClickListener;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ActivityHelper;
import helpers.LocaleHelper;

import java.util.ArrayList;

import model.AppConfig;

public class ConnectyourTVActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate. The menu listener reads it for the layout manager, the popup width
     * and the adapter, so it must be assigned before any tap.
     */
    public Context activityContext;
    public TemplateView templateView;
    /**
     * Holds only the latest menu popup. Each menu tap dismisses the previous one before replacing
     * it, and onDestroy dismisses whatever is left so no window outlives the activity.
     */
    public PopupWindow popupWindow;
    public ImageView backButton;
    public ImageView menuButton;
    public TextView remoteOneView;
    public TextView remoteTwoView;
    public TextView remoteThreeView;
    public ShimmerFrameLayout shimmerLayout;
    public AppConfig remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Bound to the looper of the thread that constructs the activity. Every ad loader posted here
     * is dropped by removeCallbacksAndMessages(null) in onPause.
     */
    public final Handler adHandler = new Handler();

    /**
     * On each resume the shimmer is shown and the template hidden. The ad loader runs 1500 ms
     * later on this thread's looper, which is the main thread here, unless the screen pauses first.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        this.templateView.setVisibility(View.INVISIBLE);

        // Because onPause empties the queue before any later resume, repeated pause and resume
        // cycles never stack more than one pending loader.
        adHandler.postDelayed(new ConnectYourTVAdLoader(this), 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // The activity is attached to the context returned by LocaleHelper.applyLocale, so
        // resources resolved later through this activity come from that context.
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_connectyour_tvactivity);
        ActivityHelper.setup(this);
        LocaleHelper.applyLocale(this);
        this.activityContext = this;
        // onResume uses shimmerLayout and templateView without null checks, so
        // activity_connectyour_tvactivity must contain my_template and shimmerAndroid.
        this.templateView = (TemplateView) findViewById(R.id.my_template);
        this.remoteOneView = (TextView) findViewById(R.id.img_remote1);
        this.remoteTwoView = (TextView) findViewById(R.id.img_remote2);
        this.remoteThreeView = (TextView) findViewById(R.id.img_remote3);
        this.backButton = (ImageView)  findViewById(R.id.back);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerAndroid);
        this.menuButton = (ImageView) findViewById(R.id.btn_manu);
        // Preloading here lets an interstitial be ready by the time a button calls
        // showInterstitialAd.
        AdManager.instance.requestInterstitial(this);

        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindow pw = ConnectyourTVActivity.this.popupWindow;
                if (pw != null) {
                    pw.dismiss();
                }

                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

                // Inflated with a null parent, so the root's layout_ attributes in layout_popup
                // are ignored; the PopupWindow constructor below supplies width and height
                // instead.
                View popupView = layoutInflater.inflate(R.layout.layout_popup, null);

                RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_popup);
                recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

                // getDimension returns pixels as a float and the cast truncates them, so for
                // example 240.75 becomes 240. Height wraps content, and the last argument makes
                // the popup focusable.
                ConnectyourTVActivity.this.popupWindow =
                        new PopupWindow(popupView, (int) activityContext.getResources()
                                .getDimension(R.dimen.popup_dialog_width),
                                ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // Four titles and four icons are appended in the same order: share, rate us,
                // privacy policy, language. The same title list is passed to
                // ConnectTvItemClickListener, so any reordering must change both lists together.
                ArrayList<String> arrayList = new ArrayList<String>();
                ArrayList<Drawable> drawables = new ArrayList<>();

                arrayList.add(getResources().getString(R.string.str_share));
                arrayList.add(getResources().getString(R.string.dialog_rateus));
                arrayList.add(getResources().getString(R.string.str_privacy_policy));
                arrayList.add(getResources().getString(R.string.str_language));
                drawables.add(getResources().getDrawable(R.drawable.ic_share_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_star_rate_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_privacy_policy_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_language));

                RemoteMainMenuAdapter remoteMainMenuAdapter =
                        new RemoteMainMenuAdapter(activityContext, drawables, arrayList, new ConnectTvItemClickListener (ConnectyourTVActivity.this, arrayList));
                recyclerView.setAdapter(remoteMainMenuAdapter);
                PopupWindow pw2 = popupWindow;
                // The popup opens only for a non-null anchor, dropped directly below the tapped
                // view with zero offsets.
                if (pw2 != null && view != null) {
                    pw2.showAsDropDown(view, 0, 0);
                }
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button passes true to showInterstitialAd, where the remote buttons pass
                // false. finish runs only when AdManager calls onComplete.
                AdManager.instance.showInterstitialAd(ConnectyourTVActivity.this, true, new AdManager.AdController.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        ConnectyourTVActivity.this.finish();
                    }
                });
            }
        });

        this.remoteOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each remote button starts its own activity from onComplete without calling
                // finish, so this screen stays on the back stack underneath.
                AdManager.instance.showInterstitialAd(ConnectyourTVActivity.this, false, new AdManager.AdController.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(ConnectyourTVActivity.this, AppleTVRemoteOne.class);
                        ConnectyourTVActivity.this.startActivity(intent);
                    }
                });
           }
        });

        this.remoteTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.instance.showInterstitialAd(ConnectyourTVActivity.this, false, new AdManager.AdController.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(ConnectyourTVActivity.this, AplleTVRemoteTwo.class);
                        ConnectyourTVActivity.this.startActivity(intent);
                    }
                });
            }
        });

        this.remoteThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.instance.showInterstitialAd(ConnectyourTVActivity.this, false, new AdManager.AdController.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(ConnectyourTVActivity.this, AppleTVRemoteThree.class);
                        ConnectyourTVActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }
}
