/*
 * A ViewPager adapter that reports Integer.MAX_VALUE pages, so the pager can be swiped practically
 * without end. Each page is swipe_layout inflated on demand, showing the drawable at position
 * modulo the array length and a caption with the raw position. instantiateItem adds the view to
 * the container and returns that same view as the page key. isViewFromObject and destroyItem both
 * depend on that key, and both cast it to LinearLayout, so the layout's root must be a
 * LinearLayout.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class CustomSwipeAdapter extends PagerAdapter
{
    /**
     * Seven entries, so position 9 wraps to index 9 % 7 = 2, which is R.drawable.title.
     */
    private int[] image_resources={R.drawable.transparent_logo , R.drawable.transparent_logo2 , R.drawable.title, R.drawable.transparent_logo,R.drawable.transparent_logo2, R.drawable.title,R.drawable.transparent_logo};
    private Context ctx;
    private LayoutInflater layoutInflater;

    public CustomSwipeAdapter(Context ctx)
    {
        this.ctx=ctx;
    }

    @Override
    public int getCount()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        // Identity comparison: a page matches only the exact view that instantiateItem returned
        // for it.
        return view == (LinearLayout)o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // The inflater is looked up again on every call and overwrites the field each time.
        layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false here, so the explicit addView below is what places the page in the
        // pager.
        View item_view=layoutInflater.inflate(R.layout.swipe_layout,container,false);

        ImageView imageView=(ImageView)item_view.findViewById(R.id.image_view);
        TextView textView=(TextView)item_view.findViewById(R.id.image_count);

        // the page count is unbounded, so cycle through the available images
        imageView.setImageResource(image_resources[position % image_resources.length]);
        // The caption shows the unwrapped position, so page 9 reads "Image : 9" while showing the
        // drawable at index 2.
        textView.setText("Image : " +position);
        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // Removes the view that was returned as the key in instantiateItem.
        container.removeView((LinearLayout)object);
    }
}
