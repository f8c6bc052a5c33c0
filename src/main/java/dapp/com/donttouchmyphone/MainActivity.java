/*
 * Inflates activity_main, then finds start_btn and gives it a click listener. Each tap builds a
 * fresh explicit intent and starts SecurityCodeActivity without finishing this screen.
 */
package dapp.com.donttouchmyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The launcher screen. Its one control opens SecurityCodeActivity, where the alarm's code is set.
 */
public class MainActivity extends Activity {
    ImageView start;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, or findViewById finds no view and setting the listener
        // throws.
        start = findViewById(R.id.start_btn);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(MainActivity.this, SecurityCodeActivity.class);
                startActivity(intent);
            }
        });
    }
}
