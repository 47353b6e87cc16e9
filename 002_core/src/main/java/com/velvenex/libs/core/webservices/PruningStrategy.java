/*
 * Decides for each package, of either kind, whether it stays in a parsed software listing.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.webservices.xmlall.SwAllPackage;
import com.velvenex.libs.core.webservices.xmldep.SwDepPackage;

public interface PruningStrategy {
	
	boolean isVisible(SwAllPackage pack);
	
	boolean isVisible(SwDepPackage pack);

}
