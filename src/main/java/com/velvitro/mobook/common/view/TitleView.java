/*
 * Builds the whole bar in code. init adds four children to the RelativeLayout: a back image on the
 * left, the centred title, and an image and a text view that share the right slot, with the
 * setters showing at most one of those two. Click listeners are read at click time, so they can be
 * set after construction. The colour setters accept either a colour int or a colour resource id,
 * and setStatusBarVisible stretches the bar once for a transparent status bar.
 */
package com.velvitro.mobook.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * Title bar: back icon on the left, centred title, and an optional icon or word on the right.
 * Without a left listener the back icon finishes the hosting activity.
 */
public class TitleView extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    /**
     * Set by the first setStatusBarVisible call so the status bar height is never added twice.
     */
    private boolean statusBarAdded;

    public interface OnLeftClickListener {
        void leftClick();
    }

    public interface OnRightClickListener {
        void rightClick();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 45 dp is both the bar height and the size of each square icon slot, e.g. 135 px at
        // density 3.
        int barHeight = dp(45);
        setMinimumHeight(barHeight);
        // This runs after the super constructor has applied the XML attributes, so a background
        // set in layout XML is kept and only a missing one becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        ivLeft = new ImageView(context);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        ivLeft.setImageResource(R.drawable.ic_back);
        LayoutParams lpLeft = new LayoutParams(barHeight, barHeight);
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(CENTER_VERTICAL);
        addView(ivLeft, lpLeft);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        lpTitle.addRule(CENTER_HORIZONTAL);
        lpTitle.addRule(CENTER_VERTICAL);
        // Margins of one bar height on each side keep a long title from running under the side
        // icons.
        lpTitle.leftMargin = barHeight;
        lpTitle.rightMargin = barHeight;
        addView(tvTitle, lpTitle);

        ivRight = new ImageView(context);
        ivRight.setScaleType(ImageView.ScaleType.CENTER);
        // Both right views start hidden. setRightIcon and setRightWord each show one and hide the
        // other, so the two never overlap in the shared slot.
        ivRight.setVisibility(GONE);
        LayoutParams lpRight = new LayoutParams(barHeight, barHeight);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.addRule(CENTER_VERTICAL);
        addView(ivRight, lpRight);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.parseColor("#222222"));
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(dp(15), 0, dp(15), 0);
        tvRight.setVisibility(GONE);
        LayoutParams lpWord = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        lpWord.addRule(ALIGN_PARENT_RIGHT);
        lpWord.addRule(CENTER_VERTICAL);
        addView(tvRight, lpWord);

        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default. Without one, the icon finishes the activity
                // only when the view's context is itself an Activity, and otherwise the click does
                // nothing.
                if (onLeftClickListener != null) {
                    onLeftClickListener.leftClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // One listener serves both right views, so the same rightClick fires whichever of icon or
        // word is showing; nothing happens if no listener is set.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.rightClick();
                }
            }
        };
        ivRight.setOnClickListener(right);
        tvRight.setOnClickListener(right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes a resolved colour or an R.color id.
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(resolveColor(color));
    }

    /**
     * Takes a resolved colour or an R.color id.
     */
    public void setBgColor(int color) {
        setBackgroundColor(resolveColor(color));
    }

    public void setLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        tvRight.setVisibility(GONE);
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightWord(String word) {
        ivRight.setVisibility(GONE);
        tvRight.setText(word);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightWordColor(int color) {
        tvRight.setTextColor(resolveColor(color));
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * For screens drawn under a transparent status bar: the bar grows by the status bar height so
     * its content sits below it.
     */
    public void setStatusBarVisible() {
        if (statusBarAdded) {
            return;
        }
        statusBarAdded = true;
        int sb = 0;
        // The platform status_bar_height dimen is looked up by name. An id of 0 means it was not
        // found, and the height added then stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            sb = getResources().getDimensionPixelSize(id);
        }
        // Top padding pushes the children below the status bar. The minimum height is then
        // recomputed from 45 dp so the bar keeps its full height beneath it.
        setPadding(getPaddingLeft(), getPaddingTop() + sb, getPaddingRight(), getPaddingBottom());
        setMinimumHeight(dp(45) + sb);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only a fixed pixel height is grown, e.g. 135 becomes 207 with a 72 px status bar.
        // MATCH_PARENT and WRAP_CONTENT are negative and are left alone; wrap content grows
        // through the padding and minimum height instead.
        if (lp != null && lp.height > 0) {
            lp.height += sb;
            setLayoutParams(lp);
        }
    }

    private int resolveColor(int value) {
        // Values whose top byte is 0x7f, the package byte of the app's own resource ids, are
        // looked up as colour resources, while e.g. 0xFF222222 is returned unchanged. If the
        // lookup fails, the value itself is used as a colour.
        if ((value >>> 24) == 0x7f) {
            try {
                return getResources().getColor(value);
            } catch (Resources.NotFoundException e) {
                return value;
            }
        }
        return value;
    }

    private int dp(float v) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 45 dp at density 2.75 is
        // 123.75, which gives 124.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
