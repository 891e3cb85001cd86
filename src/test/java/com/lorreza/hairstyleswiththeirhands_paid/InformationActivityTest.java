/*
 * Reaches InformationActivity the way a user does, from the menu of the English main screen. It
 * checks that the developer button opens a store page and how hasInternetConnection judges the
 * device's networks. Those networks are staged through Robolectric's ConnectivityManager shadow,
 * case by case, on one shadow instance.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class InformationActivityTest extends AppTest {

	private InformationActivity openFromMainMenu() {
		MainActivity main = startMain(EN).get();
		menuItem(main, R.id.LinearLayoutInformation);
		return follow(main, InformationActivity.class).get();
	}

	@Test
	public void developerButtonOpensTheDeveloperPage() {
		InformationActivity info = openFromMainMenu();
		info.findViewById(R.id.ButtonDev).performClick();
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"), shadowOf(info).getNextStartedActivity().getData());
	}

	@Test
	public void internetIsAConnectedWifiOrMobileNetwork() {
		InformationActivity info = openFromMainMenu();
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// First case: with no active default network, the answer must be false.
		networks.setDefaultNetworkActive(false);
		assertFalse(info.hasInternetConnection(context));

		networks.setDefaultNetworkActive(true);
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		networks.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true));
		// A connected Ethernet network is not enough. Only a connected network of the WIFI or
		// MOBILE type counts, so this case stays false.
		assertFalse(info.hasInternetConnection(context));

		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
		// Either one is enough on its own: mobile alone connected gives true, and then wifi alone
		// connected gives true again.
		assertTrue(info.hasInternetConnection(context));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
		assertTrue(info.hasInternetConnection(context));
	}

	private NetworkInfo network(int type, String typeName, boolean connected) {
		// One flag drives both the detailed and the coarse state, so a network is either fully
		// connected or fully disconnected. The subtype 0 and the availability flag are fixed.
		NetworkInfo ni = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// у NetworkInfo Robolectric нет имени типа, а hasInternetConnection сверяет именно его
		ReflectionHelpers.setField(ni, "mTypeName", typeName);
		return ni;
	}
}
