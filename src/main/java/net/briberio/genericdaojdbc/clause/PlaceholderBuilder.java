package net.briberio.genericdaojdbc.clause;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe di supporto alla creazione della query.
 * Produce alias tipo prop_0 prop_1 ... per il PreparedStatement
 * 
 */
public class PlaceholderBuilder {

	/**
	 * Holds the last suffix issued for each property name.
	 */
	private final Map<String, Integer> namesMap = Collections.synchronizedMap(new HashMap<String, Integer>());

	/**
	 * Suffixes count up per property, e.g. "age" three times gives age_0, age_1, age_2. The lock
	 * on namesMap keeps each read and its update together.
	 */
	public String getPlaceholder(String propName) {
		synchronized (namesMap) {
			Integer i = namesMap.get(propName);
			if (i == null) {
				namesMap.put(propName, 0);
				return propName + "_0";
			}
			// gia' c'e' uno 0
			int newi = i + 1;
			namesMap.put(propName, newi);
			return propName + "_" + newi;
		}
	}
}
