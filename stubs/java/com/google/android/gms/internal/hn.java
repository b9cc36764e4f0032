/*
 * Stand-in for Google Play services' parcel creator of dh$a, under its obfuscated name (not the
 * real library): it writes dh$a's five values to a Parcel and reads them back in the same order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class hn implements Parcelable.Creator<dh$a> {

	static void a(dh$a item, Parcel dest, int flags) {
		dest.writeInt(item.e());
		dest.writeString(item.a());
		dest.writeList(item.d());
		dest.writeInt(item.b());
		dest.writeString(item.c());
	}

	@Override
	public dh$a createFromParcel(Parcel source) {
		int versionCode = source.readInt();
		String label = source.readString();
		List items = source.readArrayList(hn.class.getClassLoader());
		int priority = source.readInt();
		String tag = source.readString();
		return new dh$a(versionCode, label, items, priority, tag);
	}

	@Override
	public dh$a[] newArray(int size) {
		return new dh$a[size];
	}
}
