/* Stand-in for the OAID supplier SDK interfaces (com.bun.supplier), which no registry serves. */
package com.bun.supplier;

/** A vendor's id supplier, as com.bun.miitmdid.c.d.a implements it. */
public interface InnerIdSupplier {
    String getOAID();

    String getUDID();

    String getVAID();

    String getAAID();

    boolean isSupported();

    void shutDown();

    void a(SupplierListener supplierListener);

    boolean a();
}
