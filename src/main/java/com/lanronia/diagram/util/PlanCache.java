package com.lanronia.diagram.util;

import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;
import com.lanronia.plan.core.model.QueryPlan;
import com.lanronia.talon.core.explainplan.ExplainPlanUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for caching and managing query plans and plan metadata.
 */
public final class PlanCache {

	/**
	 * Both caches are created lazily on first use and cleared only when the last subscriber
	 * unregisters. Only getGenerator is synchronized.
	 */
	private static HashMap<Integer, QueryPlan> queryPlanCache;

	private static Map<Integer, PlanMetadata[]> planMetadataCache;

	/**
	 * Hash of the datasource ID and catalog the current generator was created for.
	 */
	private static Integer idGenerator = 0;
	
	/**
	 * Caching user IDs
	 */
	public static final Integer MODELGENERATOR = 0;
	/**
	 * IDs passed to registerPlanCacheUser and unregisterPlanCacheUser.
	 */
	public static final Integer TUNINGJOBDBACTION = 1;
	public static final Integer TUNINGJOBPROCESSOR = 2;
	
	private static PlanGenerator generator;
	
	private static List<Integer> subscribers;

	/**
	 * Prevent utility instantiation
	 */
	private PlanCache() {
		// Prevent instantiation
	}
	
	/**
	 * Method to clear cache.
	 */
	private static void clearCache() {
		if (queryPlanCache != null) {
			queryPlanCache.clear();
		}
		if (planMetadataCache != null) {
			planMetadataCache.clear();
		}
	}

	/**
	 * Key generator for query plan cache
	 * @param datasourceId data source ID
	 * @param parsingUser parsing user name
	 * @param statement SQL statement
	 * @param sqlId SQL  ID
	 * @param childNo child number
	 * @param setupStatements setup statements
	 * @param cleanupStatements clean up statements
	 * @return unique map key
	 */
	private static Integer getQueryPlanMapKey(String datasourceId, String parsingUser, String statement, String sqlId, String childNo, List<String> setupStatements, List<String> cleanupStatements) {
		
		// The key is a 31-based hash with Integer wraparound, so distinct inputs can collide and
		// share one cached plan. With every argument null, the key is 31^7.
		Integer uniqueKey = 1;
		uniqueKey = 31 * uniqueKey + ((datasourceId == null) ? 0 : datasourceId.hashCode());
		uniqueKey = 31 * uniqueKey + ((parsingUser == null) ? 0 : parsingUser.hashCode());
		uniqueKey = 31 * uniqueKey + ((statement == null) ? 0 : statement.hashCode());
		uniqueKey = 31 * uniqueKey + ((sqlId == null) ? 0 : sqlId.hashCode());
		uniqueKey = 31 * uniqueKey + ((childNo == null) ? 0 : childNo.hashCode());
		uniqueKey = 31 * uniqueKey + ((setupStatements == null) ? 0 : setupStatements.hashCode());
		uniqueKey = 31 * uniqueKey + ((cleanupStatements == null) ? 0 : cleanupStatements.hashCode());
		return uniqueKey;
	}

	/**
	 * Key generator for plan metadata cache
	 * @param datasourceId data source ID
	 * @param catalog catalog
	 * @param queries queries
	 * @param paramMap parameter map
	 * @return unique map key
	 */
	private static Integer getPlanMetadataMapKey(String datasourceId, String catalog, CaseContext[] queries, Map<PlanGenerator.Param, String> paramMap) {
		
		// Each case is hashed and folded in array order, so reordering the same queries gives a
		// different key.
		int uniqueKey = 1;
		
		for (CaseContext c : queries) {
			Integer hashCode = 1;
			hashCode = 31 * hashCode + ((c.getStatement() == null) ? 0 : c.getStatement().hashCode());
			hashCode = 31 * hashCode + ((c.getInitialStatement() == null) ? 0 : c.getInitialStatement().hashCode());
			hashCode = 31 * hashCode + ((c.getSetupStatements() == null) ? 0 : c.getSetupStatements().hashCode());
			hashCode = 31 * hashCode + ((c.getCleanupStatements() == null) ? 0 : c.getCleanupStatements().hashCode());
			uniqueKey = 31 * uniqueKey + hashCode;
		}
		uniqueKey = 31 * uniqueKey + ((datasourceId == null) ? 0 : datasourceId.hashCode());
		uniqueKey = 31 * uniqueKey + ((catalog == null) ? 0 : catalog.hashCode());
		uniqueKey = 31 * uniqueKey + ((paramMap == null) ? 0 : paramMap.hashCode());
		return uniqueKey;
	}

