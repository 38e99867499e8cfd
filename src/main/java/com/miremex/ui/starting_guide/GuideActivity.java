/*
 * Runs a ViewPager over three full-screen drawables, building each page as an ImageView stretched
 * to fill it. A page-change listener shows the enter button only on the last page. The button
 * starts MainActivity and finishes this activity, so back does not return to the guide.
 */
package com.miremex.ui.starting_guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.MainActivity;

/**
 * The guide pages shown in place of the main screen (SplashActivity.loadGuide): the user pages
 * through them, and the button on the last page opens MainActivity.
 */
public class GuideActivity extends Activity {

    /**
     * The page count and the last-page test both come from this array's length, so adding a
     * drawable here is enough to add a page.
     */
    private final int[] guideImages = {R.drawable.guide_page_01, R.drawable.guide_page_02, R.drawable.guide_page_03};
    private ViewPager viewPager;
    private Button enter_bn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.viewpager_guide);
        enter_bn = (Button) findViewById(R.id.enter_bn_guide);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is all the pager needs.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(guideImages[position]);
                // The page must be added to the container here and removed again in destroyItem,
                // because the pager keeps only the pages near the current one and creates and
                // destroys the rest as the user swipes.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button; swiping back from it hides
                // the button again.
                enter_bn.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
