/*
 * Checks that Entity orders by id alone, that equals and hashCode use both id and name, and that
 * toString gives the name.
 */
package com.p76.rpo.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class EntityTest {

	private static Entity entity(long id, String nazwa) {
		Entity entity = new Entity();
		entity.setId(id);
		entity.setNazwa(nazwa);
		return entity;
	}

	@Test
	public void ordersByIdWithoutOverflow() {
		// Long.MAX_VALUE - (-1) overflows to Long.MIN_VALUE, so a compareTo built on subtraction
		// would give the wrong sign here.
		Entity big = entity(Long.MAX_VALUE, "a");
		Entity negative = entity(-1, "b");
		assertTrue(big.compareTo(negative) > 0);
		assertTrue(negative.compareTo(big) < 0);
		// Same id with different names compares as 0, yet equals is false, so the ordering is not
		// consistent with equals.
		assertEquals(0, entity(7, "x").compareTo(entity(7, "y")));
	}

	@Test
	public void equalByIdAndName() {
		assertEquals(entity(1, "Projekt"), entity(1, "Projekt"));
		// The HashSet lookup passes only if equal entities also give equal hashCodes.
		assertTrue(new HashSet<Entity>(Arrays.asList(entity(1, "Projekt"))).contains(entity(1, "Projekt")));
		assertFalse(entity(1, "Projekt").equals(entity(1, "Inny")));
		assertFalse(entity(1, "Projekt").equals(entity(2, "Projekt")));
		assertFalse(entity(1, "Projekt").equals("Projekt"));
		assertEquals("Projekt", entity(1, "Projekt").toString());
	}
}
