/*
 * Collects the deactivation code and hands it to AlarmActivity. onCreate loads a banner and an
 * interstitial, whose load callback shows it as soon as it arrives, and wires the activate button
 * to check the typed text. Only text of exactly four characters is forwarded, as the key extra,
 * after which this screen finishes.
 */
package dapp.com.donttouchmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecurityCodeActivity extends Activity {
    EditText ed;
    ImageView activate;
    Intent intent;
    AdView adView;
    Bundle extras;
    AdRequest adRequest;
    Bundle bundle;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_code);

        extras = new Bundle();
        // The same T content-rating cap is used for both ad requests on this screen.
        extras.putString("max_ad_content_rating", "T");
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        adView = findViewById(R.id.adView1);
        // Request for Ads
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Load ads into Banner Ads
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        // The interstitial is requested at startup, so it can appear over the code entry screen as
        // soon as it loads.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        activate = findViewById(R.id.activate_btn_security);
        ed = findViewById(R.id.ed);

        // This bundle is reused for each valid submission, and its key entry is overwritten each
        // time.
        bundle = new Bundle();
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run independently, so one input can raise several toasts. An empty
                // field shows Empty Field and then the length message, and 12345 shows the length
                // message and then Limit Exceded. Only length decides whether the alarm starts:
                // any four characters, such as abcd, are accepted, and AlarmActivity later matches
                // them ignoring case.
                if (ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Empty Field", Toast.LENGTH_SHORT).show();
                } else if (ed.getText().toString().equalsIgnoreCase(" ")) {
                    Toast.makeText(getApplicationContext(), "Empty Field", Toast.LENGTH_SHORT).show();
                }
                if (ed.getText().toString().length() != 4) {
                    Toast.makeText(getApplicationContext(), "Please write atleast 4 digits", Toast.LENGTH_SHORT).show();

                }


                if (ed.getText().toString().length() > 4) {
                    Toast.makeText(getApplicationContext(), "Limit Exceded", Toast.LENGTH_SHORT).show();

                } else if ((ed.getText().toString().length() == 4)) {

                    intent = new Intent(SecurityCodeActivity.this, AlarmActivity.class);
                    // Passes the code under key, the name AlarmActivity reads.
                    bundle.putString("key", ed.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
