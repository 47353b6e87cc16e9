/*
 * Keeps every package of both kinds, so applying it to a listing removes nothing.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.webservices.xmlall.SwAllPackage;
import com.velvenex.libs.core.webservices.xmldep.SwDepPackage;

public class PruningStrategyNull implements PruningStrategy {
	@Override
	public boolean isVisible(SwAllPackage pack) {
		return true;
	}

	@Override
	public boolean isVisible(SwDepPackage pack) {
		return true;
	}
}
