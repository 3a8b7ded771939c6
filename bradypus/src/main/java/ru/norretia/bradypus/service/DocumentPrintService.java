/*
 * Sends a PDF stream to a printer chosen by the configured name and returns that name.
 */
package ru.norretia.bradypus.service;

import java.io.InputStream;
import java.util.stream.Stream;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import org.apache.commons.lang3.StringUtils;

import ru.norretia.bradypus.exception.ProcessDocumentException;
import ru.norretia.bradypus.util.AppConfig;

public class DocumentPrintService {

	public String printDocument(InputStream docStream) throws PrintException, ProcessDocumentException {
		String printerName = AppConfig.getPrinterName();
		PrintService printService = getPrintService(printerName);
		// Null attributes leave the job settings to the print service's defaults.
		printService.createPrintJob().print(
				new SimpleDoc(docStream, DocFlavor.INPUT_STREAM.PDF, null), 
				null);
		return printerName;
	}
	
	/**
	 * Only services that accept PDF streams are considered. A blank name matches any of them, and
	 * findAny returns one with no defined preference. Otherwise the name must equal the service
	 * name exactly, and no match throws ProcessDocumentException.
	 */
	private PrintService getPrintService(String name) throws ProcessDocumentException {
		PrintService[] services = PrintServiceLookup.lookupPrintServices(DocFlavor.INPUT_STREAM.PDF, null);
		return Stream.of(services)
				.filter(ps -> StringUtils.isBlank(name) || name.equals(ps.getName()))
				.findAny()
				.orElseThrow(() -> new ProcessDocumentException("Printer not found"));
	}
	
}
