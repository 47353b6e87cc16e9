/*
 * Gets, sets and checks the presence of a single access key.
 */
package com.velvenex.libs.core.webservices;

public interface KeyManagerInterface {

	public abstract boolean hasKey();

	public abstract String getKey();

	public abstract void setKey(String key);

}
