/*
 * Adapts a function that may throw a checked exception into a java.util.function.Function,
 * rethrowing any exception as a RuntimeException whose cause it is.
 */
package ru.norretia.bradypus.util.function;

import java.util.function.Function;

public class Unchecked {
	
	@FunctionalInterface
	public interface CheckedFunction<T, R> {
		
		R apply(T t) throws Exception;
		
	}
	
	public static <T, R> Function<T, R> wrap(CheckedFunction<T, R> function) {
		return t -> {
			try {
				return function.apply(t);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
	}

}
