/*
 * Connects NewHomeFragment's five bound fields to views in its inflated layout: ButterKnife.bind
 * constructs this class, which finds each id in the source view and assigns it to the matching
 * field, and unbind later sets those fields back to null. Every lookup is required, so an absent
 * id or a view of another type throws an exception that names the field.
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

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.new_parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.adsViewPager = Utils.findRequiredViewAsType(source, R.id.ads_view_pager, "field 'adsViewPager'", ViewPager.class);
    target.pointParent = Utils.findRequiredViewAsType(source, R.id.point_parent, "field 'pointParent'", LinearLayout.class);
    target.homeExampleContainer = Utils.findRequiredViewAsType(source, R.id.home_example_container, "field 'homeExampleContainer'", LinearLayout.class);
    target.exampleRecycler = Utils.findRequiredViewAsType(source, R.id.example_List, "field 'exampleRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // unbind works only once; a second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.adsViewPager = null;
    target.pointParent = null;
    target.homeExampleContainer = null;
    target.exampleRecycler = null;
  }
}
