/*
 * Contract that maps an int type and a long payload to a String.
 */
package com.ixrivio.base;

public interface Encryptor {

	String encrypt(int type, long payload);

}
