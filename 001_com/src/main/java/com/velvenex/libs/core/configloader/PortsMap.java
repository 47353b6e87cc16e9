/*
 * Maps an integer port id to a port name string.
 */
package com.velvenex.libs.core.configloader;

public interface PortsMap {
	public String getPortName(int portId);
}
