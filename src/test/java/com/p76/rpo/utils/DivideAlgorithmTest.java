/*
 * Checks that DivideAlgorithm rounds 1/3 to two places as a number and four as a percent fraction,
 * and yields zero for a zero divisor.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.math.MathContext;

import org.junit.Test;

public class DivideAlgorithmTest {

	private static final BigDecimal ONE = BigDecimal.ONE;
	private static final BigDecimal THREE = new BigDecimal(3);

	@Test
	public void divides() {
		assertEquals(new BigDecimal("0.3333"), DivideAlgorithm.divide(ONE, THREE, new MathContext(4)));
		assertEquals(new BigDecimal("0.33"), DivideAlgorithm.divideAsNumber(ONE, THREE));
		assertEquals(new BigDecimal("0.3333"), DivideAlgorithm.divideAsPercent(ONE, THREE));
	}

	@Test
	public void zeroDenominatorGivesZero() {
		// BigDecimal.equals compares scale too, so this pins scale 0 for divideAsNumber and scale
		// 4 for divideAsPercent.
		assertEquals(BigDecimal.ZERO, DivideAlgorithm.divideAsNumber(ONE, BigDecimal.ZERO));
		assertEquals(new BigDecimal("0.0000"), DivideAlgorithm.divideAsPercent(ONE, new BigDecimal("0.00")));
	}
}
