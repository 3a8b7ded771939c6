/*
 * Template method: execute runs doExecute only when canExecute allows it and reports whether it
 * ran.
 */
package ru.norretia.bradypus.command;

public abstract class AbstractCommandExecutor {
	
	public boolean execute() {
		if (canExecute()) {
			doExecute();
			return true;
		}
		return false;
	}
	
	public abstract boolean canExecute();
	
	protected abstract void doExecute();
	
}
