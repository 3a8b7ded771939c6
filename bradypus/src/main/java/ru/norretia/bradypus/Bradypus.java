/*
 * Command-line entry point: jcommander fills the private annotated fields from the arguments, then
 * either prints usage or passes the required template path to MainCommandExecutor. A missing -t or
 * an argument it cannot parse raises ParameterException, which also ends in usage output. When no
 * exception escapes, the process exits with status 0 in every branch.
 */
package ru.norretia.bradypus;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;
import com.beust.jcommander.ParameterException;

import ru.norretia.bradypus.command.MainCommandExecutor;

public class Bradypus {
	
	@Parameter(names = "-t", description = "Path to word-file, used as a template", required = true)
	private String templateName;
	
	@Parameter(names = "-h", description = "Display help information", help = true)
	private boolean help;
	
	public static void main(String[] args) {
		Bradypus main = new Bradypus();
		
		JCommander commander = new JCommander(main);
		commander.setProgramName("Bradypus");
		try {
			commander.parse(args);
			if(main.help)
				commander.usage();
			else
				main.run();
		} catch (ParameterException e) {
			commander.usage();
		}
		System.exit(0);
	}
	
	private void run() {
		new MainCommandExecutor(templateName).execute();
	}

}
