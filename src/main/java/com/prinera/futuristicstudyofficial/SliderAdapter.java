/*
 * Pager adapter that builds one page per entry of a color list. Each page is inflated from
 * item_slider, labelled with the name at the same index and given that color as its background.
 * Pages are added to and removed from the ViewPager container directly, and the page view itself
 * is the key object the pager tracks.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    private List<String> colorName;
    private List<Integer> color;
    private Context context;

    public SliderAdapter(Context context, List<Integer> color, List<String>colorName) {
        this.context = context;
        this.color = color;
        this.colorName = colorName;
    }

    @Override
    public int getCount() {
        // The page count comes from the color list only, so the name list needs at least as many
        // entries or instantiateItem throws IndexOutOfBoundsException.
        return color.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem returns the inflated view
        // itself as the key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= inflater.inflate(R.layout.item_slider,null);
        TextView textView=view.findViewById(R.id.textView);
        LinearLayout linearLayout=view.findViewById(R.id.linearLayout);
        textView.setText(colorName.get(position));
        linearLayout.setBackgroundColor(color.get(position));

        ViewPager viewPager=(ViewPager)container;
        viewPager.addView(view,0);


        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager viewPager=(ViewPager)container;
        View view=(View)object;
        // Removes exactly the view that instantiateItem added for this page, so pages that scroll
        // out of range do not build up in the container.
        viewPager.removeView(view);
    }
}
