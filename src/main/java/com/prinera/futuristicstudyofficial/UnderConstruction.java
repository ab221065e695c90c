/*
 * Splash screen that waits one second and then routes by saved login state. A true "hasLoggedIn"
 * flag opens WelcomeActivity; otherwise a saved non-empty "Mobile" value opens
 * OtpVerificationActivity; otherwise Php_Login opens. The splash finishes itself after starting
 * the target, so it does not stay in the back stack.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class UnderConstruction extends AppCompatActivity{
    /**
     * Delay in milliseconds before routing.
     */
    private static int SPLASH_SCREEN_TIME_OUT=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_underconstruction);


        // The no-argument Handler binds to the main thread's looper here, so the runnable runs on
        // the UI thread once the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
                String mbile = prefs.getString("Mobile", "");
                // The login flag is checked first, so a saved mobile number counts only when the
                // flag is false or missing.
                if (prefs.getBoolean("hasLoggedIn",false)){
                    Intent intent=new Intent(UnderConstruction.this,WelcomeActivity.class);
                    startActivity(intent);
                }
                else if (!"".equals(mbile)){
                    Intent intent=new Intent(UnderConstruction.this,OtpVerificationActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent=new Intent(UnderConstruction.this,Php_Login.class);
                    startActivity(intent);
                }
                finish();

            }
        },SPLASH_SCREEN_TIME_OUT);



    }
    @Override
    public void onBackPressed() {
        // Back during the delay opens WelcomeActivity, and the pending routing runnable still
        // fires afterwards.
        Intent intent=new Intent(this,WelcomeActivity.class);
        startActivity(intent);

    }
}
