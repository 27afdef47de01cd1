/*
 * Writes blog comments with afinal's FinalDb and checks that DBUtil reads them back:
 * getBlogComments filters by root id and returns the rows in a fixed order, and isTableExist finds
 * the table.
 */
package com.valnozo.edu.util;

import com.valnozo.Constants;
import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.model.BlogComments;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DBUtilTest extends AppTestCase {

	private BlogComments comment(String id, String root, String time, String content) {
		BlogComments c = new BlogComments();
		c.setId(id);
		c.setRootId(root);
		c.setAddTime(time);
		c.setContent(content);
		return c;
	}

	@Test
	public void savedRowsAreFoundUpdatedAndDeletedThroughDBUtil() {
		FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "education", true, Constants.DB_VERSION, null);
		DBUtil dbUtil = DBUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(0, dbUtil.getBlogComments("b1").size());

		// c2 is saved before c1, so the asserted order (c1, then c2) is not insertion order; c1
		// has both the smaller id and the earlier addTime.
		db.save(comment("c2", "b1", "2024-01-02 10:00:00", "second"));
		db.save(comment("c1", "b1", "2024-01-01 10:00:00", "first"));
		// Belongs to another root id, so it must not appear in the b1 list.
		db.save(comment("c3", "b2", "2024-01-01 09:00:00", "other blog"));
		BlogComments changed = db.findById("c1", BlogComments.class);
		changed.setContent("edited");
		db.update(changed);

		List<BlogComments> list = dbUtil.getBlogComments("b1");
		assertEquals(2, list.size());
		assertEquals("edited", list.get(0).getContent());
		assertEquals("c2", list.get(1).getId());
		assertTrue(dbUtil.isTableExist("blogComments"));

		// Removes both b1 rows; only c3 should remain.
		db.deleteByWhere(BlogComments.class, "rootId = 'b1'");
		assertNull(db.findById("c1", BlogComments.class));
		assertEquals(1, db.findAll(BlogComments.class).size());
	}
}
