/*
 * A type with no methods, implemented by PayDelegate and stored through SelritraAPI.
 */
package com.selritra.api;

public interface IPayDelegate {
}
