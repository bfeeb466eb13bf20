/*
 * Feeds a pager from two lists given after construction. The fragment list decides the page count
 * and each page, and the title list decides only the tab labels.
 */
package com.ixrevan.photoapp02.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of fragments, with one tab title per fragment.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * The setters keep the caller's lists by reference without copying, so later changes to those
     * lists show through here.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title = new ArrayList<>();

    public FragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives null instead of an out-of-range error.
        // For example, 3 fragments with 2 titles leave page 2 untitled.
        return position < title.size() ? title.get(position) : null;
    }
}
