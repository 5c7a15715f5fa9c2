package com.dorvafen.angels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the top ten in the record store (defaults 6500 to 1500): ranking, shifting down, reading back. */
public class TopTenRulesTest {
	static String table(String[] names, int[] scores) {
		StringBuffer b = new StringBuffer("排行榜\n");
		for (int i = 0; i < names.length; i++) {
			b.append(i + 1).append('.').append(names[i]).append(' ').append(scores[i]).append("\n\n");
		}
		return b.toString();
	}

	@Test
	public void rankingShiftsDownAndReadsBack() throws Exception {
		Player.start();
		Resources r = Resources.getResources();
		assertTrue("a tie with the last ranks", r.bingleInTopTen(1500));
		assertFalse(r.bingleInTopTen(1499));

		r.recordInTopTen("ABC", 3000);
		r.recordInTopTen("LOW", 1000);
		r.recordInTopTen("X,9", 7000);
		String expected = table(new String[] { "X,9", "USER", "USER", "USER", "USER", "ABC" },
				new int[] { 7000, 6500, 5500, 4500, 3500, 3000 });
		assertEquals(expected, r.getTopTenString());
		assertFalse(r.bingleInTopTen(2500));

		// a new run reads the stored records instead of the defaults
		Resources.TopTenScores = new int[Resources.MAX_RECORD_NUM];
		r.getRecordStore();
		assertEquals(3000, Resources.TopTenScores[5]);
		assertEquals(expected, r.getTopTenString());
	}
}
