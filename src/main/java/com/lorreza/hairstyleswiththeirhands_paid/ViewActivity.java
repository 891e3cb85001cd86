package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewActivity extends Activity {
	
	
	//группа объектов для работы с базой данных
	private CopyOfExternalDbOpenHelper CopyOfdbOpenHelper;
	private SQLiteDatabase dbData;
	private DbHelper dbHelper;
	private SQLiteDatabase dbFavorite;
	//таблица содержащая инструкцию
	private String[][] mInstruction;
	//хранит имя картинки для иконки
	private String mList_icon;
	private int list_hairstyles_id;
	//хранится название колонок, содержащих соответсвующий перевод
	//(если русский то русский текст)
	private String name_hairstyles_colum = "name_hairstyles";
	private String description_colum = "text_instruction";
	private ViewPager mPager;
	private List<View> mPages;
	private TitlePageIndicator mTitleIndicator;
    	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both helpers are closed here, so the databases stay open for the whole life of the
		// activity and the click handlers can use them.
		if(CopyOfdbOpenHelper != null){
			CopyOfdbOpenHelper.close();
		}
		if(dbHelper != null){
			dbHelper.close();
		}
		
		// mPages and mPager are set only in initUi, so reaching here after onCreate failed before
		// that point would throw.
		mPages.clear();
		mPager.removeAllViews();

		System.gc();
	}  
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        //получаем данные из намерения
        Bundle bundle = getIntent().getExtras();
        //открываем базу данных
        CopyOfdbOpenHelper = new CopyOfExternalDbOpenHelper(this);
        dbData = CopyOfdbOpenHelper.getReadableDatabase();
        
        //открываем базу данных состоящую из любимых причесок
        dbHelper = new DbHelper(this);
      	dbFavorite = dbHelper.getWritableDatabase();
       
        //получаем данные из SharedPreferences (выбранный язык)
		SharedPreferences shar = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = shar.getString("lang", "default");
    
        //определяем выбранный язык
    	if(!lang.contentEquals("ru")){
    		//lang - на каком языке отображать текст(если не русский)

			//определяем с какими колоками таблицы будем работать
			name_hairstyles_colum = name_hairstyles_colum + "_" + lang;
			description_colum = description_colum + "_" + lang;
		
    	}
    	
		//получаем название прически
    	String categoryName = bundle.getString("categoryName");
		//через ассет записываем в объект шрифт
		Typeface digitalFont = Typeface.createFromAsset(getAssets(), "SegoePrint.ttf");
		
		//созлаем объект TextView
		TextView titleName = (TextView) findViewById(R.id.textViewHeaderName);
		//задаем его новый шрифт
		titleName.setTypeface(digitalFont);
		//задем назвние категории
		titleName.setText(categoryName);
		
		// делаем запрос к базе данных откуда будем бирать id прически
		Cursor ListCursor = dbData.query("list_hairstyles", new String[] { "_id", }, 
				name_hairstyles_colum + " = ?", new String[] { categoryName }, null, null, null);
		
		// The category name must match exactly one row in the language-specific name column; with
		// no match moveToFirst fails and getInt(0) throws, so the activity cannot open.
		ListCursor.moveToFirst();
		list_hairstyles_id = ListCursor.getInt(0);
		ListCursor.close();

		//создаем кнопку
      	final Button btFavorite = (Button) findViewById(R.id.buttonFavorite);
      	//проверяем в раках ли таблицы favorite
      	ListCursor = dbFavorite.query("favorite", new String[] { "_id" }, 
				"hairstyles_id = " + list_hairstyles_id,null, null, null, null);
      	//если нет - звездочка не закрашена, иначе закрашена
		if(ListCursor.getCount() == 0){
    		btFavorite.setBackgroundResource(R.drawable.ic_menu_star_inactive);
		} else {
			btFavorite.setBackgroundResource(R.drawable.ic_menu_star_active);
		}
		//закрываем курсор
		ListCursor.close();
		//заполняем массив объектами-инструкции
        setArrayInstruction("instruction",list_hairstyles_id);

        //инициализация константного элемента управления ViewPager
        initUi();
      
        
      	btFavorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			    // The table is queried again on each click rather than trusting the star image, so
			    // the button state always follows what is stored.
			    Cursor ListCursor = dbFavorite.query("favorite", new String[] { "hairstyles_id" }, 
							"hairstyles_id = " + list_hairstyles_id,null, null, null, null);
			    //если нет добовляем в базу данных и создаем кнопку с нажатым состоянием(закрашеная звездочка)
				if(ListCursor.getCount() == 0){
					btFavorite.setBackgroundResource(R.drawable.ic_menu_star_active);
					ContentValues newValues = new ContentValues();
					newValues.put("hairstyles_id", list_hairstyles_id);
					// Inserted only when no row exists, which keeps at most one favorite row per
					// hairstyle from this screen.
					dbFavorite.insert("favorite", null, newValues);
				} else {
		    		btFavorite.setBackgroundResource(R.drawable.ic_menu_star_inactive);
		    		dbFavorite.delete("favorite", "hairstyles_id = " + list_hairstyles_id, 
		    				null);
				}
				ListCursor.close();
			}
		});
		
		//создание меню
		final LinearLayout mMenu = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		//создание Button
		final Button mButton = (Button) findViewById(R.id.buttonMenu);
		//создание обработчика события Button
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mMenu.getVisibility() == View.VISIBLE)
					mMenu.setVisibility(View.GONE);
				else
					mMenu.setVisibility(View.VISIBLE);
			}
		});
		
		//LinearLayout информации
		LinearLayout LinearLayoutInformation = (LinearLayout) findViewById(R.id.LinearLayoutInformation);
		//LinearLayout оценить приложение
		LinearLayout LinearLayoutOcenit = (LinearLayout) findViewById(R.id.LinearLayoutOcenit);
		
		//создание общего обработчика нажатий LinearLayout
		View.OnClickListener onClMenuItem = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//в зависимости от id запускается то или иное главное меню и если оно открыто то закрывается
				switch (v.getId()) {
				case R.id.LinearLayoutInformation:
					Intent intent = new Intent();
					intent.setClass(ViewActivity.this, InformationActivity.class);
					// The menu toggles before the new screen starts, so it is closed again when
					// returning from it.
					if(mMenu.getVisibility() == View.VISIBLE)
						mMenu.setVisibility(View.GONE);
					else
						mMenu.setVisibility(View.VISIBLE);
					startActivity(intent);
					break;
				case R.id.LinearLayoutOcenit:
					// The address comes from R.string.MyAplication and is opened with ACTION_VIEW
					// by whatever app handles it.
					String url = getResources().getString(R.string.MyAplication);
					Uri address = Uri.parse(url);
					Intent surf = new Intent(Intent.ACTION_VIEW, address);
					if(mMenu.getVisibility() == View.VISIBLE)
						mMenu.setVisibility(View.GONE);
					else
						mMenu.setVisibility(View.VISIBLE);
					startActivity(surf);
					break;
				default:
					break;
				}
				
			}
		};
		
		//обработчик "Информация"
		LinearLayoutInformation.setOnClickListener(onClMenuItem);
		//обработчик "Оценить приложение"
		LinearLayoutOcenit.setOnClickListener(onClMenuItem);
    }
    

	private void initUi(){
    	// Инициализация ViewPager
        LayoutInflater inflater = LayoutInflater.from(this);	        
        // One page is inflated per instruction row, so mInstruction must be filled by
        // setArrayInstruction before this runs; with zero steps the pager gets no pages.
        mPages = new ArrayList<View>();
        for(int i = 0; i < mInstruction.length; i++){
        	//создаем элемент Контент и записываем в основной класс
        	View p = inflater.inflate(R.layout.content_pagination, null);
        	// The tag is the page title the indicator shows, built from the step number column,
        	// e.g. "Step 3" when npp is 3 and R.string.Step holds "Step".
        	p.setTag(getResources().getString(R.string.Step) + " " +mInstruction[i][0]);
        	//создаем ImageView в котором будем показывать пример
        	ImageView imageExample = (ImageView) p.findViewById(R.id.ImageExample);
    	
    		//Recreate the Bitmap object
    		BitmapFactory.Options options = new BitmapFactory.Options();
    	
    		// decode the Bitmap, making a new one
    		options.inJustDecodeBounds = false;
    	
    		// we need to be able to purge the bitmap
    		options.inPurgeable = true;
    	    		 
    		// A sample size of 1 decodes the image at full resolution; raising it to 2 would halve
    		// width and height and quarter memory.
    		options.inSampleSize = 1;
    		
    		// The picture name comes from the foto column and is looked up as a drawable in the
    		// package named by R.string.MyPackage; an unknown name gives id 0 and no bitmap.
    		Bitmap bm = BitmapFactory.decodeResource(getResources(), 
    				getResources().getIdentifier("drawable/" + mInstruction[i][2].toString(), "jpg", 
					getResources().getString(R.string.MyPackage)), options);

    		imageExample.setImageBitmap(bm);
        	//создаем TextView в котором будем показывать текст инструкции
        	TextView textInstruction = (TextView) p.findViewById(R.id.textViewInstruction);
        	//текст
        	textInstruction.setText(mInstruction[i][1].toString());
        	
        	imageExample.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle b =new Bundle();
		        	// Reads the current pager position instead of i, so the opened image is always
		        	// the one of the page on screen; mInstruction rows and pages share the same
		        	// order.
		        	b.putString("DrawebleName", mInstruction[mPager.getCurrentItem()][2].toString());
		        	intent.setClass(ViewActivity.this, SimpleImageViewActivity.class);
		        	intent.putExtras(b);
					startActivity(intent);					
				}
			});
        	
            //записываем в массив
            mPages.add(p);
        }
			
        //создаем адаптер для ViewPager
        final MainPageAdapter adapter = new MainPageAdapter(mPages);
        //вставляем в ViewPager адаптер
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0);
			
        // Инициализация индикатора(это указатель текущего положения(Шаг 1/5)
        mTitleIndicator = (TitlePageIndicator) findViewById(R.id.titles);
        mTitleIndicator.setViewPager(mPager);	
	}
	
    //получаем данные из таблицы и записываем в массив mInstruction и mList_icon
    private void setArrayInstruction(String nameTabel, int id_braid) {
        //создаем массив (строка(кол-во шагов), столбец(номер шага - 0, текст инструкции - 1, имя иконки - 2))
    	//получаем размер массива и получаем количесво шагов для определнной прически
        Cursor ListCursor = dbData.query(nameTabel, new String[] { "_id", "id_braid","npp", description_colum, "foto" }, 
				"id_braid" + " = " + id_braid,null, null, null, "npp");
    	// Each row holds three strings: step number, instruction text in the chosen language, and
    	// picture name, in that column order.
    	mInstruction = new String[ListCursor.getCount()][3];
    	//записываем в массив данные
    	int counter = 0;
        ListCursor.moveToFirst();
  		while (!ListCursor.isAfterLast()) {      			
        			// Column indexes follow the projection order: 2 is npp, 3 the description
        			// column, 4 foto; changing the projection shifts these.
        			mInstruction[counter][0] = ListCursor.getString(2);
        			mInstruction[counter][1] = ListCursor.getString(3);
        			mInstruction[counter][2] = ListCursor.getString(4);
          			counter++;
              //перейти к следующей строке
              ListCursor.moveToNext();
  		}	
  		ListCursor.close();
  		//одной запросом из базы данных получем mList_icon
        ListCursor = dbData.query("list_hairstyles", new String[] { "foto" }, 
				"_id" + " = " + id_braid,null, null, null, null);
        // The hairstyle id must exist in list_hairstyles, otherwise getString throws on an empty
        // cursor.
        ListCursor.moveToFirst();
        mList_icon = ListCursor.getString(0);
		//закрываем курсор
		ListCursor.close();
    }
    //получаем данные из таблицы и записываем в массив mInstruction, mList_icon - то же 
    //самое что и setArrayInstruction 
    // только входной парамет не id_braid а его название
    private void setArrayInstructionIsFavorite(String categoryName) {
        //создаем массив (строка(кол-во шагов), столбец(номер шага - 0, текст инструкции - 1, имя иконки - 2))
    	//получаем id прически и имя иконки по ее названию
    	Cursor ListCursor = dbData.query("list_hairstyles", new String[] { "_id", "foto" }, 
    			name_hairstyles_colum + " = ?", new String[] { categoryName }, null, null, null);
    	// As in onCreate, the name must match a row or reading the id throws.
    	ListCursor.moveToFirst();
        int id_braid = ListCursor.getInt(0);
        mList_icon = ListCursor.getString(1);
        ListCursor.close();
    	//получаем количесво шагов для определнной прически
        ListCursor = dbData.query("instruction", new String[] { "_id", "id_braid","npp", description_colum, "foto" }, 
				"id_braid" + " = " + id_braid,null, null, null, "npp");
    	mInstruction = new String[ListCursor.getCount()][3];
    	//записываем в массив данные
    	int counter = 0;
        ListCursor.moveToFirst();
  		while (!ListCursor.isAfterLast()) {      			
        			mInstruction[counter][0] = ListCursor.getString(2);
        			mInstruction[counter][1] = ListCursor.getString(3);
        			mInstruction[counter][2] = ListCursor.getString(4);
          			counter++;
              //перейти к следующей строке
              ListCursor.moveToNext();
  		}
		//закрываем курсор
		ListCursor.close();	
 
    }
    
    
}
