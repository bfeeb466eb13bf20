/*
 * Hosts the three bottom-navigation tabs as fragments in one container. It shows one at a time by
 * hiding and showing rather than replacing. On creation it reuses any tab fragments the fragment
 * manager has restored under their tags, and it marks the visible one as current. It then shows
 * the home tab only if no tab is current yet. Each navigation selection passes through
 * showFragment, which updates the shared currentFragment. The activity also asks for storage and
 * camera permissions and closes if they are refused. Activity results are passed on to
 * ShareManager.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseFullActivity;
import com.ixrevan.photoapp02.fragment.HistoryFragment;
import com.ixrevan.photoapp02.fragment.MyFragment;
import com.ixrevan.photoapp02.fragment.NewHomeFragment;
import com.umeng.commonsdk.UMConfigure;
import com.welrovel.share.ShareManager;

import java.util.List;

public class MainActivity extends BaseFullActivity {


    @BindView(R.id.bottom_nav_view)
    BottomNavigationView bottomNav;
    private NewHomeFragment homeFragment;
    private HistoryFragment historyFragment;
    private MyFragment myFragment;
    /**
     * Holds the fragment now shown. It is null until the first showFragment call or a restore, and
     * showFragment hides this one before showing another.
     */
    public Fragment currentFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // UMConfigure.init runs after the views are set up and before the permission request.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

        requestPermission();
    }

    /**
     * Storage and camera are requested together. Refusing either one finishes the activity, and
     * granting both needs no further action.
     */
    private void requestPermission(){
        PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
                .callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        finish();
                    }
                })
                .request();
    }

    private void initView() {
        // 22 dp is turned into pixels, so on a 3.0-density screen each tab icon is set to 66 × 66
        // px.
        setImageSize(bottomNav, ConvertUtils.dp2px(22), ConvertUtils.dp2px(22));
        // The tags given here must be the same ones showFragment adds under, or a recreated
        // activity would add a second copy of the tab. The history tab uses the tag
        // "CalendarFragment" in both places.
        homeFragment = restored(new NewHomeFragment(), "HomeFragment");
        historyFragment = restored(HistoryFragment.getInstance(), "CalendarFragment");
        myFragment = restored(MyFragment.getInstance(), "MyFragment");
        // A null tint list keeps the icons' own colours instead of the view's selected and
        // unselected tint.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                // 历史
                case R.id.tab_history:
                    showFragment(historyFragment, "CalendarFragment");
                    break;
                case R.id.tab_main:
                    showFragment(homeFragment, "HomeFragment");
                    break;
                // 我的
                case R.id.tab_my:
                    showFragment(myFragment, "MyFragment");
                    break;
                default:
                    break;
            }
            // Returning true makes the tapped item show as selected, including for ids that the
            // switch ignores.
            return true;
        });
        // This is null only when no restored tab was visible, so a recreated activity keeps the
        // tab it last showed.
        if (currentFragment == null) {
            showFragment(homeFragment, "HomeFragment");
        }
    }

    /** After a recreate the manager already holds the tabs: those are kept, and the shown one stays current. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restored(T fragment, String tag) {
        // When a fragment already exists under the tag, the newly made instance passed in is
        // dropped. The unchecked cast relies on each tag always being used with the same fragment
        // class.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        if (restored == null) {
            return fragment;
        }
        if (!restored.isHidden()) {
            currentFragment = restored;
        }
        return (T) restored;
    }

    public static void setImageSize(BottomNavigationView bottomNavigationView, int width, int height) {
        // This assumes the first child is the menu view and that each item has an R.id.icon child.
        // Any exception, such as a ClassCastException, is printed, and the loop stops at that
        // item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        try {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                ImageView iconView = ((BottomNavigationItemView) menuView.getChildAt(i)).findViewById(R.id.icon);
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * There are three cases: with nothing current, the fragment is only added; with a fragment
     * current, that one is hidden and the target is then shown if already added or added
     * otherwise. For example, the first call adds home, a tap on history hides home and adds
     * history, and a tap back on home hides history and shows home. Each transaction is committed
     * asynchronously.
     */
    protected void showFragment(Fragment toFragment, String toFragmentTag) {
        if (currentFragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, toFragment, toFragmentTag).commit();
            currentFragment = toFragment;
        } else {
            if (toFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(toFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.fragment_layout, toFragment, toFragmentTag).commit();
            }
            currentFragment = toFragment;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is passed on after the default handling, so ShareManager can finish a share
        // flow that opened another activity for a result.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


}
