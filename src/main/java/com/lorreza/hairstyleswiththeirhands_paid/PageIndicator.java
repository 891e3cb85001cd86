package com.lorreza.hairstyleswiththeirhands_paid;

import android.support.v4.view.ViewPager;

/**
 * Contract for a pager title strip. It receives page-change events and can pass them on to a
 * listener of its own.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view - источник ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view - источник ViewPager
     * @param initialPosition - позиция вью пейджера, с которой нужно начать.
     */
    void setViewPager(ViewPager view, int initialPosition);


    /**
     * <p>Устанавливает текущую страницу.
     *
     * @param item - новая  страница
     */
    void setCurrentItem(int item);

    /**
     * Уведомляет индикатор об изменении данных страниц
     */
    void notifyDataSetChanged();

    /**
     * <p>устанавливает  <code>OnPageChangeListener</code> подписчика для
     * события смены страницы
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
