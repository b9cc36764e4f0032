/*
 * Holds a label, priority, tag, version code and item list as an immutable value that Android can
 * pass through a Parcel, with writing handed off to the hn type.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class dh$a implements SafeParcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final hn CREATOR = new hn();
    private final List items;
    private final int priority;
    private final String tag;
    private final int versionCode;
    private final String label;

    dh$a(int versionCode, String label, List items, int priority,
            String tag) {
        // Items are copied into a new list, so later changes to the caller's list do not show
        // here; a null list makes addAll throw NullPointerException.
        this.items = new ArrayList();
        this.versionCode = versionCode;
        this.label = label;
        this.items.addAll(items);
        this.priority = priority;
        this.tag = tag;
    }

    public String a() {
        return this.label;
    }

    
    public int b() {
        return this.priority;
    }

    
    public String c() {
        return this.tag;
    }

    
    // Returns a copy so callers cannot modify the stored list.
    public List d() {
        return new ArrayList(this.items);
    }

    
    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    
    public int e() {
        return this.versionCode;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing is delegated to the static method of the same hn type used as CREATOR.
        hn.a(this, dest, flags);
    }
}
