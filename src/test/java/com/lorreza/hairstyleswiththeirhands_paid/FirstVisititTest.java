/*
 * Checks the first-run flow. The FirstVisitit list offers English and Russian, and tapping Russian
 * stores "ru" under "lang", finishes the screen and starts MainActivity. A later start, with the
 * language already stored, shows no list and goes straight to MainActivity.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstVisititTest extends AppTest {

	@Test
	public void firstStartStoresLanguageAndLaterStartsGoStraightToMain() {
		FirstVisitit first = Robolectric.buildActivity(FirstVisitit.class).setup().get();
		ListView languages = (ListView) first.findViewById(R.id.listViewLanguage);
		assertEquals("English", languages.getAdapter().getItem(EN));
		assertEquals("Русский", languages.getAdapter().getItem(RU));

		tapRow(languages, RU);
		assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(context).getString("lang", null));
		assertTrue(first.isFinishing());
		follow(first, MainActivity.class);

		FirstVisitit later = Robolectric.buildActivity(FirstVisitit.class).setup().get();
		// A null list means the second instance never inflated the language layout, so the stored
		// choice alone chose the next screen.
		assertNull(later.findViewById(R.id.listViewLanguage));
		assertTrue(later.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}
}
