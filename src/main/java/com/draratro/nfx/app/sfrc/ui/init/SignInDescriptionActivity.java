/*
 * Shows a two-page description pager with a page indicator and a button that opens
 * LoginSigninActivity. Both pages are inflated once in onCreate and kept in fields, and the
 * adapter hands back those same views instead of inflating new ones. The page-change listener
 * keeps the indicator and the screenshot view in step with the selected page.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.common.IndicatorView;

public class SignInDescriptionActivity extends BaseActivity {

    View page1View;
    View page2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signin_descpription_layout);

        Resources r = getResources();
        final IndicatorView indicator = (IndicatorView) findViewById(R.id.signin_description_indicator);
        indicator.setDistance(r.getDimensionPixelSize(R.dimen.signin_description_indicator_distance));
        indicator.setRadius(r.getDimensionPixelSize(R.dimen.signin_description_indicator_radius));
        indicator.setSelectedColor(r.getColor(R.color.signin_description_indicator_sl));
        indicator.setDefaultColor(r.getColor(R.color.signin_description_indicator_nr));
        indicator.incrementCount();

        findViewById(R.id.signin_description_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SignInDescriptionActivity.this, LoginSigninActivity.class), 0);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the pages have no layout parameters from a parent until
        // the pager adds them.
        page1View = inflater.inflate(R.layout.signin_descpription_page1, null);
        page2View = inflater.inflate(R.layout.signin_descpription_page2, null);

        ViewPager pager = (ViewPager) findViewById(R.id.signin_description_view_pager);
        pager.setAdapter(new SampleAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The screenshot view shows only on the first page; INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (position == 0) {
                    findViewById(R.id.signin_description_ss_page).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.signin_description_ss_page).setVisibility(View.INVISIBLE);
                }

                indicator.setSelectedPosition(position);
            }
        });
    }

    private class SampleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at two, to match the two page views inflated in onCreate.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself serves as the key, since instantiateItem returns the view.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;

            if (position == 0) {
                v = page1View;
            } else {
                v = page2View;
            }
            // The same prebuilt view is added each time, and a view can have only one parent, so
            // destroyItem must have removed it before it is added again; the tag records its
            // position.
            container.addView(v);
            v.setTag(position);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
