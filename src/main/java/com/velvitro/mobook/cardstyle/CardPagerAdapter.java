/*
 * Keeps the card items and, in step with them, the card views currently built, so
 * ShadowTransformer can reach each card by position. addCardItem appends an item and a null slot.
 * instantiateItem builds the page and stores its inner card in that slot; destroyItem clears the
 * slot again. The base elevation is fixed on the first build and read from here by both the cards
 * and the transformer.
 */
package com.velvitro.mobook.cardstyle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster cards (white rounded card with a shadow, poster inside) for a ViewPager. A tap calls
 * doClick(index); a long press calls doClick(posterUrl, index).
 */
public class CardPagerAdapter extends PagerAdapter {

    /**
     * A fully centred card reaches base times this factor, because ShadowTransformer adds base *
     * (factor - 1). At density 2 the base is 4px and the top is 32px.
     */
    static final int MAX_ELEVATION_FACTOR = 8;

    private final List<CardItem> items = new ArrayList<>();
    /**
     * Always the same size as items, with null where no page is currently built.
     */
    private final List<View> cards = new ArrayList<>();
    /**
     * Zero until the first page is built, so getBaseElevation returns 0 before that.
     */
    private float baseElevation;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doClick(int index);

        void doClick(String url, int index);
    }

    public void addCardItem(CardItem item) {
        items.add(item);
        cards.add(null);
        notifyDataSetChanged();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    float getBaseElevation() {
        return baseElevation;
    }

    /**
     * Out-of-range positions return null instead of throwing. For example, position + 1 past the
     * last card during a scroll.
     */
    View getCardViewAt(int position) {
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        float density = container.getResources().getDisplayMetrics().density;
        // Set once from the first container's density; later pages reuse the same value.
        if (baseElevation == 0) {
            baseElevation = 2 * density;
        }
        FrameLayout page = new FrameLayout(container.getContext());
        int margin = (int) (16 * density);
        // The padding, with clipping turned off, gives the card's shadow and any scaling room to
        // draw instead of being cut off at the page edge.
        page.setPadding(margin, margin, margin, margin);
        page.setClipToPadding(false);
        page.setClipChildren(false);

        FrameLayout card = new FrameLayout(container.getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);
        card.setElevation(baseElevation);
        // Clipping to the outline makes the poster follow the card's rounded corners.
        card.setClipToOutline(true);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = items.get(position).getPoster();
        Glide.with(container.getContext()).load(url).placeholder(R.drawable.ic_default_pic).into(imageView);
        card.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doClick(position);
                }
            }
        });
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doClick(url, position);
                }
                // Returning true consumes the long press, so a normal click does not fire as well.
                return true;
            }
        });
        page.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(page);
        // The inner card is stored rather than the returned page, because elevation and scale are
        // applied to the card.
        cards.set(position, card);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (position < cards.size()) {
            cards.set(position, null);
        }
    }
}
