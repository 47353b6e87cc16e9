/*
 * Parses a downloaded XML file into an object tree by running a SAX reader with a handler that
 * builds the tree, then returns that handler's root. Each call creates a new handler, so no parse
 * state is shared between calls.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.webservices.xmlall.SwAll;
import com.velvenex.libs.core.webservices.xmlall.XmlAllHandler;
import com.velvenex.libs.core.webservices.xmldep.SwDep;
import com.velvenex.libs.core.webservices.xmldep.XmlDepHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/*
 * This class contains functionality for parsing XML config files for software components and board support packages.
 */
public class XmlServices implements XmlServicesInterface {
	
	/**
	 * getRoot is read only after parseXml returns, once the handler has received the whole
	 * document.
	 */
	public SwAll createSwAllHierarchy(File xmlFile) throws Exception {
		XmlAllHandler xmlHandler = new XmlAllHandler();
		parseXml(xmlHandler, xmlFile);
		return xmlHandler.getRoot();
	}
	
	public SwDep createSwDepHierarchy(File xmlFile) throws SAXException, IOException {
		XmlDepHandler xmlHandler = new XmlDepHandler();
		parseXml(xmlHandler, xmlFile);
		return xmlHandler.getRoot();
	}
	
	/**
	 * The handler receives both content events and error callbacks, so its error methods decide
	 * whether recoverable errors stop the parse; try-with-resources closes the stream even when
	 * parsing throws.
	 */
	private void parseXml(DefaultHandler handler, File xmlFile) throws FileNotFoundException, IOException, SAXException {
		XMLReader xmlReader = XMLReaderFactory.createXMLReader();
		// Do not resolve external entities in downloaded XML
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		xmlReader.setContentHandler(handler);
		xmlReader.setErrorHandler(handler);
		try (FileInputStream in = new FileInputStream(xmlFile)) {
			xmlReader.parse(new InputSource(in));
		}
	}
}
