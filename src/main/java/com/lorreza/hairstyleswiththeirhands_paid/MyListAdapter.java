/*
 * Binds a list of maps to rows of the list_item_text_one layout, with the row title from the
 * "text" entry and an image resource id from the "icon" entry. Rows handed back by the list are
 * reused, and a row's position doubles as its id.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Адаптер списка причесок: в строке название ("text") и картинка ("icon").
 */
public class MyListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> mData;

	public MyListAdapter(Context context, ArrayList<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_text_one, parent, false);
		}
		// Each map must hold both keys. A missing "icon" unboxes null and throws, and a "text"
		// that is not a String fails the cast.
		Map<String, Object> m = mData.get(position);
		((TextView) view.findViewById(R.id.tvTextList)).setText((String) m.get("text"));
		((ImageView) view.findViewById(R.id.imageView1)).setImageResource((Integer) m.get("icon"));
		return view;
	}
}
