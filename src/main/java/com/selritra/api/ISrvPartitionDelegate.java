/*
 * A type with no methods, implemented by SrvPartitionDelegate and stored through SelritraAPI.
 */
package com.selritra.api;

public interface ISrvPartitionDelegate {
}
