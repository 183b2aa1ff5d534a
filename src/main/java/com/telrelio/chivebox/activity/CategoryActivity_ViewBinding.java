/*
 * ButterKnife binding for the category screen: it assigns the linked list view, the back button
 * and the search field, and routes debounced back-button clicks to onViewClicked. unbind clears
 * these fields and the listener once and throws if called again.
 */
package com.telrelio.chivebox.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kunminx.linkage.LinkageRecyclerView;
import com.telrelio.chivebox.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View btnBackView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Binds against the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.linkage = Utils.findRequiredViewAsType(source, R.id.linkage, "field 'linkage'", LinkageRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept so unbind can detach the listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkage = null;
    target.btnBack = null;
    target.etSearch = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
