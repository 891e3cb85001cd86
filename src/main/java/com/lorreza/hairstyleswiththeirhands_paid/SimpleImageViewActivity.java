/*
 * Shows one image with pinch zoom. It takes a drawable name from the DrawebleName extra, resolves
 * it to a resource id in this package and sets it on the image view. A PhotoViewAttacher adds the
 * zoom, and onDestroy releases it with cleanup.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Activity, который отображает увеличенное изображение
 */
public class SimpleImageViewActivity extends Activity{

	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Отображаем корневой layout.
		setContentView(R.layout.simple_image_view);
		mImageView = (ImageView) findViewById(R.id.iv_photo);
		// The extra is required: getExtras returns null without extras, and getDrawable throws
		// when getIdentifier returns 0.
		Drawable drawable = getResources().getDrawable(getResources().
				getIdentifier(
						"drawable/"+getIntent().getExtras().getString("DrawebleName"),
						"jpg", 
						"com.lorreza.hairstyleswiththeirhands_paid"));
		mImageView.setImageDrawable(drawable);
		// Функция приближения фотографии
		mAttacher = new PhotoViewAttacher(mImageView);
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    mAttacher.cleanup();
	  }
}
