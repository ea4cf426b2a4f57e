package org.evdevel.xzly.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XzlyToolsTest {

	@Test
	public void walkableAreaIsTheGivenCitys() {
		// above city 0's edge, below city 1's
		assertTrue(XzlyTools.isInPolygon(100, 185, 1));
		assertFalse(XzlyTools.isInPolygon(100, 185, 0));
		// under city 0's top (210), over city 2's (162)
		assertFalse(XzlyTools.isInPolygon(1000, 200, 2));
	}
}