	/**
	 * Return cached Query Plan Metadata or compute it based on the given cases if not
	 * currently in the cache or if a refresh is requested.
	 * 
	 * @param datasourceId the ID of a cached datasource.
	 * @param catalog the catayog to apply to SQL statements.
	 * @param queries the query cases whose metadata is to be retrieved.
	 * @param connection the connection to use when determining query plan metadata.
	 * @param paramMap parameters used when determining query plan metadata.
	 * @param firstTime force metadata refresh flag this flag is true.
	 * @return the array of plan metadata for the cases passed in
	 */
	public static PlanMetadata[] getPlanMetadata(String datasourceId, String catalog, CaseContext[] queries, Connection connection, Map<PlanGenerator.Param, String> paramMap, boolean firstTime) {
		// Check if we need to initialize
		if (planMetadataCache == null) {
			planMetadataCache = new HashMap<Integer, PlanMetadata[]>();
		}
	
		Integer keyMap = getPlanMetadataMapKey(datasourceId, catalog, queries, paramMap);
	
		// firstTime forces a recompute even when an entry is cached.
		if (!planMetadataCache.containsKey(keyMap) || firstTime) {
			// Create query plan metadata if not previously cached
			PlanMetadata[] planMetadata = null;
			try {
				planMetadata = getGenerator(datasourceId, catalog).getPlansMetadata(queries, connection, paramMap);
				planMetadataCache.put(keyMap, planMetadata);
			} catch (SQLException e) {
				// On SQLException nothing is cached and null is returned, so the next call tries
				// again.
				e.printStackTrace();
				planMetadataCache.remove(keyMap);
			}
		}
		return planMetadataCache.get(keyMap);
	}

	/**
	 * Return specified Query Plan object
	 * @param datasourceId         unique data source identifier
	 * @param parsingUser          parsing user
	 * @param sqlId                SQL ID
	 * @param childNo              child number
	 * @param setupStatements      setup statements for a statement
	 * @param cleanupStatements    cleanup statements for a statement
	 * @param statement            SQL statement
	 * 
	 * @return specified Query Plan object
	 * @throws ExplainPlanException
	 */
	public static QueryPlan getQueryPlan(String datasourceId, 
			String parsingUser, 
			String sqlId, 
			String childNo, 
			List<String> setupStatements, 
			List<String> cleanupStatements,
			String statement) throws ExplainPlanException {
		if (queryPlanCache == null) {
			queryPlanCache = new HashMap<Integer, QueryPlan>();
		}
	
		Integer keyMap = getQueryPlanMapKey(datasourceId, parsingUser, statement,
				sqlId, childNo, setupStatements, cleanupStatements);
		// There is no refresh here. An ExplainPlanException propagates and nothing is cached.
		if (!queryPlanCache.containsKey(keyMap)) {
			QueryPlan queryPlan = null;
			queryPlan = ExplainPlanUtils.getExplainPlan(statement,
					setupStatements,
					cleanupStatements,
					parsingUser,
					getGenerator(datasourceId, parsingUser),
					sqlId,
					childNo);
			queryPlanCache.put(keyMap, queryPlan);
		}
		return queryPlanCache.get(keyMap);
	}

	/**
	 * Method to get generator.
	 * @param dataSourceId      db connection datasource identifier
	 * @param catalog           current db catalog
	 * @return the plan generator for the given datasource and catalog
	 */
	private static synchronized PlanGenerator getGenerator(String dataSourceId, String catalog) {
		Integer computedIdGenerator = 1;
	
		computedIdGenerator = 31 * computedIdGenerator + ((dataSourceId == null) ? 0 : dataSourceId.hashCode());
		computedIdGenerator = 31 * computedIdGenerator + ((catalog == null) ? 0 : catalog.hashCode());
	
		// Only one generator is held, and any change of datasource or catalog replaces it.
		if (!computedIdGenerator.equals(idGenerator)) {
			idGenerator = computedIdGenerator;
			generator = ExplainPlanUtils.getGenerator(dataSourceId, catalog);
		}
	
		return generator;
	}

	/**
	 * Register cache user
	 * @param id cache user ID
	 */
	public static void registerPlanCacheUser(Integer id) {
		if (subscribers == null) {
			subscribers = new ArrayList<Integer>();
		}
		// Duplicates are kept, so each registration needs its own unregister call.
		subscribers.add(id);
	}

	/**
	 * Unregister cache user
	 * @param id cache user ID
	 */
	public static void unregisterPlanCacheUser(Integer id) {
		// An Integer argument selects remove(Object), dropping one occurrence rather than an
		// index. registerPlanCacheUser must have run first. Clearing the caches leaves the
		// generator in place.
		subscribers.remove(id);
		if (subscribers.isEmpty()) {
			clearCache();
		}
	}
}
