/*
 * Shows a ViewPager backed by CustomSwipeAdapter and turns its pages automatically. A Timer fires
 * every 2500 ms after a first delay of 250 ms and posts one step onto the main thread, which
 * cycles the page index through 0 to 6. onDestroy cancels the timer.
 */
package com.prinera.futuristicstudyofficial;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class SlideTrail extends AppCompatActivity {
    ViewPager viewPager;
    CustomSwipeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_layout);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        adapter=new CustomSwipeAdapter(this);
        viewPager.setAdapter(adapter);
        createSlideShow();
    }

    private Timer timer;
    private int current_position=0;
    private void createSlideShow(){
        // Created on the main thread during onCreate, so posted runnables run there; the Timer
        // task runs on a background thread and must not touch the ViewPager itself.
        final Handler handler=new Handler();
        final Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // The item is set before the increment, so the pages shown are 0, 1, …, 6; when
                // the counter reaches 7 it resets and page 0 shows again.
                if(current_position==7){
                    current_position=0;
                }
                viewPager.setCurrentItem(current_position++,true);
            }
        };
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);

            }
        },250,2500);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
