/*
 * Shows an about screen whose developer button opens a Play Store developer page through an
 * ACTION_VIEW intent. It also offers a helper that reports whether a WiFi or mobile network is
 * connected.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class InformationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info_about);

		Button Developer = (Button) findViewById(R.id.ButtonDev);
		Developer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri address = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
				Intent surf = new Intent(Intent.ACTION_VIEW, address);
				startActivity(surf);
			}
		});

	}

	/**
	 * Scans the networks the ConnectivityManager reports and returns true at the first connected
	 * WiFi or MOBILE entry, matching type names without regard to case. A missing manager or a
	 * null array yields false.
	 */
	public boolean hasInternetConnection(Context parentContext) {
		boolean hasInternetConnection = false;
		ConnectivityManager cm = (ConnectivityManager) parentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;

		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (netInfo != null) {
			// check WiFi and mobile connections
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected()) {
						hasInternetConnection = true;
						Log.d(toString(), "test: wifi conncetion found");
						// Breaking at the first match ends the scan, so the mobile check below is
						// skipped for that entry.
						break;
					}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected()) {
						hasInternetConnection = true;
						Log.d(toString(), "test: mobile connection found");
						break;
					}
			}
		} 
		return hasInternetConnection;
	}

}
