/*
 * Shows a ViewPager filled by ImageAdapter and offers two click handlers that start Php_Login and
 * Php_SignUp; their View parameter matches what a layout onClick handler needs.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Landing screen for a guest: a logo slider and the way to log in or sign up.
 */
public class WelcomeActivityBeforeLogin extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_before_login);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImageAdapter(this));
    }

    /**
     * Starts the login screen on top of this one, which stays on the back stack.
     */
    public void fun_signin(View view) {
        startActivity(new Intent(WelcomeActivityBeforeLogin.this, Php_Login.class));
    }

    public void fun_signup(View view) {
        startActivity(new Intent(WelcomeActivityBeforeLogin.this, Php_SignUp.class));
    }
}
