/*
 * Looks up each of HomeFragment's five bound views in the inflated layout by id and assigns it to
 * the matching field. Each lookup fails with the given field description if the view is missing or
 * has the wrong type. unbind sets all five fields back to null.
 */
package com.ixrevan.photoapp02.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when this id is absent from the
    // layout.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.functionList = Utils.findRequiredViewAsType(source, R.id.function_list, "field 'functionList'", RecyclerView.class);
    target.exampleList = Utils.findRequiredViewAsType(source, R.id.example_List, "field 'exampleList'", RecyclerView.class);
    target.adsViewPager = Utils.findRequiredViewAsType(source, R.id.ads_view_pager, "field 'adsViewPager'", ViewPager.class);
    target.pointParent = Utils.findRequiredViewAsType(source, R.id.point_parent, "field 'pointParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind sets target to null, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.functionList = null;
    target.exampleList = null;
    target.adsViewPager = null;
    target.pointParent = null;
  }
}
