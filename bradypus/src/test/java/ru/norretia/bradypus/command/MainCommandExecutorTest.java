package ru.norretia.bradypus.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ResourceBundle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import ru.norretia.bradypus.service.CurrentDateService;
import ru.norretia.bradypus.util.AppConfig;
import ru.norretia.stubs.CalendarPortalStub;

/** The main job as Bradypus starts it, against the calendar, printer and mail stand-ins. */
class MainCommandExecutorTest {

	private static final String TEMPLATE = "../stubs/notice.odt";
	
	/**
	 * Authentication is off, so the job can send mail without credentials.
	 */
	@RegisterExtension
	static GreenMailExtension mailServer = new GreenMailExtension(new ServerSetup(2525, "localhost", "smtp"))
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
	
	/**
	 * Each test gets a fresh folder, so printedFiles sees only what that test printed.
	 */
	@TempDir
	Path printed;
	
	private static CalendarPortalStub portal;
	
	@BeforeAll
	static void startStandIns() throws Exception {
		portal = new CalendarPortalStub(0, Path.of("../stubs/calendar"));
		System.setProperty("jwc.rugov.url", portal.baseUrl());
		System.setProperty("stubs.printer.name", AppConfig.getPrinterName());
	}
	
	@BeforeEach
	void emptyPrinter() {
		System.setProperty("stubs.printer.dir", printed.toString());
	}
	
	@AfterAll
	static void stopPortal() {
		portal.close();
	}
	
	private static boolean runOn(LocalDate date, String template) {
		// This sets the date the executor treats as today. The setting is static, so every test
		// sets it before it runs.
		CurrentDateService.setStrategy(() -> date);
		return new MainCommandExecutor(template).execute();
	}
	
	/** Every mail that arrived, one a recipient, is the given one and holds the text. */
	private static void assertMailed(String bundle, String text) throws Exception {
		MimeMessage[] mails = mailServer.getReceivedMessages();
		// Without this check, an empty mailbox would pass the loop below.
		assertTrue(mails.length > 0);
		for (MimeMessage mail : mails) {
			assertEquals(ResourceBundle.getBundle(bundle).getString("MAIL_SUBJECT"), mail.getSubject());
			assertTrue(new String(mail.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(text));
		}
	}
	
	private File[] printedFiles() {
		return printed.toFile().listFiles();
	}
	
	@Test
	void printsDaysOffOnLastWorkingDayAndMailsPrinter() throws Exception {
		// The calendar data has 31 December to 10 January off, so the 30th is the last working day
		// before them, and the printed range spans two years.
		assertTrue(runOn(LocalDate.of(2026, 12, 30), TEMPLATE));
		File[] files = printedFiles();
		assertEquals(1, files.length);
		try (var pdf = Loader.loadPDF(files[0])) {
			assertTrue(new PDFTextStripper().getText(pdf)
					.contains("Нерабочие дни: 31 декабря 2026 года - 10 января 2027 года."));
		}
		assertMailed("mail/success_mail", AppConfig.getPrinterName());
	}
	
	@Test
	void doesNothingBeforeWorkingDay() {
		// The 9th falls mid-week, so the test expects false, with no print and no mail.
		assertFalse(runOn(LocalDate.of(2026, 12, 9), TEMPLATE));
		assertEquals(0, printedFiles().length);
		assertEquals(0, mailServer.getReceivedMessages().length);
	}
	
	@Test
	void mailsFailureWhenTemplateIsMissing() throws Exception {
		// The 11th is the Friday before a weekend, so the job runs and returns true even though it
		// then fails.
		assertTrue(runOn(LocalDate.of(2026, 12, 11), "missing.odt"));
		assertMailed("mail/fail_mail", "FileNotFoundException");
	}
	
	@Test
	@Timeout(30)
	void mailsFailureWhenTemplateIsNotOdt(@TempDir Path folder) throws Exception {
		// This writes plain text under an .odt name, which fails when read as a zip archive.
		Path template = Files.writeString(folder.resolve("notice.odt"), "Нерабочие дни: ${dateRange} года.");
		assertTrue(runOn(LocalDate.of(2026, 12, 11), template.toString()));
		assertMailed("mail/fail_mail", "InputStream is not a zip");
	}

}
