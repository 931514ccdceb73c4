/*
 * Copies entries between Hashtable and HashMap through two overloads that share one name; the
 * argument type picks the direction, and a null argument yields null.
 */
package com.synolor.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class HashtableHashMapConverter {
	
	/**
	 * @param ht
	 * @return HashMap
	 * 将Hashtable对象转换成HashMap对象
	 */
	 public static  HashMap HashtableToHashMap(Hashtable ht){
		   HashMap hm = null; 
		 if( ht!=null ){                                                  
			hm = new HashMap();
		 	Enumeration enum_key = ht.keys();
		 	while( enum_key.hasMoreElements()){
		 		Object key = enum_key.nextElement();                          
		 		// Hashtable holds no null keys or values, so every entry is copied as is.
		 		hm.put(key,ht.get(key));
		 	}
		 }                                                                    	
		 return hm;
	 }
	 
	 /**
	  * @param hm
	  * @return Hashtable
	  * 将HashMap对象转换成Hashtable对象
	  */
	 public static Hashtable HashtableToHashMap(HashMap hm){
		   Hashtable ht = null; 
		 if( hm!=null ){                                                  
			ht = new Hashtable();
		 	Iterator iter = hm.keySet().iterator();                        	        	                  
		 	while( iter.hasNext()){
		 		Object key = iter.next();                           	               
		 		Object value = hm.get(key); 
		 		// Entries with a null key or value are dropped, since Hashtable.put rejects null
		 		// with NullPointerException.
		 		if(key!=null&&value!=null){
		 			ht.put(key,value);
		 		}
		 		                                  	 	          
		 	}                                                                                          	
		 }                                                                          	
		 return ht;                                                                                               
		} 
}
