/*
 * An ISrvPartitionDelegate with no members, since the interface declares none.
 */
package com.talnolor.shell.delegate;

import com.selritra.api.ISrvPartitionDelegate;

public class SrvPartitionDelegate implements ISrvPartitionDelegate {
}
