/*
 * Gives the rest of the program one replaceable source of today's date through a static strategy.
 * The default strategy caches the first LocalDate.now() in a static field, so every later call in
 * the process returns that same day.
 */
package ru.norretia.bradypus.service;

import java.time.LocalDate;

public class CurrentDateService {
	
	public interface ICurrentDateStrategy {
		
		LocalDate getCurrentDate();
		
	}
	
	public static class DefaultStrategy implements ICurrentDateStrategy {
		
		private static LocalDate currentDate;
		
		@Override
		public LocalDate getCurrentDate() {
			if (currentDate == null) {
				currentDate = LocalDate.now();
			}
			return currentDate;
		}
	}
	
	private static ICurrentDateStrategy strategy = new DefaultStrategy();
	
	public static LocalDate getCurrentDate() {
		return strategy.getCurrentDate();
	}
	
	/**
	 * Replaces the strategy for all callers. The date cached inside DefaultStrategy is not reset
	 * here.
	 */
	public static void setStrategy(ICurrentDateStrategy strategy) {
		CurrentDateService.strategy = strategy;
	}

}
