/*
 * An IPayDelegate with no members, since the interface declares none.
 */
package com.talnolor.shell.delegate;

import com.selritra.api.IPayDelegate;

public class PayDelegate implements IPayDelegate {
}
