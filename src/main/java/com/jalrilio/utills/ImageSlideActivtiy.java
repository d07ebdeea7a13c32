/*
 * Full-screen pager of images. onCreate reads the URL list from the intent and gives a ViewPager
 * an adapter that builds one ImageView per URL, loaded by Glide. Pages are built and removed as
 * the pager asks for them.
 */
package com.jalrilio.utills;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the image URLs of the extra_images string list, one page each.
 */
public class ImageSlideActivtiy extends BaseActivity {

    private ArrayList<String> mImages;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must put the list under this exact key.
        mImages = getIntent().getStringArrayListExtra("com.klozer.intent.extra.extra_images");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageSlideActivtiy.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The page is added before Glide loads so that it fills the pager; FIT_CENTER
                // scales the whole image to fit inside it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImageSlideActivtiy.this).load(mImages.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the ImageView that instantiateItem added and returned for this position.
                container.removeView((View) object);
            }
        });
    }
}
