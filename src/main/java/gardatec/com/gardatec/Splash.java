/*
 * Shows the splash layout for 700 ms, then closes itself and opens MainActivity when Parse has a
 * cached current user, or SignUp otherwise.
 */
package gardatec.com.gardatec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.parse.ParseUser;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        init();

    }

    private void init() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Finishing before starting the next screen keeps the splash out of the back
                // stack.
                finish();
                if (ParseUser.getCurrentUser() != null) {
                    startActivity(new Intent(Splash.this, MainActivity.class));
                } else {
                    startActivity(new Intent(Splash.this, SignUp.class));
                }


            }
        }, 700);
    }
}
