// Stand-in written from the app's calls, not the real library: the frame of the pull-to-refresh fork the app was
// built with (the fork with "load more"), around one content view (its first child). A drag down while the content
// is at its top refreshes (the handler's onRefreshBegin, if its checkCanDoRefresh allows); a drag up while the
// content is at its end loads more (onLoadMoreBegin of a PtrDefaultHandler2). A word at the top or bottom shows while
// one runs, until refreshComplete. Other drags go to the content.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler mPtrHandler;
    private TextView mWord;
    private final int mTouchSlop;
    private float mDownY;
    /** -1 pulling down, 1 pulling up, 0 not pulling. */
    private int mPull;
    private boolean mRunning;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWord = new TextView(getContext());
        mWord.setGravity(Gravity.CENTER);
        mWord.setPadding(0, mTouchSlop, 0, mTouchSlop);
        mWord.setBackgroundColor(0xfff2f2f2);
        mWord.setVisibility(View.GONE);
        addView(mWord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** The frame shows no update time, so it keeps nothing. */
    public void setLastUpdateTimeRelateObject(Object object) {
    }

    /**
     * Calls onRefreshBegin at once, with no header scrolled into view first as the library does.
     */
    public void autoRefresh() {
        begin(-1);
    }

    public void refreshComplete() {
        mRunning = false;
        if (mWord != null) {
            mWord.setVisibility(View.GONE);
        }
    }

    /** Hands the event to the children without any pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getChildAt(0);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mPull == 0 && !mRunning && mPtrHandler != null && content != null && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, content, mWord)) {
                        mPull = -1;
                    } else if (dy < 0 && mPtrHandler instanceof PtrDefaultHandler2 && !content.canScrollVertically(1)) {
                        mPull = 1;
                    }
                    if (mPull != 0) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPull != 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0) {
                    int pull = mPull;
                    mPull = 0;
                    // Any release past the touch slop starts the run, where the library needs the
                    // header pulled past its refresh offset.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && (e.getY() - mDownY) * -pull > mTouchSlop) {
                        begin(pull);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void begin(int pull) {
        if (mPtrHandler == null) {
            return;
        }
        mRunning = true;
        if (mWord != null) {
            mWord.setText(pull < 0 ? "正在刷新..." : "正在加载...");
            ((LayoutParams) mWord.getLayoutParams()).gravity = pull < 0 ? Gravity.TOP : Gravity.BOTTOM;
            mWord.setVisibility(View.VISIBLE);
            mWord.requestLayout();
        }
        if (pull < 0) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrDefaultHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }
}
