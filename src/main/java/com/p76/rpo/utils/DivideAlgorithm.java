/*
 * Divides BigDecimals so that a zero denominator gives zero instead of an exception. divide does
 * the work under the given MathContext. divideAsNumber and divideAsPercent choose contexts defined
 * in FormatUtils, and the percent variant then rounds to four decimals using half-even rounding.
 */
package com.p76.rpo.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Dzielenie wartości z obsługą dzielenia przez zero.  
 */
public class DivideAlgorithm {
	
	private DivideAlgorithm() {}



	/**
	 * Dzieli wartości, ignorując dzielenie przez zero. Zwraca zawsze wynik w notacji MATH_CONTEXT_NUMBER. 
	 * @param licznik
	 * @param mianownik
	 * @return
	 */
	public final static BigDecimal divideAsNumber(BigDecimal licznik, BigDecimal mianownik) {
		return divide(licznik, mianownik, FormatUtils.MATH_CONTEXT_NUMBER);
	}

	/**
	 * Dzieli wartości, ignorując dzielenie przez zero. Zwraca zawsze wynik w postaci procentów - 4 cyfry po przecinku. 
	 * @param licznik
	 * @param mianownik
	 * @return
	 */
	public final static BigDecimal divideAsPercent(BigDecimal licznik, BigDecimal mianownik) {
		BigDecimal result = divide(licznik, mianownik, FormatUtils.MATH_CONTEXT_LONG_NUMBER);
		// For example, 1 divided by 3 becomes 0.3333.
		result = result.setScale(4, RoundingMode.HALF_EVEN);
		return result;
	}

	/**
	 * Dzieli wartości; przy mianowniku równym zero zwraca zero.
	 */
	public final static BigDecimal divide(BigDecimal licznik, BigDecimal mianownik, MathContext context) {
		BigDecimal result = BigDecimal.ZERO;
		
		// Comparing doubleValue treats 0.00 as zero too, whereas BigDecimal.equals would not,
		// because equals also compares scale.
		if (BigDecimal.ZERO.doubleValue() != mianownik.doubleValue()) {
			result = licznik.divide(mianownik, context);
		}

		return result;
	}


}
