package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class dh$a implements SafeParcelable {
    public static final hn CREATOR = new hn();
    private final List c;
    private final int d;
    private final String e;
    private final int a;
    private final String b;

    dh$a(int versionCode, String label, List items, int priority,
            String tag) {
        this.c = new ArrayList();
        this.a = versionCode;
        this.b = label;
        // Copies the items so later changes to the caller's list never reach this object; a null
        // list throws NullPointerException here.
        this.c.addAll(items);
        this.d = priority;
        this.e = tag;
    }

    public String a() {
        return this.b;
    }

    
    public int b() {
        return this.d;
    }

    
    public String c() {
        return this.e;
    }

    
    // Returns a copy so callers cannot modify the stored list.
    public List d() {
        return new ArrayList(this.c);
    }

    
    @Override
    public int describeContents() {
        // Zero signals that the parceled contents hold no file descriptors.
        return 0;
    }

    
    public int e() {
        return this.a;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        hn.a(this, dest, flags);
    }
}
