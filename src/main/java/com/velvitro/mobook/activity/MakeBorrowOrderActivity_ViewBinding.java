/*
 * Wires MakeBorrowOrderActivity's view fields to views found under a root view and routes taps on
 * four views to the activity's single onViewClicked handler. The one-argument constructor searches
 * the window's decor view, so it only works after the activity has set its content. Every lookup
 * is required, so a layout lacking any listed id makes construction throw instead of leaving a
 * null field. unbind undoes the binding once: it nulls every bound field, detaches the four click
 * listeners and drops its own references, and a second call throws.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.suke.widget.SwitchButton;

public class MakeBorrowOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private MakeBorrowOrderActivity target;

  /**
   * The four view references below exist only so unbind can remove their click listeners; views
   * bound purely as fields need no such reference.
   */
  private View anxinContentView;

  private View rlAddressView;

  private View clickView1;

  private View tvReadView;

  @UiThread
  public MakeBorrowOrderActivity_ViewBinding(MakeBorrowOrderActivity target) {
    // Delegates with the decor view so lookups cover the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeBorrowOrderActivity_ViewBinding(final MakeBorrowOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tvSSQ'", TextView.class);
    target.rlHaveAddress = Utils.findRequiredViewAsType(source, R.id.rl_have_address, "field 'rlHaveAddress'", RelativeLayout.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.cbRead = Utils.findRequiredViewAsType(source, R.id.cb_read, "field 'cbRead'", CheckBox.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvAXJ = Utils.findRequiredViewAsType(source, R.id.tv_axj, "field 'tvAXJ'", TextView.class);
    target.tvZJ = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZJ'", TextView.class);
    target.tvZJText = Utils.findRequiredViewAsType(source, R.id.tv_zj_text, "field 'tvZJText'", TextView.class);
    target.tvBZJ = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBZJ'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast separately for the
    // field, and kept in anxinContentView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_anxin_content, "field 'tvAnxinContent' and method 'onViewClicked'");
    target.tvAnxinContent = Utils.castView(view, R.id.tv_anxin_content, "field 'tvAnxinContent'", TextView.class);
    anxinContentView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFWF = Utils.findRequiredViewAsType(source, R.id.tv_fwf, "field 'tvFWF'", TextView.class);
    target.rlZJ = Utils.findRequiredViewAsType(source, R.id.rl_zj, "field 'rlZJ'", RelativeLayout.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvNewBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_book_price, "field 'tvNewBookPrice'", TextView.class);
    target.rlNewBookPrice = Utils.findRequiredViewAsType(source, R.id.rl_new_book_price, "field 'rlNewBookPrice'", RelativeLayout.class);
    // rl_address, tv_make_order and tv_read are click-only and get no field on the target, so the
    // activity must tell them apart by view id in onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_order, "method 'onViewClicked'");
    // Holds the tv_make_order view despite its name; unbind needs it to detach that listener.
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onViewClicked'");
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeBorrowOrderActivity target = this.target;
    // target is cleared on the next line, so any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSSQ = null;
    target.rlHaveAddress = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvMoney2 = null;
    target.tvContent = null;
    target.tvMoney = null;
    target.cbRead = null;
    target.sb = null;
    target.tvFreight = null;
    target.tvAXJ = null;
    target.tvZJ = null;
    target.tvZJText = null;
    target.tvBZJ = null;
    target.etRemark = null;
    target.rvBook = null;
    target.tvTotalWeight = null;
    target.tvAnxinContent = null;
    target.tvFWF = null;
    target.rlZJ = null;
    target.tvMoney3 = null;
    target.tvNewBookPrice = null;
    target.rlNewBookPrice = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity and would otherwise stay attached to its view.
    anxinContentView.setOnClickListener(null);
    anxinContentView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
    tvReadView.setOnClickListener(null);
    tvReadView = null;
  }
}
