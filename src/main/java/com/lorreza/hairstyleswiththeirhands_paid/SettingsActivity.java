/*
 * Lets the user pick the interface language from a two-row list and stores the chosen code under
 * "lang" in the default shared preferences. It then starts MainActivity again so the main screen
 * is built in that language, and closes itself.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Настройки: выбор языка, хранится как в FirstVisitit ("lang" = "en" / "ru").
 */
public class SettingsActivity extends Activity {

	/**
	 * Names and codes are matched by index: tapping row 1 ("Русский") stores lang_arr[1], which is
	 * "ru". Both arrays must keep the same length and order.
	 */
	private String[] lv_arr = { "English", "Русский" };
	private String[] lang_arr = { "en", "ru" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_visitit);

		TextView titleName = (TextView) findViewById(R.id.textViewHeaderName);
		titleName.setTypeface(Typeface.createFromAsset(getAssets(), "SegoePrint.ttf"));

		ListView lvLanguage = (ListView) findViewById(R.id.listViewLanguage);
		lvLanguage.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lv_arr));
		lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
				e.putString("lang", lang_arr[position]);
				// commit writes synchronously, so the new value is saved before MainActivity is
				// started and reads it.
				e.commit();

				// MainActivity читает язык только в onCreate: создаем его заново на новом языке
				Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
				// CLEAR_TOP removes the activities stacked above an existing MainActivity, so the
				// restarted main screen ends up on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
