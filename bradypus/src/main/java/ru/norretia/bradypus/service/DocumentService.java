/*
 * Fills a word-processing template and writes it out as PDF. The template is loaded with the
 * Freemarker engine and given one variable, dateRange. That variable holds the formatted holiday
 * range found forward from the constructor's date. The result is converted through ODFDOM into the
 * caller's output stream.
 */
package ru.norretia.bradypus.service;

import fr.opensagres.xdocreport.converter.ConverterTypeTo;
import fr.opensagres.xdocreport.converter.ConverterTypeVia;
import fr.opensagres.xdocreport.converter.Options;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.IContext;
import fr.opensagres.xdocreport.template.TemplateEngineKind;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.Optional;

import ru.norretia.bradypus.exception.ProcessDocumentException;
import ru.norretia.bradypus.format.DateRangeFormat;
import ru.norretia.jwc.range.DayRange;

public class DocumentService {
	
	private static final String DATE_RANGE_REPLACEMENT = "dateRange";
	
	private final LocalDate date;
	
	public DocumentService(LocalDate date) {
		this.date = date;
	}

	public void createDocument(InputStream templateStream, OutputStream stream) throws ProcessDocumentException {
		try {
			IXDocReport report = XDocReportRegistry.getRegistry()
					.loadReport(templateStream, TemplateEngineKind.Freemarker);
			Options options = Options.getTo(ConverterTypeTo.PDF).via(ConverterTypeVia.ODFDOM);
			IContext ctx = report.createContext();
			ctx.put(DATE_RANGE_REPLACEMENT, getStringForReplace(date));
			report.convert(ctx, options, stream);
		} catch (Exception e) {
			throw new ProcessDocumentException(e);
		}
	}
	
	private String getStringForReplace(LocalDate date) throws ProcessDocumentException {
		Optional<DayRange> rangeOpt = OffTimeWorkDayRangeService.getHolidayDayRange(date);
		// When no holiday range is found, this throws a ProcessDocumentException with neither
		// message nor cause.
		DayRange range = rangeOpt.orElseThrow(ProcessDocumentException::new);
		return new DateRangeFormat(range.getBegin(), range.getEnd()).format();
	}
}
