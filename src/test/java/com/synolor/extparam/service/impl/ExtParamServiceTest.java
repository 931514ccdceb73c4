/*
 * Tests ExtParamService against a fresh in-memory H2 database built from ext_param.sql before
 * every test and shut down after, so writes never leak between tests. Three tables hold parameter
 * names by kid, values per pid and kid, and attributes per kid and value. The service learns the
 * table names through setters, which also lets one test point it at a table that does not exist.
 * Results are checked through the service's reads and through a raw row count.
 */
package com.synolor.extparam.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

import com.synolor.extparam.service.ExtParamServiceException;

public class ExtParamServiceTest {

	private EmbeddedDatabase db;
	private JdbcTemplate jdbc;
	private ExtParamService service;

	@Before
	public void setUp() {
		db = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).addScript("ext_param.sql").build();
		jdbc = new JdbcTemplate(db);
		// p1 will hold color and size, p2 only color, and no pid holds weight, which the update
		// and merge tests rely on.
		for (Object[] row : new Object[][] { { 1, "color" }, { 2, "size" }, { 3, "weight" } })
			jdbc.update("insert into ext_param (kid,key_name) values (?,?)", row);
		for (Object[] row : new Object[][] { { "p1", 1, "red" }, { "p1", 2, "L" }, { "p2", 1, "blue" } })
			jdbc.update("insert into ext_param_value (pid,kid,key_value) values (?,?,?)", row);
		for (Object[] row : new Object[][] { { 1, "red", "rgb", "#ff0000" }, { 1, "red", "cn", "红" },
				{ 1, "blue", "rgb", "#0000ff" } })
			jdbc.update("insert into ext_param_attr (kid,key_value,attr_name,attr_descrition) values (?,?,?,?)", row);

		service = new ExtParamService();
		service.setDataSource(db);
		service.setExt_param_table("ext_param");
		service.setExt_param_value_table("ext_param_value");
		service.setExt_param_attr_table("ext_param_attr");
	}

	@After
	public void tearDown() {
		db.shutdown();
	}

	/**
	 * Builds a map from alternating key and value arguments; an odd count would index past the end
	 * of the array.
	 */
	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	/**
	 * Counts stored rows directly, so a test sees what was really written and not only what the
	 * service reads back.
	 */
	private int rows(String pid) {
		return jdbc.queryForInt("select count(*) from ext_param_value where pid=?", pid);
	}

	@Test
	public void readsAllValuesOrOneByName() {
		assertEquals(map("color", "red", "size", "L"), service.getExtParamByPid("p1"));
		assertEquals("L", service.getExtParamByPidKeyname("p1", "size"));
		assertNull(service.getExtParamByPidKeyname("p1", "weight"));
	}

	@Test
	public void saveInsertsDefinedNamesOnly() {
		// nosuch has no row in ext_param, so it is dropped and only one value row is written.
		service.saveExtParam("p3", map("color", "green", "nosuch", "x"));
		assertEquals(map("color", "green"), service.getExtParamByPid("p3"));
		assertEquals(1, rows("p3"));
	}

	@Test
	public void updateChangesStoredRowsOnly() {
		// weight is defined, but p1 has no row for it, so update leaves it out instead of
		// inserting it.
		service.updateExtParam("p1", map("color", "black", "weight", "5"));
		assertEquals(map("color", "black", "size", "L"), service.getExtParamByPid("p1"));
	}

	@Test
	public void mergeUpdatesSetNamesAndInsertsOthers() {
		service.mergeExtParam("p1", map("size", "XL", "weight", "5"));
		assertEquals(map("color", "red", "size", "XL", "weight", "5"), service.getExtParamByPid("p1"));
		// Three rows: size is replaced in place, weight is added and color is untouched.
		assertEquals(3, rows("p1"));
	}

	@Test
	public void deletesOneNameThenAllOfPid() {
		service.deleteExtParamByPidKeyname("p1", "color");
		assertEquals(map("size", "L"), service.getExtParamByPid("p1"));
		service.deleteExtParamByPid("p1");
		assertEquals(0, rows("p1"));
		assertEquals(map("color", "blue"), service.getExtParamByPid("p2"));
	}

	@Test
	public void readsAttributesOfOneValue() {
		assertEquals(map("rgb", "#ff0000", "cn", "红"), service.getExtParamAttribute("color", "red"));
		assertEquals("#0000ff", service.getExtParamAttributeByAttrvalue("color", "blue", "rgb"));
	}

	/**
	 * The SQL failure on the unknown table surfaces as the service's own exception type.
	 */
	@Test(expected = ExtParamServiceException.class)
	public void missingTableThrowsServiceException() {
		service.setExt_param_value_table("no_such_table");
		service.getExtParamByPid("p1");
	}
}
