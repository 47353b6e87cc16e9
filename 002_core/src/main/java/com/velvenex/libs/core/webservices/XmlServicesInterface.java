/*
 * Declares the two XML-to-tree parsing operations implemented by XmlServices, one for each file
 * format.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.webservices.xmlall.SwAll;
import com.velvenex.libs.core.webservices.xmldep.SwDep;

import java.io.File;

public interface XmlServicesInterface {	
	public abstract SwAll createSwAllHierarchy(File xmlFile) throws Exception;
	
	public abstract SwDep createSwDepHierarchy(File xmlFile) throws Exception;
}
