/*
 * Binds the borrow-order detail screen's views to fields of MyBorrowOrderInfoActivity and routes
 * taps on seven of them to its onViewCLicked method. The two-argument constructor does all the
 * work. It looks up each view by id under the given root and casts it to its field type. For
 * clickable views it also keeps the looked-up View in a private field, so unbind can detach that
 * listener later. unbind may run once; after it the activity's bound fields are null and none of
 * the seven views forwards clicks.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class MyBorrowOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MyBorrowOrderInfoActivity target;

  /**
   * The seven *ClickView fields hold the same View objects that received a listener. This lets
   * unbind remove exactly those listeners after the activity's own fields have been cleared.
   */
  private View shareClickView;

  private View seeClickView;

  private View ghClickView;

  private View returnClickView;

  private View qrshClickView;

  private View jyyqClickView;

  private View cancelReturnClickView;

  @UiThread
  public MyBorrowOrderInfoActivity_ViewBinding(MyBorrowOrderInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // current content; the required lookups below throw if the layout has not been set yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBorrowOrderInfoActivity_ViewBinding(final MyBorrowOrderInfoActivity target,
      View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tvSSQ'", TextView.class);
    target.tvOrderSN = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSN'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    // Clickable views are found first as a plain View and then cast for the field, so one object
    // gets both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewCLicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareClickView = view;
    // Each debouncing listener passes the clicked view itself to onViewCLicked. All seven buttons
    // share that one handler, so it has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see, "field 'tvSee' and method 'onViewCLicked'");
    target.tvSee = Utils.castView(view, R.id.tv_see, "field 'tvSee'", TextView.class);
    seeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gh, "field 'tvGH' and method 'onViewCLicked'");
    target.tvGH = Utils.castView(view, R.id.tv_gh, "field 'tvGH'", TextView.class);
    ghClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReutrn' and method 'onViewCLicked'");
    target.tvReutrn = Utils.castView(view, R.id.tv_return, "field 'tvReutrn'", TextView.class);
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // tvSendTime is bound to the id tv_time1, not tv_time; tv_time belongs to tvTime above.
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvSendTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qrsh, "field 'tvQRSH' and method 'onViewCLicked'");
    target.tvQRSH = Utils.castView(view, R.id.tv_qrsh, "field 'tvQRSH'", TextView.class);
    qrshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    target.rlFinishImg = Utils.findRequiredViewAsType(source, R.id.rl_finish_img, "field 'rlFinishImg'", RelativeLayout.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.tvBZJ = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBZJ'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvFWF = Utils.findRequiredViewAsType(source, R.id.tv_fwf, "field 'tvFWF'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvAXJ = Utils.findRequiredViewAsType(source, R.id.tv_axj, "field 'tvAXJ'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jyyq, "field 'tvJYYQ' and method 'onViewCLicked'");
    target.tvJYYQ = Utils.castView(view, R.id.tv_jyyq, "field 'tvJYYQ'", TextView.class);
    jyyqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
    target.tvTS = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tvTS'", TextView.class);
    target.rlBackShip = Utils.findRequiredViewAsType(source, R.id.rl_back_ship, "field 'rlBackShip'", RelativeLayout.class);
    target.tvBackShipNum = Utils.findRequiredViewAsType(source, R.id.tv_back_ship_number, "field 'tvBackShipNum'", TextView.class);
    // Refers to the R constant tv_cancal_return while the field is tvCancelReturn; renaming the
    // resource id without this reference breaks the build.
    view = Utils.findRequiredView(source, R.id.tv_cancal_return, "field 'tvCancelReturn' and method 'onViewCLicked'");
    target.tvCancelReturn = Utils.castView(view, R.id.tv_cancal_return, "field 'tvCancelReturn'", TextView.class);
    cancelReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once into a local, so the null check and all the clearing below use the same
    // reference. Nulling this.target before clearing makes any later call throw.
    MyBorrowOrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; activity code that touches
    // them after unbind gets a NullPointerException.
    target.titleView = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSSQ = null;
    target.tvOrderSN = null;
    target.tvTime = null;
    target.tvCreateTime = null;
    target.tvShare = null;
    target.tvSee = null;
    target.tvGH = null;
    target.tvReutrn = null;
    target.rv = null;
    target.tvSendTime = null;
    target.tvOrderStatus = null;
    target.tvQRSH = null;
    target.rlFinishImg = null;
    target.rvPhoto = null;
    target.rvBook = null;
    target.tvBZJ = null;
    target.tvFreight = null;
    target.tvFWF = null;
    target.tvTotalMoney = null;
    target.tvAXJ = null;
    target.tvRemark = null;
    target.tvJYYQ = null;
    target.tvTS = null;
    target.rlBackShip = null;
    target.tvBackShipNum = null;
    target.tvCancelReturn = null;

    // Listeners are removed through the kept views rather than through target's fields, which are
    // already null here; each kept View is then dropped too.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    seeClickView.setOnClickListener(null);
    seeClickView = null;
    ghClickView.setOnClickListener(null);
    ghClickView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    qrshClickView.setOnClickListener(null);
    qrshClickView = null;
    jyyqClickView.setOnClickListener(null);
    jyyqClickView = null;
    cancelReturnClickView.setOnClickListener(null);
    cancelReturnClickView = null;
  }
}
