/*
 * Stand-in for a printer. A PrintServiceLookup, registered in META-INF/services, that offers one PrintService
 * accepting PDF; its print job writes the PDF it reads to a new file in a folder.
 * System properties: stubs.printer.name, the printer's name; stubs.printer.dir, the folder.
 */
package ru.norretia.stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class FilePrintServiceLookup extends PrintServiceLookup {

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		// Attributes are ignored, and a null flavor gives an empty array here, while the
		// javax.print contract treats a null flavor as no constraint.
		return DocFlavor.INPUT_STREAM.PDF.equals(flavor) ? getPrintServices() : new PrintService[0];
	}

	@Override
	public PrintService[] getPrintServices() {
		return new PrintService[] { new FilePrintService(System.getProperty("stubs.printer.name"),
				Path.of(System.getProperty("stubs.printer.dir"))) };
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return null;
	}

	static class FilePrintService implements PrintService {

		private final String name;

		private final Path folder;

		FilePrintService(String name, Path folder) {
			this.name = name;
			this.folder = folder;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public DocPrintJob createPrintJob() {
			return new FilePrintJob(this);
		}

		@Override
		public boolean isDocFlavorSupported(DocFlavor flavor) {
			return DocFlavor.INPUT_STREAM.PDF.equals(flavor);
		}

		@Override
		public DocFlavor[] getSupportedDocFlavors() {
			return new DocFlavor[] { DocFlavor.INPUT_STREAM.PDF };
		}

		@Override
		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		@Override
		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		@Override
		public PrintServiceAttributeSet getAttributes() {
			// Null here, where the PrintService contract asks for an attribute set that may be
			// empty but not null.
			return null;
		}

		@Override
		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
			return null;
		}

		@Override
		public Class<?>[] getSupportedAttributeCategories() {
			return new Class<?>[0];
		}

		@Override
		public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
			return false;
		}

		@Override
		public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
			return null;
		}

		@Override
		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
				AttributeSet attributes) {
			return null;
		}

		@Override
		public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
			return false;
		}

		@Override
		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		@Override
		public ServiceUIFactory getServiceUIFactory() {
			return null;
		}

	}

	static class FilePrintJob implements DocPrintJob {

		private final FilePrintService service;

		FilePrintJob(FilePrintService service) {
			this.service = service;
		}

		@Override
		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			// Attributes are ignored and the doc's flavor is not checked, while the contract has
			// print throw a PrintException for an unsupported flavor.
			try {
				Path file = Files.createTempFile(service.folder, "job-", ".pdf");
				Files.copy(doc.getStreamForBytes(), file, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new PrintException(e);
			}
		}

		@Override
		public PrintService getPrintService() {
			return service;
		}

		@Override
		public PrintJobAttributeSet getAttributes() {
			return null;
		}

		/**
		 * Listeners are dropped, so no job events are ever sent, as a real print job may send
		 * them.
		 */
		@Override
		public void addPrintJobListener(PrintJobListener listener) {
		}

		@Override
		public void removePrintJobListener(PrintJobListener listener) {
		}

		@Override
		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		@Override
		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}

	}

}
