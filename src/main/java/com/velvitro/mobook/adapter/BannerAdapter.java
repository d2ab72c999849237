/*
 * Builds one full-size ImageView page per banner and drives auto-advance with a Runnable that
 * reposts itself on the pager. The constructor schedules the first tick, so autoplay starts as
 * soon as the adapter exists. Each tick first checks that the pager still uses this adapter, and
 * that check is the only thing that ends the loop once another adapter replaces it.
 */
package com.velvitro.mobook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.R;
import com.velvitro.mobook.entity.NewBannerInfo;

import java.util.List;

/**
 * Banner pages (ad_picture of each banner) for a ViewPager. While it is the pager's adapter it
 * moves to the next banner every three seconds, wrapping to the first; a tap reports the banner's
 * position.
 */
public class BannerAdapter extends PagerAdapter {

    private static final long INTERVAL = 3000;

    private Context context;
    private ViewPager viewPager;
    private List<NewBannerInfo.BannersBean> list;
    private ItemClickListener itemClickListener;

    /**
     * Each run reschedules itself, so there is one tick per INTERVAL for as long as this adapter
     * stays on the pager.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() != BannerAdapter.this) {
                return;
            }
            // With zero or one banner nothing moves, but the loop keeps rescheduling. Example with
            // 3 banners at index 2: (2 + 1) % 3 = 0, so the pager scrolls smoothly back to the
            // first.
            if (getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getCount(), true);
            }
            viewPager.postDelayed(this, INTERVAL);
        }
    };

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public BannerAdapter(Context context, ViewPager viewPager, List<NewBannerInfo.BannersBean> list) {
        this.context = context;
        this.viewPager = viewPager;
        this.list = list;
        // This is scheduled before the caller has necessarily set the adapter on the pager. If
        // that hasn't happened by the first tick, the adapter check in autoPlay stops the loop for
        // good.
        viewPager.postDelayed(autoPlay, INTERVAL);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(list.get(position).getAd_picture()).placeholder(R.drawable.ic_default_pic).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the page was built is reported; a tap with no
                // listener set does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page object is its ImageView (isViewFromObject compares identity), so removing the
        // object removes the page.
        container.removeView((View) object);
    }
}
