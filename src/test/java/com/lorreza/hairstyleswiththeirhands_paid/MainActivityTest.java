/*
 * Drives MainActivity through the app's real start path, from FirstVisitit, and checks several
 * behaviours. These are the three catalogue pages, the English and Russian name columns, that the
 * catalogue is copied only once, and the one-time promotion dialog. The menu's share, rate,
 * settings and information actions are checked too, along with the language switch made in
 * settings and a configuration change that must not alter the chosen language.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

public class MainActivityTest extends AppTest {

	@Test
	public void mainScreenListsVisibleHairstylesOfEachCategoryInEnglish() {
		MainActivity main = startMain(EN).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Three pages, with the pager opened on the middle one, whose title in English is
		// "Everyday".
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Everyday", text(main.getWindow().getDecorView(), R.id.titles));

		// скрытые строки (disable = 1) не показываются, NULL и 0 - показываются
		ListView everyday = page(main, R.string.Braids);
		assertEquals(asList("Ponytail", "French braid", "Donut bun"), column(everyday, "text"));
		// Row 1 is French braid. Its icon must come from that row's "icon" resource, which is
		// checked through the drawable's source resource id.
		ImageView icon = (ImageView) everyday.getAdapter().getView(1, null, everyday).findViewById(R.id.imageView1);
		assertEquals(R.drawable.hair_french_braid, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(asList("French twist", "Greek updo"), column(page(main, R.string.Advices), "text"));
		assertEquals(0, page(main, R.string.Favorites).getAdapter().getCount());

		// Selecting page 2 must switch the title line to that page's title.
		pager.setCurrentItem(2);
		assertEquals("Evening", text(main.getWindow().getDecorView(), R.id.titles));
	}

	@Test
	public void russianReadsTheRussianColumns() {
		MainActivity main = startMain(RU).get();
		assertEquals("На каждый день", text(main.getWindow().getDecorView(), R.id.titles));
		assertEquals(asList("Конский хвост", "Французская коса", "Пучок-бублик"), column(page(main, R.string.Braids), "text"));
		assertEquals(asList("Ракушка", "Греческая причёска"), column(page(main, R.string.Advices), "text"));
	}

	@Test
	public void catalogueIsCopiedOnTheFirstStartOnly() {
		startMain(EN);
		// Renames the row with _id 1 in the copied database. If a restart copied the catalogue
		// again, the name would go back to "Ponytail".
		changeCatalogue("UPDATE list_hairstyles SET name_hairstyles_en = ? WHERE _id = ?", "Low ponytail", 1);

		MainActivity again = restartMain().get();
		assertEquals("Low ponytail", column(page(again, R.string.Braids), "text").get(0));
	}

	@Test
	public void promotionDialogOnTheFirstStartOnly() {
		MainActivity main = startMain(EN).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Our other apps", shadowOf(dialog).getTitle().toString());
		assertEquals("Weaving braids", shadowOf(dialog).getItems()[0].toString());

		// Runs pending main-thread work so the dialog's setup and click handling finish before
		// results are read.
		ShadowLooper.idleMainLooper();
		shadowOf(dialog).clickOnItem(0);
		assertEquals(Uri.parse("market://details?id=com.lorreza.weavingbraids_paid"), shadowOf(main).getNextStartedActivity().getData());
		// Clicking an item or a button dismisses the dialog, so it is shown again before each
		// further button is tried.
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=LORREZA"), shadowOf(main).getNextStartedActivity().getData());
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		restartMain();
		// No new dialog appears on a restart: the latest dialog is still the one from the first
		// start.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void menuOpensShareRateSettingsAndInformation() {
		MainActivity main = startMain(EN).get();
		menuItem(main, R.id.LinearLayoutPodelica);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as EXTRA_INTENT. Its text is the app's store
		// address string.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Hairstyles with their hands", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(main.getString(R.string.MyAplication), share.getStringExtra(Intent.EXTRA_TEXT));

		// Each follow and rateOpensTheStore takes the next started intent off the queue, so the
		// checks must run in the same order as the menu clicks.
		rateOpensTheStore(main);
		menuItem(main, R.id.LinearLayoutSettings);
		follow(main, SettingsActivity.class);
		menuItem(main, R.id.LinearLayoutInformation);
		follow(main, InformationActivity.class);
	}

	@Test
	public void settingsChangeTheLanguageOfTheMainScreen() {
		MainActivity main = startMain(EN).get();
		menuItem(main, R.id.LinearLayoutSettings);
		SettingsActivity settings = follow(main, SettingsActivity.class).get();

		tapRow((ListView) settings.findViewById(R.id.listViewLanguage), RU);
		assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(context).getString("lang", null));
		assertTrue(settings.isFinishing());
		// peek leaves the intent queued so follow below can still take it.
		Intent restart = shadowOf(settings).peekNextStartedActivity();
		// Masking isolates this one flag, so any other flags on the intent do not affect the
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainActivity russian = follow(settings, MainActivity.class).get();
		assertEquals("На каждый день", text(russian.getWindow().getDecorView(), R.id.titles));
		assertEquals("Конский хвост", column(page(russian, R.string.Braids), "text").get(0));
	}

	@Test
	public void configurationChangeKeepsTheChosenLanguage() {
		ActivityController<MainActivity> controller = startMain(EN);
		MainActivity main = controller.get();
		// Copies the current configuration and changes only its locale, to Russian.
		Configuration russian = new Configuration(main.getResources().getConfiguration());
		russian.locale = new Locale("ru");

		controller.configurationChange(russian);
		// The test expects the same instance after the change, with the default locale and strings
		// still English as chosen at first start.
		assertSame(main, controller.get());
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals("Favorites", main.getString(R.string.Favorites));
	}
}
