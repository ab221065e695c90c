/*
 * Page adapter for an image slider that shows five fixed drawables, one ImageView per page. Each
 * page's view is also the key object that ViewPager tracks, which is why isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ImageAdapter extends PagerAdapter  {

    Context mContext;

    ImageAdapter(Context context)
    {
        mContext=context;
    }

    /**
     * Five entries, so getCount returns 5 and valid positions run from 0 to 4; the title drawable
     * appears at both position 2 and position 4.
     */
    private int [] sliderImageId = new int[]{
            R.drawable.transparent_logo,
            R.drawable.transparent_logo2,
            R.drawable.title,
            R.drawable.gg,
            R.drawable.title
    };

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (ImageView) object;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView=new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(sliderImageId[position]);
        ((ViewPager)container).addView(imageView,0);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((ImageView)object);
    }

    @Override
    public int getCount() {
        return sliderImageId.length;
    }

}
