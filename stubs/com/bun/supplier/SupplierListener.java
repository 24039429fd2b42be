/* Stand-in for the OAID supplier SDK interfaces (com.bun.supplier), which no registry serves. */
package com.bun.supplier;

/** Told when a supplier's ids are ready. */
public interface SupplierListener {
    void OnSupport(boolean isSupport, InnerIdSupplier supplier);
}
