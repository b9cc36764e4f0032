/*
 * Writes a dh$a built from five values into a Parcel, reads it back through its CREATOR and checks
 * that each value comes out again through the matching accessor.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DhATest {

	@Test
	public void parcelledAndReadBackThroughCreator() {
		dh$a original = new dh$a(3, "label", Arrays.asList("one", "two"), 7, "tag");
		Parcel parcel = Parcel.obtain();
		original.writeToParcel(parcel, 0);
		// Rewinds to the start; otherwise reading would begin after the data just written.
		parcel.setDataPosition(0);

		dh$a copy = dh$a.CREATOR.createFromParcel(parcel);

		assertEquals(3, copy.e());
		assertEquals("label", copy.a());
		assertEquals(Arrays.asList("one", "two"), copy.d());
		assertEquals(7, copy.b());
		assertEquals("tag", copy.c());
	}
}
