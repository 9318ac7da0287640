/*
 * One callback, onPay, that carries the payment's data as string key/value EventArgs.
 */
package com.selritra.api;

public interface IPayHandler {

	public void onPay(EventArgs eventArgs);
}
