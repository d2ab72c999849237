/*
 * Shows a list of image URLs as ViewPager pages, each loaded with Glide, and overlays either a row
 * of dots or a position counter at the bottom. A single Runnable posted on this view advances the
 * pager. The running flag records whether the timer should be active, so attach, detach, drag and
 * new data can cancel and repost the Runnable without losing that state. Subclasses choose the
 * display by setting scaleType and numberIndicator before images are set, because both are read
 * only when pages and indicators are built.
 */
package com.velvitro.mobook.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages through image URLs, with dots below; the timer moves to the next image every
 * three seconds (wrapping to the first) and pauses while the user drags.
 */
public class ImageCarouselLayout extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout llDots;
    private final TextView tvNum;
    private final List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * True between startImageTimerTask and stopImageTimerTask. Detaching cancels the pending tick
     * but leaves this flag alone, so reattaching resumes the timer.
     */
    private boolean running;
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    boolean numberIndicator;

    /**
     * Advances one page and reposts itself. With zero or one URL it stops without reposting, and
     * only a later start or new data restarts it. Example with five URLs: from page 4, (4 + 1) % 5
     * = 0 returns to the first page.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    public ImageCarouselLayout(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        llDots = new LinearLayout(context);
        llDots.setGravity(Gravity.CENTER);
        LayoutParams lpDots = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lpDots.bottomMargin = dp(8);
        addView(llDots, lpDots);

        tvNum = new TextView(context);
        tvNum.setTextColor(Color.WHITE);
        tvNum.setTextSize(12);
        tvNum.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x66000000);
        numBg.setCornerRadius(dp(10));
        tvNum.setBackground(numBg);
        tvNum.setVisibility(GONE);
        LayoutParams lpNum = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        lpNum.setMargins(0, 0, dp(12), dp(8));
        addView(tvNum, lpNum);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending tick, and when scrolling settles to idle a full
                // interval is scheduled again. The removeCallbacks before each post keeps at most
                // one tick pending, because an automatic page change also ends in idle after run
                // has already reposted itself.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(next);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && running) {
                    removeCallbacks(next);
                    postDelayed(next, INTERVAL);
                }
            }
        });
    }

    /**
     * Replaces the images; a tap on image i calls listener.onImageClick(i, thatImageView).
     */
    public void setImageResources(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
        this.listener = listener;
        urls.clear();
        if (imageUrls != null) {
            // Each element goes through String.valueOf, so a null entry becomes the text "null"
            // instead of throwing.
            for (Object url : imageUrls) {
                urls.add(String.valueOf(url));
            }
        }
        llDots.removeAllViews();
        // Dots are built only when there is more than one image and the counter is not in use.
        // Otherwise llDots stays empty and showIndicator has nothing to colour.
        if (urls.size() > 1 && !numberIndicator) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.setMargins(dp(3), 0, dp(3), 0);
                llDots.addView(dot, lp);
            }
        }
        // A new adapter puts the pager back at page 0, which is why the indicator is reset to 0
        // next.
        viewPager.setAdapter(new ImagePagerAdapter());
        showIndicator(0);
        // Restarting the timer gives the new images a full interval before the first automatic
        // change.
        if (running) {
            startImageTimerTask();
        }
    }

    public void startImageTimerTask() {
        running = true;
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void stopImageTimerTask() {
        running = false;
        removeCallbacks(next);
    }

    private void showIndicator(int position) {
        // Every dot gets a new drawable: solid white for the current page and half-transparent
        // white for the others.
        for (int i = 0; i < llDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            llDots.getChildAt(i).setBackground(dot);
        }
        // The counter text is updated even while hidden. With no images it would read 1/0, but it
        // stays hidden.
        tvNum.setVisibility(numberIndicator && urls.size() > 0 ? VISIBLE : GONE);
        tvNum.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tick is dropped so it does not fire while off screen. running is left
        // unchanged.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * A ViewPager has no height of its own: with no bound from the parent the banner takes 2/5 of
     * its width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1000 px wide banner placed where its height is unbounded is measured 400 px
        // tall.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float v) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 8dp at density 3
        // gives 24 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            // ic_default_pic shows until the image arrives. The load is tied to this view's
            // context.
            Glide.with(getContext()).load(urls.get(position)).placeholder(R.drawable.ic_default_pic).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the page index captured when the page was built, and it
                        // matches the index in urls.
                        listener.onImageClick(position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, so the container holds only the
            // pages the pager keeps alive.
            container.removeView((View) object);
        }
    }
}
