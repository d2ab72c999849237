/*
 * Assigns ReadPDFActivity's titleView and pdfView from the views with ids title_view and pdfview.
 * By default these are found under the activity window's decor view, or under a passed source
 * view. unbind clears both fields and throws IllegalStateException if called a second time.
 */
package com.velvitro.mobook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;
import com.github.barteksc.pdfviewer.PDFView;

public class ReadPDFActivity_ViewBinding implements Unbinder {
  private ReadPDFActivity target;

  @UiThread
  public ReadPDFActivity_ViewBinding(ReadPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPDFActivity_ViewBinding(ReadPDFActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPDFActivity target = this.target;
    // target is nulled just below, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.pdfView = null;
  }
}
