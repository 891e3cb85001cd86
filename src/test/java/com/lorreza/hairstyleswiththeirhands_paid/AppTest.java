package com.lorreza.hairstyleswiththeirhands_paid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Общие шаги тестов: приложение запускается, как его запускает система, от FirstVisitit,
 * а экраны открываются намерениями, которые шлют сами экраны.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * These are row positions in the language list, in the order English, Russian.
	 */
	static final int EN = 0, RU = 1;

	final Context context = RuntimeEnvironment.getApplication();

	/** Первый запуск: выбор языка в FirstVisitit открывает главный экран. */
	ActivityController<MainActivity> startMain(int language) {
		FirstVisitit first = Robolectric.buildActivity(FirstVisitit.class).setup().get();
		tapRow((ListView) first.findViewById(R.id.listViewLanguage), language);
		return follow(first, MainActivity.class);
	}

	/** Следующие запуски: FirstVisitit сразу открывает главный экран. */
	ActivityController<MainActivity> restartMain() {
		return follow(Robolectric.buildActivity(FirstVisitit.class).setup().get(), MainActivity.class);
	}

	/** Открывает экран, который запросила активити from. */
	<T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		// This takes the queued intent, so each started screen can be followed only once; with
		// nothing started it is null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Страница главного экрана с заголовком titleId. */
	ListView page(Activity main, int titleId) {
		// Pages are found by tag, which is the title string in the current language, so the lookup
		// follows the language chosen.
		return (ListView) ((ViewPager) main.findViewById(R.id.pager)).findViewWithTag(main.getString(titleId));
	}

	@SuppressWarnings("unchecked")
	List<Object> column(ListView list, String key) {
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			values.add(((Map<String, Object>) list.getAdapter().getItem(i)).get(key));
		}
		return values;
	}

	/** Меню экрана: кнопка показывает и прячет его, пункт itemId закрывает его и срабатывает. */
	void menuItem(Activity screen, int itemId) {
		View menu = screen.findViewById(R.id.LinearLayoutMenu);
		View button = screen.findViewById(R.id.buttonMenu);
		// The button toggles: the first click shows the menu, the second hides it, and the third
		// shows it again so the item click can close it.
		button.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		button.performClick();
		assertEquals(View.GONE, menu.getVisibility());
		button.performClick();
		screen.findViewById(itemId).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	/** "Оценить" открывает адрес приложения в магазине. */
	void rateOpensTheStore(Activity screen) {
		menuItem(screen, R.id.LinearLayoutOcenit);
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(screen.getString(R.string.MyAplication)), rate.getData());
	}

	/** Текст TextView с id внутри screen. */
	String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	void tapRow(ListView list, int position) {
		// The id passed equals the position, matching what these list adapters report.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Меняет скопированный каталог, как это сделал бы его новый выпуск. */
	void changeCatalogue(String sql, Object... args) {
		// This edits the database file in the app's database folder, so only this install's data
		// changes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("hairstyles.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, args);
		db.close();
	}
}
