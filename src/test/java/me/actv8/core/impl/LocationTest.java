package me.actv8.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.actv8.core.classes.User;
import me.actv8.example.ExampleActivity;
import module.session.impl.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/** The example app, with the fused location that Play services would give (they cannot connect here). */
	public static class Located extends ExampleActivity {
		Location fused;

		@Override
		public Location returnLocation() {
			return fused;
		}
	}

	/**
	 * ShadowGeocoder.setFromLocation fills the list of one Geocoder's shadow, and GetAdressTask makes its own:
	 * this shadow answers every Geocoder with the same addresses.
	 */
	@Implements(Geocoder.class)
	public static class Geocoded {
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	private static Location location(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	@Config(shadows = Geocoded.class)
	public void refreshedLocationAndItsAddressGoToThePostData() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1, 2));
		Located activity = Robolectric.buildActivity(Located.class).get();
		CoreLibrary core = CoreLibrary.getInstance();
		core.location = null;
		SessionManager session = new SessionManager();
		session.init("owner", "1", "", new User(null, core.new UserLocation(activity)), null, app, "key");

		// no fused location, and the LocationManager under the hidden name "" is null: nothing to post
		List<NameValuePair> data = new ArrayList<>();
		session.assignLocationPostData(data);
		assertTrue(data.isEmpty());

		Address address = new Address(Locale.US);
		address.setAddressLine(0, "350 5th Ave");
		address.setAddressLine(1, "New York, NY 10118");
		address.setAddressLine(2, "USA");
		address.setLocality("New York");
		address.setPostalCode("10118");
		Geocoded.addresses = Collections.singletonList(address);
		activity.fused = location("fused", 40.75, -73.99);
		session.assignLocationPostData(data);
		// the line joiner and the characters stripped from the state line are hidden as ""
		assertEquals("[latit=40.75, longit=-73.99, state=, NY , zip=10118, address=350 5th AveNew York, NY 10118]", data.toString());

		// one line, which does not start with the locality: the state is the admin area
		Address oneLine = new Address(Locale.US);
		oneLine.setAddressLine(0, "1 Main St");
		oneLine.setLocality("Springfield");
		oneLine.setAdminArea("Illinois");
		oneLine.setPostalCode("62701");
		Geocoded.addresses = Collections.singletonList(oneLine);
		data.clear();
		session.assignLocationPostData(data);
		core.location = null;
		assertEquals("[latit=40.75, longit=-73.99, state=Illinois, zip=62701, address=1 Main St]", data.toString());
	}
}
