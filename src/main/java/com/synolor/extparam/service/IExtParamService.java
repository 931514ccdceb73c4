package com.synolor.extparam.service;

import java.util.Map;

/**
 * Extended parameters are name/value pairs stored per object id (pid). A name counts only if it is
 * defined in the parameter table, and the implementation silently skips unknown names on save,
 * update, merge and delete. Attributes are name/description pairs tied to one specific value of a
 * parameter. All failures surface as ExtParamServiceException.
 */
public interface IExtParamService {

	/**
	 * id 对象id
	 * 
	 * @return 该对象的扩展参数
	 */
	public Map<String, String> getExtParamByPid(String id)
			throws ExtParamServiceException;
	


	/**
	 * id 对象id
	 * 
	 * key 扩展参数名
	 * 
	 * @return 该对象的扩展参数
	 */
	public String getExtParamByPidKeyname(String id, String keyname)
			throws ExtParamServiceException;

	/**
	 * 保存扩展参数
	 * 
	 * @param pid
	 *            产品／资源id
	 * @param extParam
	 *            扩展参数map
	 * @throws ExtParamServiceException
	 */
	public void saveExtParam(String pid, Map<String, String> extParam)
			throws ExtParamServiceException;

	/**
	 * 更新扩展参数
	 * 
	 * @param pid
	 *            产品／资源id
	 * @param extParam
	 *            扩展参数map
	 * @throws ExtParamServiceException
	 */
	public void updateExtParam(String pid, Map<String, String> extParam)
			throws ExtParamServiceException;
	
	/**
	 * 扩展参数合并
	 * 
	 * @param pid
	 *            产品／资源id
	 * @param extParam
	 *            扩展参数map
	 * @throws ExtParamServiceException
	 */
	public void mergeExtParam(String pid, Map<String, String> extParam)
	throws ExtParamServiceException;

	/**
	 * 删除扩展参数
	 * 
	 * @param pid
	 *            产品／资源id
	 * @throws ExtParamServiceException
	 */
	public void deleteExtParamByPid(String pid)
			throws ExtParamServiceException;
	
	
	/**
	 * 删除扩展参数
	 * 
	 * @param pid
	 *            产品／资源id
	 * @param keyname
	 * 			属性名称
	 * @throws ExtParamServiceException
	 */
	public void deleteExtParamByPidKeyname(String pid,String keyname)
	throws ExtParamServiceException;
	/**
	 * 制定 key_name 属性的 key_value  获得其 属性 列表
	 * @param key_name 指定参数
	 * @param key_value 指定属性的值
	 * @return 指定属性的 属性值列表
	 * @throws ExtParamServiceException 
	 */
	public Map<String,String> getExtParamAttribute(String key_name,String key_value) throws ExtParamServiceException;
	

	
	/**
	 * 指定参数,属性名 获得其 属性值  
	 * @param key_name 指定参数
	 * @param key_value 指定属性的值
	 * @param attr_name 指定参数属性
	 * @return 属性值
	 * @throws ExtParamServiceException 
	 */
	public String getExtParamAttributeByAttrvalue(String key_name,String key_value,String attr_name) throws ExtParamServiceException;
	
}
