/*
 * Stores and reads per-object key/value parameters in three configured tables. A definition table
 * maps key names to numeric kids, a value table holds pid/kid/value rows, and an attribute table
 * holds attribute names and descriptions for a key value. Keyed write paths first load the whole
 * name-to-kid map and drop any key name not defined there, then insert, update or delete rows by
 * pid and kid; merge checks for an existing row before choosing update or insert. Read paths join
 * the tables and fold the rows into a map. Table names must be set through the setters before any
 * call, since they are concatenated into each SQL string.
 */
package com.synolor.extparam.service.impl;

import com.synolor.extparam.service.ExtParamServiceException;
import com.synolor.extparam.service.IExtParamService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class ExtParamService extends JdbcDaoSupport implements IExtParamService {

	private static final Log log = LogFactory.getLog(ExtParamService.class);

	/**
	 * Definition table with kid and key_name columns; read by getExtParamMap and by the joins.
	 */
	private String ext_param_table;// 扩展参数表
	/**
	 * Table of pid, kid and key_value rows; it is the target of every insert, update and delete
	 * here.
	 */
	private String ext_param_value_table;// 扩展参数值表

	/**
	 * id 对象id
	 * 
	 * @return 该对象的扩展参数
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getExtParamByPid(String id)
			throws ExtParamServiceException {
		Map<String, String> result = new HashMap<String, String>();
		try {
			String sql = "select t1.key_name,t2.key_value from "
					+ ext_param_table + " t1," + ext_param_value_table + " t2 "
					+ "where t1.kid = t2.kid and t2.pid = ?";
			if (log.isDebugEnabled()) {
				log.debug(sql);
			}
			// Each row comes back as a column-name map. If two definitions share a key_name, the
			// later row overwrites the earlier one in the result, and an unknown pid yields an
			// empty map.
			List list = this.getJdbcTemplate().queryForList(sql, new Object[] { id });
			for (Object obj : list) {
				Map map = (Map) obj;
				String key = (String) map.get("key_name");
				String value = (String) map.get("key_value");
				if (log.isDebugEnabled()) {
					log.debug("get_ext_param pid=" + id + ",key_name=" + key
							+ ",key_value=" + value);
				}
				result.put(key, value);
			}
			return result;
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}

	}

	/**
	 * id 对象id
	 * 
	 * key 扩展参数名
	 * 
	 * @return 该对象的扩展参数
	 */
	public String getExtParamByPidKeyname(String id, String keyname)
			throws ExtParamServiceException {
		String key_value = null;
		try {
			// Loads every parameter of the object and picks out one, so each lookup costs a full
			// join; a missing key and a stored null both give null.
			Map<String, String> map = getExtParamByPid(id);
			if (map.containsKey(keyname)) {
				key_value = map.get(keyname);
			}
			return key_value;
		} catch (Exception ex) {
			throw new ExtParamServiceException(ex);
		}
	}
	
	
	/**
	 * 判断pid,kid定参数是否设置值
	 * @param pid
	 * @param kid
	 * @return
	 */
	private boolean IsSetExtParam(String pid,String kid) {
		try {
			String sql="select count(*) from "+ext_param_value_table+" where pid=? and kid=?";
			if ( log.isDebugEnabled() ){
				log.debug(sql);
			}
			// A count of zero means no value row exists yet; any non-zero count, including more
			// than one row, counts as set.
			if ( this.getJdbcTemplate().queryForInt(sql, new Object[] { pid, kid })==0 ){
				return false;
			}else{
				return true;
			}	
		} catch (Exception ex) {
			throw new ExtParamServiceException(ex);
		}
	}
	
	/*
	 * 保存和更新扩展参数
	 * */
	public void mergeExtParam(String pid, Map<String, String> extParam)
		throws ExtParamServiceException {
		try {
			// Definitions are loaded once per call, so a key defined after this point is skipped
			// for the rest of the call.
			Map<String, String> ext_param_map = this.getExtParamMap();
			for (Iterator iter = extParam.keySet().iterator(); iter.hasNext();) {
				String key_name = (String) iter.next();
				String kid = this.getKidByKeyname(ext_param_map, key_name);
				if ( kid!=null ){
					String key_value =extParam.get(key_name);
					// Choosing per key lets one call mix updates and inserts: for example, keys a
					// (row exists) and b (no row) give one update and one insert. An
					// ExtParamServiceException thrown inside is wrapped again by the catch below.
					if ( IsSetExtParam(pid,kid) ){
						this.updateExtParam(pid, kid, key_value);	
					}else{
						this.saveExtParam(pid, kid, key_value);	
					}
				}
			}
			
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}

	/**
	 * Builds a key_name to kid map, with the kid turned into a string so it can be bound directly
	 * as a SQL parameter.
	 */
	private Map<String, String> getExtParamMap() throws ExtParamServiceException {
		Map<String, String> ext_param_map = new HashMap<String, String>();
		try {
			String sql = "select kid,key_name from " + ext_param_table;
			if (log.isDebugEnabled()) {
				log.debug(sql);
			}
			List list = this.getJdbcTemplate().queryForList(sql);
			for (Object obj : list) {
				Map map = (Map) obj;
				String key = (String) map.get("key_name");
				// The cast expects the driver to return kid as an Integer; any other type throws
				// ClassCastException, which is wrapped below.
				String value = String.valueOf((Integer) map.get("kid"));
				if (log.isDebugEnabled()) {
					log.debug("key_name=" + key + ",kid=" + value);
				}
				ext_param_map.put(key, value);
			}
			return ext_param_map;
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}
 
	/*
	 * 保存扩展参数
	 * */
	public void saveExtParam(String pid, Map<String, String> extParam)
			throws ExtParamServiceException {
		try {
			Map<String, String> ext_param_map = this.getExtParamMap();
			for (Iterator<String> iter = extParam.keySet().iterator(); iter
					.hasNext();) {
				String key_name = iter.next();
				// Keys with no definition are silently ignored, so a misspelled key saves nothing
				// and raises no error.
				String kid = this.getKidByKeyname(ext_param_map, key_name);
				if (kid != null) {
					String key_value = extParam.get(key_name);
					// No existence check is made here; mergeExtParam is the path that checks for
					// an existing row first.
					this.saveExtParam(pid, kid, key_value);
				}
			}
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}

	/**
	 * Parameters are bound as pid, kid, key_value to match the column list of the insert.
	 */
	private void saveExtParam(String pid, String kid, String key_value)
			throws ExtParamServiceException {
		try {
			String sql = "insert into " + ext_param_value_table
					+ " (pid,kid,key_value) values (?,?,?)";
			if (log.isDebugEnabled()) {
				log.debug(sql);
				log.debug("save_ext_param pid=" + pid + ",kid=" + kid
						+ ",key_value=" + key_value);
			}
			this.getJdbcTemplate().update(sql, new Object[] { pid, kid, key_value });
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}


	/**
	 * Returns null for an undefined key name, which each caller treats as a signal to skip that
	 * key.
	 */
	private String getKidByKeyname(Map<String, String> ext_param_map,
			String key_name) throws ExtParamServiceException {
		String kid = null;
		if (ext_param_map.containsKey(key_name)) {
			kid = ext_param_map.get(key_name);
		}
		return kid;
	}

	public void updateExtParam(String pid, Map<String, String> extParam)
			throws ExtParamServiceException {
		try {
			Map<String, String> ext_param_map = this.getExtParamMap();
			for (Iterator iter = extParam.keySet().iterator(); iter.hasNext();) {
				String key_name = (String) iter.next();
				String kid = this.getKidByKeyname(ext_param_map, key_name);
				if (kid != null) {
					String key_value = extParam.get(key_name);
					// An update for a pid/kid pair with no row changes zero rows and is not
					// reported, so this path never creates values.
					this.updateExtParam(pid, kid, key_value);
				}
			}
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}

	private void updateExtParam(String pid, String kid, String key_value)
			throws ExtParamServiceException {
		try {
			String sql = "update " + ext_param_value_table
					+ " set key_value = ? " + "where pid=? and kid=?";
			if (log.isDebugEnabled()) {
				log.debug(sql);
				log.debug("update_ext_param pid=" + pid + ",kid=" + kid
						+ ",key_value=" + key_value);
			}
			// key_value is bound first because the SET placeholder comes before the two WHERE
			// placeholders.
			this.getJdbcTemplate().update(sql, new Object[] { key_value, pid, kid });
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}

	public void deleteExtParamByPid(String pid) throws ExtParamServiceException {
		try {
			String sql = "delete from " + ext_param_value_table
					+ " where pid=?";
			if ( log.isDebugEnabled() ){
				log.debug(sql);
			}
			// Removes all value rows of the object in one statement; it succeeds even when none
			// exist.
			this.getJdbcTemplate().update(sql, new Object[] { pid });
		} catch (Exception ex) {
			throw new ExtParamServiceException(ex);
		}
	}
	
	public void deleteExtParamByPidKeyname(String pid, String key_name)
			throws ExtParamServiceException {

		try {
			Map<String, String> ext_param_map = this.getExtParamMap();
			// An undefined key name makes this call a no-op.
			String kid = this.getKidByKeyname(ext_param_map, key_name);
			if (kid != null) {
				this.deleteExtParamByPidKid(pid, kid);
			}
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}
	}

	private void deleteExtParamByPidKid(String pid, String kid)
			throws ExtParamServiceException {
		try {
			String sql = "delete from " + ext_param_value_table
					+ " where pid=? and kid = ?";
			if (log.isDebugEnabled()) {
				log.debug(sql);
			}
			this.getJdbcTemplate().update(sql, new Object[] { pid, kid });
		} catch (Exception e) {
			throw new ExtParamServiceException(e);
		}

	}

	public String getExt_param_table() {
		return ext_param_table;
	}

	public void setExt_param_table(String ext_param_table) {
		this.ext_param_table = ext_param_table;
	}

	public String getExt_param_value_table() {
		return ext_param_value_table;
	}

	public void setExt_param_value_table(String ext_param_value_table) {
		this.ext_param_value_table = ext_param_value_table;
	}
	
	/**
	 * Attribute table, joined to the definition table by kid and also matched on key_value.
	 */
	private String ext_param_attr_table;//扩展参数 属性表

	@SuppressWarnings("unchecked")
	public Map<String, String> getExtParamAttribute(String key_name,String key_value) throws ExtParamServiceException {
		Map<String, String> attr_map = new HashMap<String, String>();
		try {
			String sql = "select attr_name, attr_descrition from "+ext_param_table+" a,"+ext_param_attr_table+" b "+
						 "where a.kid = b.kid and a.key_name = ? "+
						 "and b.key_value = ?";
			if ( log.isDebugEnabled() ){
				log.debug(sql);
			}
			// Binds key_name and then key_value to the two placeholders; if an attribute name
			// appears twice, the last description returned is kept.
			List list = this.getJdbcTemplate().queryForList(sql, new Object[] { key_name, key_value });
			for (Object obj : list) {
				Map map = (Map) obj;
				String attr_name = (String) map.get("attr_name");
				String attr_descrition = (String) map.get("attr_descrition");
				if (log.isDebugEnabled()) {
					log.debug("getExtParamAttribute attr_name=" + attr_name + ",attr_descrition="
							+ attr_descrition);
				}
				attr_map.put(attr_name, attr_descrition);
			}
			return attr_map;
		} catch (Exception ex) {
			throw new ExtParamServiceException(ex);
		}
		
			
	}
	
	/**
	 * Fetches the whole attribute map for the key and value and returns one entry, or null when
	 * that attribute is absent.
	 */
	public String getExtParamAttributeByAttrvalue(String key_name,String key_value,String attr_name) throws ExtParamServiceException {
		Map<String, String> attr_map  = this.getExtParamAttribute(key_name,key_value);
		return attr_map.get(attr_name);
	}
	/**
	 * @return the ext_param_attr_table
	 */
	public String getExt_param_attr_table() {
		return ext_param_attr_table;
	}
	/**
	 * @param ext_param_attr_table the ext_param_attr_table to set
	 */
	public void setExt_param_attr_table(String ext_param_attr_table) {
		this.ext_param_attr_table = ext_param_attr_table;
	}




	

}
