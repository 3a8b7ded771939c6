/**
 * Declares the application module and the libraries it uses; the main package is opened to
 * jcommander so it can set private annotated fields by reflection.
 */
module ru.norretia.bradypus {
	requires ru.norretia.jwc;
	requires java.scripting;
	requires java.desktop;
	requires org.apache.logging.log4j;
	requires org.apache.commons.lang3;
	requires jcommander;
	requires fr.opensagres.xdocreport.converter;
	requires fr.opensagres.xdocreport.document;
	requires fr.opensagres.xdocreport.template;
	requires mail;
	
	opens ru.norretia.bradypus to jcommander;
}
