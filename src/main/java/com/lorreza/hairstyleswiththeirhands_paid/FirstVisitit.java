/*
 * Acts as a launch gate. On the first run it shows a language list, stores the chosen language
 * code in the default shared preferences and sets a visited flag in the private my_settings file,
 * then opens MainActivity. On later runs it goes straight to MainActivity. The flag and the
 * language are kept in two separate preference stores.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.content.Context;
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

public class FirstVisitit extends Activity{
	private SharedPreferences mSettings;
	private SharedPreferences preferences;
	public static final String PREFERENCES_HAS_VISITED = "hasVisited";
	
	private String[] lv_arr = { "English", "Русский" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		mSettings = getSharedPreferences(MY_SETTINGS, Context.MODE_PRIVATE);

		// The default of false applies when the key is missing, so a fresh install or cleared app
		// data takes the first-visit branch.
		boolean hasVisited = mSettings.getBoolean(PREFERENCES_HAS_VISITED, false);

		if(!hasVisited){
			setContentView(R.layout.activity_first_visitit);
			
			Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
			TextView titleName = (TextView) findViewById(R.id.textViewHeaderName);
			titleName.setTypeface(digitalFont);

			final ListView lv1 = (ListView) findViewById(R.id.listViewLanguage); 
			lv1.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, lv_arr));
			
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
				    preferences = PreferenceManager.getDefaultSharedPreferences(FirstVisitit.this);
				    SharedPreferences.Editor e1 = preferences.edit();
				    // Position 0 is English in lv_arr, and any other position maps to ru.
				    if(position == 0){
				    	e1.putString("lang", "en");
				    }else{
				    	e1.putString("lang", "ru");
				    }
				    e1.commit();
				    
				    // The flag is written only after a language is picked, so leaving without a
				    // choice shows this screen again at the next launch.
				    SharedPreferences.Editor e = mSettings.edit();
					e.putBoolean(PREFERENCES_HAS_VISITED, true);
					e.commit();

					Intent intent = new Intent();
				    intent.setClass(FirstVisitit.this, MainActivity.class);
				    startActivity(intent);
				    
				    // Finishing removes this screen from the back stack, so Back from MainActivity
				    // does not return here.
				    finish();
				}
			});
			
		}else{
			
			Intent intent = new Intent();
		    intent.setClass(this, MainActivity.class);
		    startActivity(intent);
		    
		    finish();
		}
	}
	
    private static final String MY_SETTINGS = "my_settings";
	
	
}
