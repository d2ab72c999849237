/*
 * Reads the url list and the starting url from the intent and finds the start position by matching
 * that url. It then feeds a ViewPager whose adapter builds one full-size ImageView per page. A
 * page-change listener and an explicit first call keep the index label in step with the page on
 * screen.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;

/**
 * 查看大图：extras "imageUrls" (String[]) and "curImageUrl" (the one shown first). Swipe between
 * images; a tap closes the screen.
 */
public class PhotoBrowserActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    private String[] imageUrls;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_browser;
    }

    @Override
    public void doFlow() {
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // A missing extra becomes an empty array, so getCount returns 0 and showIndex leaves the
        // label blank instead of failing on null.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        String cur = getIntent().getStringExtra("curImageUrl");
        int curIndex = 0;
        // The first equal url wins; when none matches, or curImageUrl is absent, the pager opens
        // on page 0.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(cur)) {
                curIndex = i;
                break;
            }
        }
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are one object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Utils.showImgUrlNoCrop(context, imageUrls[position], iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view made by instantiateItem, so pages dropped from the pager's
                // cache don't pile up in the container.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp.setCurrentItem(curIndex);
        // Called directly because selecting the page that is already current, as with index 0,
        // doesn't fire onPageSelected.
        showIndex(curIndex);
    }

    private void showIndex(int position) {
        // Shows a one-based position; for example, position 2 of 5 urls gives "3/5".
        tvIndex.setText(imageUrls.length == 0 ? "" : (position + 1) + "/" + imageUrls.length);
    }
}
