/*
 * Opens ViewActivity by tapping rows on the main screen's pages. It checks the step pager, the
 * Russian texts, a hairstyle with no steps, the favorite star and how the Favorites page follows
 * it, the zoomable step picture and the menu. Favorites are read straight from favorite.db through
 * DbHelper. Cursors left open are found in the CloseGuard errors Robolectric collects.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ViewActivityTest extends AppTest {

	/** Тап по строке page главного экрана открывает ViewActivity. */
	ViewActivity open(MainActivity main, int page, int row) {
		// tapRow makes the main screen start ViewActivity, and follow builds it from that very
		// intent, so the row's extras reach it.
		tapRow(page(main, page), row);
		return follow(main, ViewActivity.class).get();
	}

	@Test
	public void stepsInNppOrderWithTitlesPicturesAndText() {
		ViewActivity view = open(startMain(EN).get(), R.string.Braids, 0);
		assertEquals("Ponytail", text(view.getWindow().getDecorView(), R.id.textViewHeaderName));
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Step 1", text(view.getWindow().getDecorView(), R.id.titles));

		// Step pages are found by their tag, which is also the title the indicator shows.
		View first = pager.findViewWithTag("Step 1");
		assertEquals("Brush the hair and gather it back.", text(first, R.id.textViewInstruction));
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) first.findViewById(R.id.ImageExample)).getDrawable();
		assertEquals(R.drawable.hair_ponytail_step1, shadowOf(picture.getBitmap()).getCreatedFromResId());

		pager.setCurrentItem(1);
		assertEquals("Step 2", text(view.getWindow().getDecorView(), R.id.titles));
		assertEquals("Tie the hair with an elastic at the crown.", text(pager.findViewWithTag("Step 2"), R.id.textViewInstruction));
	}

	@Test
	public void russianEveningHairstyleShowsRussianSteps() {
		ViewActivity view = open(startMain(RU).get(), R.string.Advices, 1);
		assertEquals("Греческая причёска", text(view.getWindow().getDecorView(), R.id.textViewHeaderName));
		assertEquals("Шаг 1", text(view.getWindow().getDecorView(), R.id.titles));
		assertEquals("Наденьте повязку поверх волос.", text(view.findViewById(R.id.pager).findViewWithTag("Шаг 1"), R.id.textViewInstruction));
	}

	@Test
	public void hairstyleWithoutStepsOpensWithNoPages() {
		MainActivity main = startMain(EN).get();
		// The delete runs after startMain, so the catalogue copy already exists and ViewActivity
		// reads the changed rows. With no steps left, the pager has 0 pages and the title is
		// empty.
		changeCatalogue("DELETE FROM instruction WHERE id_braid = ?", 3);
		ViewActivity view = open(main, R.string.Braids, 2);
		assertEquals(0, ((ViewPager) view.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("", text(view.getWindow().getDecorView(), R.id.titles));
	}

	@Test
	public void starAddsAndRemovesAFavoriteAndTheFavoritesPageFollows() {
		ActivityController<MainActivity> mainController = startMain(EN);
		MainActivity main = mainController.get();
		ViewActivity view = open(main, R.string.Braids, 1);
		View star = view.findViewById(R.id.buttonFavorite);
		// The star's background resource shows the favorite state: inactive before any click.
		assertEquals(R.drawable.ic_menu_star_inactive, shadowOf(star.getBackground()).getCreatedFromResId());

		star.performClick();
		assertEquals(R.drawable.ic_menu_star_active, shadowOf(star.getBackground()).getCreatedFromResId());
		// The favorite is stored as the hairstyle id in text form: French braid, on row 1, is
		// saved as "2".
		assertEquals(Arrays.asList("2"), favorites());
		// The test expects a pause and resume of the main screen to refresh its Favorites page.
		// That row also carries its category in "text_category".
		mainController.pause().resume();
		assertEquals(Arrays.asList("French braid"), column(page(main, R.string.Favorites), "text"));
		assertEquals(Arrays.asList("Everyday"), column(page(main, R.string.Favorites), "text_category"));

		// Opening from the Favorites page must reach the same hairstyle with its star already
		// active, and a click removes the row again.
		ViewActivity fromFavorites = open(main, R.string.Favorites, 0);
		assertEquals("French braid", text(fromFavorites.getWindow().getDecorView(), R.id.textViewHeaderName));
		star = fromFavorites.findViewById(R.id.buttonFavorite);
		assertEquals(R.drawable.ic_menu_star_active, shadowOf(star.getBackground()).getCreatedFromResId());
		star.performClick();
		assertEquals(R.drawable.ic_menu_star_inactive, shadowOf(star.getBackground()).getCreatedFromResId());
		assertTrue(favorites().isEmpty());
		mainController.pause().resume();
		assertEquals(0, page(main, R.string.Favorites).getAdapter().getCount());
		// ни звездочка, ни открытие прически, ни страница избранного не оставляют курсор открытым
		assertEquals(Collections.emptyList(), openCursors());
	}

	@Test
	public void stepPictureOpensZoomable() {
		ViewActivity view = open(startMain(EN).get(), R.string.Braids, 1);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// Page index 2 is the one tagged "Step 3".
		pager.setCurrentItem(2);
		pager.findViewWithTag("Step 3").findViewById(R.id.ImageExample).performClick();
		ActivityController<SimpleImageViewActivity> zoom = follow(view, SimpleImageViewActivity.class);
		// The zoom screen receives the drawable's resource name, not its id, under "DrawebleName",
		// and must turn it back into the same resource.
		assertEquals("hair_french_braid_step3", zoom.getIntent().getStringExtra("DrawebleName"));

		ImageView photo = (ImageView) zoom.get().findViewById(R.id.iv_photo);
		assertEquals(R.drawable.hair_french_braid_step3, shadowOf(photo.getDrawable()).getCreatedFromResId());
		// PhotoViewAttacher ведет картинку матрицей: так она и приближается
		assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
		zoom.destroy();
	}

	@Test
	public void menuOpensInformationAndRate() {
		ViewActivity view = open(startMain(EN).get(), R.string.Advices, 0);
		// The step screen has the same menu. follow takes the Information intent before the Rate
		// intent is read.
		menuItem(view, R.id.LinearLayoutInformation);
		follow(view, InformationActivity.class);
		rateOpensTheStore(view);
	}

	/** Окна курсоров, открытые за тест и не закрытые. */
	private List<String> openCursors() {
		List<String> open = new ArrayList<String>();
		// Each error holds the stack where CloseGuard saw an object allocated and left open. The
		// errors whose stack passes through the CursorWindow constructor are the cursors.
		for (Throwable allocation : ShadowCloseGuard.getErrors()) {
			String trace = Log.getStackTraceString(allocation);
			if (trace.contains("CursorWindow.<init>")) {
				open.add(trace);
			}
		}
		return open;
	}

	/** hairstyles_id из favorite.db. */
	private List<String> favorites() {
		List<String> ids = new ArrayList<String>();
		DbHelper dbHelper = new DbHelper(context);
		// Uses its own helper and closes the cursor and the helper afterwards, with rows ordered
		// by _id, so the ids come back in insertion order.
		Cursor c = dbHelper.getReadableDatabase().query("favorite", new String[] { "hairstyles_id" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		dbHelper.close();
		return ids;
	}
}
