/*
 * A TextView that shows the title of the ViewPager's current page, taken from the pager adapter's
 * getPageTitle. It registers itself as the pager's page-change listener, so setViewPager must come
 * before setCurrentItem or notifyDataSetChanged, which both use the pager. On each selection it
 * refreshes its text first and then forwards the event to the single outside listener, if one is
 * set. It forwards scroll events unchanged.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Индикатор страниц: показывает заголовок текущей страницы ViewPager ("Шаг 2").
 * Events of the pager go on to the listener set with setOnPageChangeListener.
 */
public class TitlePageIndicator extends TextView implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any listener already on the pager. Other code that needs pager events must
		// receive them through setOnPageChangeListener here.
		mViewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		showTitle(mViewPager.getCurrentItem());
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showTitle(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	// страниц может не быть (прическа без шагов): тогда заголовка нет
	private void showTitle(int position) {
		PagerAdapter adapter = mViewPager.getAdapter();
		// With 0 pages the current item is still 0, so 0 < 0 fails and getPageTitle is never
		// called for a page that does not exist.
		if (adapter != null && position < adapter.getCount()) {
			setText(adapter.getPageTitle(position));
		} else {
			setText("");
		}
	}
}
