/*
 * A pager adapter with a fixed page count of four. Only the first position builds HomeFragment,
 * and each other position gets a bare Fragment.
 */
package com.solvavel.e2e.activity.converts.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvavel.e2e.activity.HomeFragment;

/**
 * Home's four pages: the dashboard, then contacts, leads and more, whose screens are not part of
 * this code.
 */
public class HomeAdapter extends FragmentPagerAdapter {

	public HomeAdapter(FragmentManager fragmentManager, Context context) {
		// With this behaviour, only the page on screen reaches the resumed state; its neighbours
		// stop at started.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gives HomeFragment; positions 1 to 3 each give an empty Fragment.
		return position == 0 ? new HomeFragment() : new Fragment();
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of positions that getItem answers.
		return 4;
	}
}
