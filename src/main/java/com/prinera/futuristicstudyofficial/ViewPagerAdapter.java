/*
 * Supplies banner images to a ViewPager that appears endless. getCount reports Integer.MAX_VALUE
 * pages. instantiateItem ignores the page position and takes images in turn from a fixed ten-item
 * array through the custom_position counter, wrapping back to the start.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private Integer[] images = {R.drawable.banner2,R.drawable.referearn,R.drawable.physicsbykrishan,R.drawable.poster1,
            R.drawable.banner2,R.drawable.referearn,R.drawable.physicsbykrishan,R.drawable.poster1,R.drawable.banner2,R.drawable.referearn};

    /**
     * Index of the next image to show. It advances on each instantiateItem call, so the image a
     * page gets depends on the order in which pages are created, not on their position.
     */
    private int custom_position = 0;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * instantiateItem returns the page view itself as the key object, so identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){

        // The wrap check runs before use. After the tenth image the counter is 10, which exceeds
        // 9, so it is reset to 0.
        if(custom_position > images.length-1){
            custom_position = 0;
        }

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layout,null);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
        imageView.setImageResource(images[custom_position]);
        custom_position++;
        (container).addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        (container).removeView((View) object);
    }
}
