/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is added to the container when
 * the pager asks for its position and removed when the pager releases it. The view itself is the
 * page's key object, and each view's tag gives its title.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Адаптер ViewPager: страницы готовы заранее, заголовок страницы - ее tag.
 */
public class MainPageAdapter extends PagerAdapter {

	private List<View> pages;

	public MainPageAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pages.get(position);
		container.addView(v, 0);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Because instantiateItem returns the view itself, an identity check is enough to match a
		// child view to its page.
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) pages.get(position).getTag();
	}
}
