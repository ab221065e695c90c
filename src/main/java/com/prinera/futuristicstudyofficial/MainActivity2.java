/*
 * Builds two lists in the same order, colour values and their names, and hands both to
 * SliderAdapter so the ViewPager shows one page per index.
 */
package com.prinera.futuristicstudyofficial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides of colours with their names, shown on the way back from PremiumPlans.
 */
public class MainActivity2 extends AppCompatActivity {
    ViewPager viewPager;
    List<Integer> color;
    List<String> colorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // color and colorName must stay the same length and order: index 0 pairs blue with "Blue",
        // 1 red with "Red", 2 green with "Green".
        color = new ArrayList<>();
        color.add(ContextCompat.getColor(this, R.color._color_lib_blue_500));
        color.add(ContextCompat.getColor(this, R.color._color_lib_red_500));
        color.add(ContextCompat.getColor(this, R.color._color_lib_green_500));

        colorName = new ArrayList<>();
        colorName.add("Blue");
        colorName.add("Red");
        colorName.add("Green");

        viewPager.setAdapter(new SliderAdapter(this, color, colorName));
    }
}
