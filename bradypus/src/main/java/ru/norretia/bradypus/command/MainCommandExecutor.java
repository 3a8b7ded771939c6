/*
 * Prints a document only on a day that is not a holiday and is followed by one. canExecute checks
 * today and tomorrow in the working calendar. doExecute fills the template into a document on a
 * background thread while the print service reads it through a pipe, then e-mails either the
 * printer name or the failure.
 */
package ru.norretia.bradypus.command;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.time.LocalDate;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.norretia.bradypus.exception.ProcessDocumentException;
import ru.norretia.bradypus.service.CurrentDateService;
import ru.norretia.bradypus.service.DocumentPrintService;
import ru.norretia.bradypus.service.DocumentService;
import ru.norretia.bradypus.service.MailService;
import ru.norretia.bradypus.util.WorkingCalendarUtil;
import ru.norretia.jwc.DayType;
import ru.norretia.jwc.WorkingCalendarService;
import ru.norretia.jwc.exception.DayTypeDataException;

public class MainCommandExecutor extends AbstractCommandExecutor {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private final String templateName;
	
	public MainCommandExecutor(String templateName) {
		this.templateName = templateName;
	}

	@Override
	public boolean canExecute() {
		LocalDate now = CurrentDateService.getCurrentDate();
		WorkingCalendarService service = WorkingCalendarUtil.getWorkingCalendarService(now);
		try {
			Optional<Boolean> nowNotHoliday = service.getDayType(now).map(t -> t != DayType.HOLIDAY);
			Optional<Boolean> tomorrowHoliday = service.getDayType(now.plusDays(1)).map(DayType.HOLIDAY::equals);
			// A missing day type drops out of the stream, so the other value decides alone: today
			// unknown and tomorrow HOLIDAY gives true, and both unknown gives false.
			return Stream.concat(nowNotHoliday.stream(), tomorrowHoliday.stream())
					.reduce(Boolean::logicalAnd)
					.orElse(false);
		} catch (DayTypeDataException e) {
			LOGGER.error(e);
			return false;
		}
	}

	@Override
	protected void doExecute() {
		MailService mailService = new MailService();
		try (InputStream templateStream = new FileInputStream(templateName);
				PipedInputStream inputDocStream = new PipedInputStream();
				PipedOutputStream outputDocStream = new PipedOutputStream(inputDocStream)) {
			// The writer runs on its own thread because writing and reading a pipe on one thread
			// can block once the pipe buffer fills.
			Future<?> docCreation = Executors.newSingleThreadExecutor().submit(() -> createDoc(templateStream, outputDocStream));
			String printerName = new DocumentPrintService().printDocument(inputDocStream);
			// Rethrows any document-creation failure, so the failure mail is sent instead of the
			// success mail.
			docCreation.get();
			mailService.sendSuccessMail(printerName);
		} catch (Exception e) {
			LOGGER.error(e);
			try {
				mailService.sendFailMail(e);
			} catch (Exception e1) {
				LOGGER.error("Failed to send e-mail", e1);
			}
		}
	}

	private void createDoc(InputStream templateStream, OutputStream outputDocStream) {
		// Closing the pipe's output ends the reader's data, letting printDocument finish.
		try (outputDocStream) {
			new DocumentService(CurrentDateService.getCurrentDate())
					.createDocument(templateStream, outputDocStream);
		} catch (ProcessDocumentException | IOException e) {
			throw new RuntimeException(e);
		}
	}
	
}
