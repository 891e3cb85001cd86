/*
 * Builds the main screen. It applies a saved or system language, opens a read-only catalogue
 * database and a writable favourites database, and fills three swipeable list pages (favourites
 * and two hairstyle categories) that a ViewPager shows with a title indicator. The language also
 * picks the localized column names used by every catalogue query, so onCreate sets them before
 * initUi runs. Favourites are ids kept in the second database and resolved against the catalogue
 * by getListFavorite, which onResume re-runs after the first resume. A drop-down menu launches
 * sharing, a link, settings and information screens, and a promotion dialog appears until a flag
 * in a private preferences file is set.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends Activity {

	private Locale locale;
	private SharedPreferences preferences;
	/**
	 * Language code taken from the "lang" preference, or the current locale's country code when
	 * that preference is "default"; onConfigurationChanged reuses it to reapply the locale.
	 */
	private String lang;

	/**
	 * Catalogue database: initializeDataBase runs on this helper before it is opened read-only,
	 * and every hairstyle row is read from db.
	 */
	private CopyOfExternalDbOpenHelper CopyOfdbOpenHelper;
	private SQLiteDatabase db;
	/**
	 * Favourites database, opened writable; its favorite table stores hairstyles_id values that
	 * match catalogue _id rows.
	 */
	private DbHelper dbHelper;
	private SQLiteDatabase dbFavorite;

	private ViewPager mPager;
	private List<View> mPages;
	private View mFavorite, mEveryday, mEvening;

	private TitlePageIndicator mTitleIndicator;

	private ListView lvFavorite;

	/**
	 * Rows for the favourites page, replaced as a new list on each getListFavorite call; each map
	 * holds the keys text, text_category and icon that the adapters bind.
	 */
	private ArrayList<Map<String, Object>> dataFavorite;
	/**
	 * Is 0 until the first onResume ends and 1 after that, so the resume that follows onCreate
	 * skips a reload that initUi has just done.
	 */
	private int countResumeStart = 0;
	private SharedPreferences mSettings;			// Для работы с настройками
	private static final String MY_SETTINGS = "my_settings";				//Имя файла настроек
	/**
	 * Key of the flag that marks the promotion dialog as shown; a different key string would make
	 * the dialog appear again.
	 */
	public static final String PREFERENCES_SHOW_MESSEGE = "showMessege1.0.4Apps";
	/**
	 * Base column names; onCreate adds "_" plus the locale for any language except ru, so "en"
	 * gives name_hairstyles_en and category_name_en.
	 */
	private String name_hairstyles = "name_hairstyles";
	private String category_name_column = "category_name";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover an onCreate that stopped before these objects were opened.
		if (CopyOfdbOpenHelper != null)CopyOfdbOpenHelper.close();
		if (dbHelper != null)dbHelper.close();
		if (db != null)db.close();
		if (dbFavorite != null)dbFavorite.close();
	}
	@Override
	public void onResume(){
		super.onResume();
		// On later resumes, such as a return from ViewActivity, favourites are reloaded, and a new
		// adapter is set only when the list's current row count differs from the reloaded count.
		if(countResumeStart==1){
			getListFavorite(null);
			if(lvFavorite.getCount()!=dataFavorite.size()){
				String[] from = { "text", "text_category", "icon" };			
				SimpleAdapter sAdapterFavorite = new SimpleAdapter(this, dataFavorite, R.layout.list_item_text_category, from, 
						new int[] { R.id.tvTextList, R.id.tvTextCategory, R.id.imageView1 });
				lvFavorite.setAdapter(sAdapterFavorite);
			}
		}	
		countResumeStart = 1;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lang = preferences.getString("lang", "default");	

		// "default" falls back to the country code of the current locale, and new Locale then uses
		// that code as a language.
		if(lang.equals("default")){
			lang=getResources().getConfiguration().locale.getCountry();
		}

		locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		Log.i("Lang change", "Locale="+locale);
		// Runs before setContentView, so the layout and every getString call below resolve in the
		// chosen language.
		getBaseContext().getResources().updateConfiguration(config, null);
		setContentView(R.layout.activity_main_v2);

		// The comparison is exact, so it must run after lang is resolved and before any query uses
		// the column names.
		if(!lang.contentEquals("ru")){
			name_hairstyles+="_"+locale.toString();
			category_name_column+="_"+locale.toString();
		}
		// Both databases must be open before initUi, because it queries db and reads dbFavorite
		// through getListFavorite.
		CopyOfdbOpenHelper = new CopyOfExternalDbOpenHelper(this);
		CopyOfdbOpenHelper.initializeDataBase();
		db = CopyOfdbOpenHelper.getReadableDatabase();
		dbHelper = new DbHelper(this);
		dbFavorite = dbHelper.getWritableDatabase();

		Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
		TextView titleName = (TextView)findViewById(R.id.textViewHeaderName);
		titleName.setTypeface(digitalFont);            

		initUi();

		//*********************Выпадающее меню правое**********************************************
		final LinearLayout mMenu=(LinearLayout)findViewById(R.id.LinearLayoutMenu);
		Button mButton=(Button)findViewById(R.id.buttonMenu);
		//обработчик нажатия на кнопку "Меню"
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mMenu.getVisibility()==View.VISIBLE){
					mMenu.setVisibility(View.GONE);
				}else{
					mMenu.setVisibility(View.VISIBLE);
				}
			}
		});

		final LinearLayout LinearLayoutInformation=(LinearLayout)findViewById(R.id.LinearLayoutInformation);
		final LinearLayout LinearLayoutOcenit=(LinearLayout)findViewById(R.id.LinearLayoutOcenit);
		final LinearLayout LinearLayoutPodelica=(LinearLayout)findViewById(R.id.LinearLayoutPodelica);
		final LinearLayout LinearLayoutSettings=(LinearLayout)findViewById(R.id.LinearLayoutSettings);
		//Слушатель нажатий на в меню
		View.OnClickListener onClMenuItem=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.LinearLayoutPodelica:
					// Sends the app name as subject and the MyAplication string as body through a
					// chooser of apps that accept text/plain.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.MyAplication));
					emailIntent.setType("text/plain");
					startActivity(Intent.createChooser(emailIntent, "Поделиться"));
					if(mMenu.getVisibility()==View.VISIBLE){
						mMenu.setVisibility(View.GONE);
					}else{
						mMenu.setVisibility(View.VISIBLE);
					}						
					break;
				case R.id.LinearLayoutOcenit:
					// The same MyAplication string is parsed as a URI here and opened with
					// ACTION_VIEW, so it has to be a valid link.
					Uri address=Uri.parse(getResources().getString(R.string.MyAplication));
					Intent surf=new Intent(Intent.ACTION_VIEW,address);
					if(mMenu.getVisibility()==View.VISIBLE){
						mMenu.setVisibility(View.GONE);
					}else{
						mMenu.setVisibility(View.VISIBLE);
					}
					startActivity(surf);
					break;
				case R.id.LinearLayoutSettings:
					Intent intent1 = new Intent();
					intent1.setClass(MainActivity.this, SettingsActivity.class);
					if(mMenu.getVisibility()==View.VISIBLE){
						mMenu.setVisibility(View.GONE);
					}else{
						mMenu.setVisibility(View.VISIBLE);
					}
					startActivity(intent1);	
					break;
				case R.id.LinearLayoutInformation:
					Intent intent2 = new Intent();
					intent2.setClass(MainActivity.this, InformationActivity.class);
					if(mMenu.getVisibility()==View.VISIBLE){
						mMenu.setVisibility(View.GONE);
					}else{
						mMenu.setVisibility(View.VISIBLE);
					}	
					startActivity(intent2);	
					break;					
				}						
			}
		};
		LinearLayoutInformation.setOnClickListener(onClMenuItem);
		LinearLayoutOcenit.setOnClickListener(onClMenuItem);
		LinearLayoutPodelica.setOnClickListener(onClMenuItem);
		LinearLayoutSettings.setOnClickListener(onClMenuItem);
		//*********************Выпадающее меню правое**********************************************

		mSettings = getSharedPreferences(MY_SETTINGS, Context.MODE_PRIVATE);  //Инициализация настроечного файла
		// The flag reads false when it is absent, so the dialog shows on the first launch.
		if(!mSettings.getBoolean(PREFERENCES_SHOW_MESSEGE, false)){
			String[] mAppsName = { 
					getResources().getString(R.string.promotion_weavingbraids_paid)
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.promotion_mesege));
			// The dialog's single list item (index 0) opens a store details page for another app;
			// the positive button opens a developer page; the negative button only dismisses.
			builder.setItems(mAppsName, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int item){
					switch (item){
					case 0:	
						Uri address=Uri.parse("market://details?id=com.lorreza.weavingbraids_paid");
						Intent surf=new Intent(Intent.ACTION_VIEW, address);
						startActivity(surf);
						dialog.cancel();
						break;
					}
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.button_later), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();                            
				}
			});
			builder.setPositiveButton(getResources().getString(R.string.button_view), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Uri address=Uri.parse("https://play.google.com/store/apps/developer?id=LORREZA");
					Intent surf=new Intent(Intent.ACTION_VIEW, address);
					startActivity(surf);
					dialog.cancel();                            
				}
			});
			builder.setCancelable(true);
			// The flag is committed before show(), so the dialog does not return even if the user
			// leaves without choosing.
			SharedPreferences.Editor e = mSettings.edit();
			e.putBoolean(PREFERENCES_SHOW_MESSEGE, true);
			e.commit();	    		    	
			builder.show();	    		    	
		}	
	}

	/**
	 * Inflates the same list_view_pagination layout three times, gives each page a tag from a
	 * string resource, adds the pages to mPages in order (favourites, everyday, evening) and binds
	 * them to the pager.
	 */
	private void initUi() {		
		LayoutInflater inflater = LayoutInflater.from(this);

		mPages = new ArrayList<View>();


		// инициализируем избранное   ********************************************************	
		mFavorite = inflater.inflate(R.layout.list_view_pagination, null);
		mFavorite.setTag(getResources().getString(R.string.Favorites));

		lvFavorite = (ListView) mFavorite.findViewById(R.id.listView1);

		// создаем адаптер
		String[] from = { "text", "text_category", "icon" };
		int[] to = { R.id.tvTextList, R.id.tvTextCategory, R.id.imageView1 };
		// Fills dataFavorite, which must exist before the adapter below is created.
		getListFavorite(null);
		SimpleAdapter sAdapterFavorite = new SimpleAdapter(this, dataFavorite, R.layout.list_item_text_category, from, to);
		lvFavorite.setAdapter(sAdapterFavorite);	

		lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped row's name with table favorite and isFavorite true; unlike the
				// everyday page, it passes no position.
				String title = ((TextView)view.findViewById(R.id.tvTextList)).getText().toString();	
				String tableName = "favorite";

				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("categoryName", title);
				b.putString("tableName", tableName);
				b.putBoolean("isFavorite", true);
				intent.setClass(MainActivity.this, ViewActivity.class);
				intent.putExtras(b);
				startActivity(intent);	
			}
		});  

		mPages.add(mFavorite);
		// инициализируем избранное ************************************************************************



		// На каждый день  ******************************************************************************				
		mEveryday = inflater.inflate(R.layout.list_view_pagination, null);
		mEveryday.setTag(getResources().getString(R.string.Braids));
		ListView lvEveryday = (ListView) mEveryday.findViewById(R.id.listView1);

		// The category value is passed already wrapped in single quotes because getListHairstyles
		// joins it directly into the WHERE clause.
		MyListAdapter myAdapter = new MyListAdapter(getApplicationContext(),
				getListHairstyles("list_hairstyles", "'На каждый день'"));

		lvEveryday.setAdapter(myAdapter);

		lvEveryday.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String title = ((TextView)view.findViewById(R.id.tvTextList)).getText().toString();			

				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("categoryName", title);
				b.putString("tableName", "list_hairstyles"); 
				b.putString("category_position", "На каждый день");
				// position is the row index in this list, which is in _id order, not the row's
				// _id.
				b.putInt("id_braid", position);
				b.putBoolean("isFavorite", false);
				intent.setClass(MainActivity.this, ViewActivity.class);
				intent.putExtras(b);
				startActivity(intent);	
			}
		});

		mPages.add(mEveryday);
		// На каждый день   ***********************************************************************


		// Вечерние причёски  ******************************************************************************			
		mEvening = inflater.inflate(R.layout.list_view_pagination, null);
		mEvening.setTag(getResources().getString(R.string.Advices));

		ListView lvEvening = (ListView) mEvening.findViewById(R.id.listView1);
		// Rows from getListHairstyles carry only text and icon, shown with list_item_text_one
		// through the same from/to arrays.
		SimpleAdapter sEvening = new SimpleAdapter(this, 
				getListHairstyles("list_hairstyles", "'Вечерние'"), 
				R.layout.list_item_text_one, from, to
				);
		lvEvening.setAdapter(sEvening);
		lvEvening.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String title = ((TextView)view.findViewById(R.id.tvTextList)).getText().toString();							
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// Unlike the everyday page, no id_braid or isFavorite extra is passed.
				b.putString("categoryName", title);
				b.putString("category_position", "Вечерние");
				b.putString("tableName", "list_hairstyles");
				intent.setClass(MainActivity.this, ViewActivity.class);
				intent.putExtras(b);
				startActivity(intent);	
			}
		});      
		mPages.add(mEvening);
		// Вечерние причёски    ******************************************************************************		

		MainPageAdapter adapter = new MainPageAdapter(mPages);
		mPager = (ViewPager)findViewById(R.id.pager);
		mPager.setAdapter(adapter);
		// Index 1 opens the everyday page, between favourites and evening.
		mPager.setCurrentItem(1);
		mTitleIndicator = (TitlePageIndicator)findViewById(R.id.titles);
		mTitleIndicator.setViewPager(mPager);
	}

	/**
	 * Returns the rows of one category in _id order, keeping those whose disable is null or 0.
	 * Each row becomes text (the name from the localized column) and icon (the drawable resource
	 * id named by foto, or 0 when getIdentifier finds none). categoryNameData is inserted into the
	 * query as it stands, so callers pass a quoted SQL literal.
	 */
	private ArrayList<Map<String, Object>> getListHairstyles(String nameTable, String categoryNameData){
		Cursor ListCursor = db.query(
				nameTable,	//таблица
				new String[] { "_id", this.name_hairstyles, "foto" }, 
				"category_name = " + categoryNameData + " AND (disable is null OR disable = 0)", // условие выборки
				null, //аргументы условия
				null, //группировка
				null, //условие фильтрации
				"_id" //сортировка
				);		
		ListCursor.moveToFirst();

		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				ListCursor.getCount());
		// On an empty cursor, moveToFirst leaves it after the last row, so an empty category
		// yields an empty list.
		if (!ListCursor.isAfterLast()) {
			do {
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("text", ListCursor.getString(1));
				m.put("icon", getResources().getIdentifier(
						"drawable/" + ListCursor.getString(2).toString(),
						"jpg", 
						getResources().getString(R.string.MyPackage)));
				data.add(m);
			} while (ListCursor.moveToNext());
		}
		ListCursor.close();	
		return data;
	}	
	/**
	 * Does a two-step lookup. It reads hairstyles_id values from favorite in _id order, then
	 * queries the catalogue once per id for its name, foto and localized category. where filters
	 * the favorite table; null keeps every row. Each stored id is read as a matching catalogue
	 * row, because getString follows moveToFirst with no check.
	 */
	private void getListFavorite(String where){
		Cursor ListCursor = dbFavorite.query(
				"favorite",	//таблица
				new String[] { "_id", "hairstyles_id" }, 
				where, // условие выборки
				null, //аргументы условия
				null, //группировка
				null, //условие фильтрации
				"_id" //сортировка
				);
		ListCursor.moveToFirst();
		// The ids are copied into an array so that the cursor can be closed and reused for the
		// catalogue queries.
		String [] mFavorite=new String[ListCursor.getCount()];
		int i;
		ListCursor.moveToFirst();
		if(!ListCursor.isAfterLast()){
			i=0;
			do{
				mFavorite[i]=ListCursor.getString(1);
				i++;
			}while(ListCursor.moveToNext());
		}

		dataFavorite = new ArrayList<Map<String, Object>>(
				mFavorite.length);
		// With no favourites the loop body never runs, and the favorite cursor is the one closed
		// after the loop.
		for(i=0;i < mFavorite.length; i++){
			ListCursor.close();
			// The WHERE clause is built from the id, e.g. "7" gives "_id = 7"; column 3, the
			// localized category, becomes text_category.
			ListCursor = db.query(
					"list_hairstyles",	//таблица
					new String[] { "_id", this.name_hairstyles, "foto", this.category_name_column }, 
					"_id = "+mFavorite[i], // условие выборки
					null, //аргументы условия
					null, //группировка
					null, //условие фильтрации
					"_id" //сортировка
					);
			ListCursor.moveToFirst();

			Map<String, Object> m = new HashMap<String, Object>();
			m.put("text", ListCursor.getString(1));
			m.put("text_category", ListCursor.getString(3));
			m.put("icon", getResources().getIdentifier(
					"drawable/" + ListCursor.getString(2).toString(),
					"jpg", 
					getResources().getString(R.string.MyPackage)));
			dataFavorite.add(m);					
		}
		// Each cursor is closed before the next query replaces it; the last one here.
		ListCursor.close();
	}

	/**
	 * Reapplies lang when the configuration changes while the activity keeps running, so resources
	 * stay in the chosen language and do not follow the locale in newConfig.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);    
		locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);		 	    
	}	

}
