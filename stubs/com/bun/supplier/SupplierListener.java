/* Stand-in for the OAID supplier SDK interfaces (com.bun.supplier), which no registry serves. */
package com.bun.supplier;

/** The listener type InnerIdSupplier.a names; nothing in the project calls or implements it. */
public interface SupplierListener {
}
