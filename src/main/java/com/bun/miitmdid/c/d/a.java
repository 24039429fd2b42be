/*
 * Supplies identifiers through the InnerIdSupplier interface, but every interface method is
 * native, so the Java side only holds state: the Context from construction, a listener, a boolean,
 * and three strings that start empty rather than null.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class a implements InnerIdSupplier {
    private Context a;
    private SupplierListener f;

    private boolean e = false;

    private String b = "";
    private String c = "";
    private String d = "";

    public a(Context context) {
        this.a = context;
    }

    /**
     * These static natives receive the instance as an explicit argument instead of running on
     * this.
     */
    static native Context access$21800(a supplier);

    static native String access$22300(a supplier, String value);

    static native void access$22500(a supplier);

    @Override
    public native void shutDown();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void a(SupplierListener supplierListener);

    private native void b();

    @Override
    public native boolean a();

}
