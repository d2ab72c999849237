/*
 * Connects TwoReply2Activity to its layout: the constructor finds each view by id, stores it in
 * the activity's fields, and routes tvDZ clicks to onViewClicked. unbind undoes this once, nulling
 * those fields and detaching the click listener.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class TwoReply2Activity_ViewBinding implements Unbinder {
  private TwoReply2Activity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvDzView;

  @UiThread
  public TwoReply2Activity_ViewBinding(TwoReply2Activity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoReply2Activity_ViewBinding(final TwoReply2Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, naming the field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rivhead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivhead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dz, "field 'tvDZ' and method 'onViewClicked'");
    target.tvDZ = Utils.castView(view, R.id.tv_dz, "field 'tvDZ'", TextView.class);
    tvDzView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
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
    TwoReply2Activity target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rivhead = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvReply = null;
    target.etReply = null;
    target.tvDZ = null;

    tvDzView.setOnClickListener(null);
    tvDzView = null;
  }
}
