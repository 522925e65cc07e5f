/*
 * Maps a server type to a per-database strategy that pairs a regular expression with a
 * MessageFormat template for index text of the form PREFIX--schema--index, with the catalog placed
 * before the schema for SQL Server. getIndexRecognitionStrategy picks the constant, and callers
 * then use getPattern to recognise such text and getIndexDeclaration to build it. For each working
 * constant, a declaration built from non-empty parts matches that constant's own pattern.
 */
package com.lanronia.diagram.analysis;

import com.lanronia.dbconnection.EnumServerType;

import java.text.MessageFormat;
import java.util.regex.Pattern;

public enum IndexRecognitionStrategy {
	ORACLE_STRATEGY {
		private static final String INDEX_TEMPLATE = "INDEX--{0}--{1}";
		// Compiled once, because each constant body is a single instance; the .+ parts require a
		// non-empty schema and a non-empty index segment.
		private final Pattern pattern = Pattern.compile("INDEX--.+--.+");
		
		@Override
		public Pattern getPattern(){
			return pattern;
		}
		
		@Override
		public String getIndexDeclaration(final String catalog, final String schema, final String indexName){
			// The catalog argument is ignored here; schema HR and index IX1 give INDEX--HR--IX1.
			return MessageFormat.format(INDEX_TEMPLATE ,schema, indexName);
		}
	},
	DB2_STRATEGY {
		private static final String INDEX_TEMPLATE = "IXSCAN--{0}--{1}";
		private final Pattern pattern = Pattern.compile("IXSCAN--.+--.+");
		
		@Override
		public Pattern getPattern(){
			return pattern;
		}

		@Override
		public String getIndexDeclaration(final String catalog, final String schema, final String indexName){
			return MessageFormat.format(INDEX_TEMPLATE ,schema,indexName);
		}
	},	
	SQLSERVER_STRATEGY {
		// Only this strategy uses the catalog, as {0}; MessageFormat copies each .* literally, so
		// the built text itself begins with .* and still matches the pattern.
		private static final String INDEX_TEMPLATE = ".*Index.*--{0}--{1}--{2}";
		private final Pattern pattern = Pattern.compile(".*Index.*--.+--.+--.+");
		
		@Override
		public Pattern getPattern(){
			return pattern;
		}

		@Override
		public String getIndexDeclaration(final String catalog, final String schema, final String indexName){
			return MessageFormat.format(INDEX_TEMPLATE ,catalog, schema, indexName);
		}
	},
	POSTGRESQL_STRATEGY {
		private static final String INDEX_TEMPLATE = ".*INDEX--{0}--{1}";
		private final Pattern pattern = Pattern.compile(".*INDEX--.+--.+");
		
		@Override
		public Pattern getPattern(){
			return pattern;
		}
		
		@Override
		public String getIndexDeclaration(final String catalog, final String schema, final String indexName){
			return MessageFormat.format(INDEX_TEMPLATE, schema, indexName);
		}
	},	
	SYBASE_STRATEGY {
		// Both operations throw UnsupportedOperationException, so a caller holding this constant
		// must not ask it for a pattern or a declaration.
		@Override
		public Pattern getPattern() {
			throw new UnsupportedOperationException();
		}
		
		@Override
		public String getIndexDeclaration(final String catalog, final String schema, final String indexName) {
			throw new UnsupportedOperationException();
		}
	};

	public abstract String getIndexDeclaration(final String catalog, final String schema, final String indexName);
	
	public abstract Pattern getPattern();

	/**
	 * Calls equals on serverType, so it must not be null; a server type other than the five
	 * checked here yields null, which callers must handle.
	 */
	public static IndexRecognitionStrategy getIndexRecognitionStrategy(EnumServerType serverType){
		IndexRecognitionStrategy pattern = null;
		if(serverType.equals(EnumServerType.ORACLE)){
			pattern = IndexRecognitionStrategy.ORACLE_STRATEGY;
		}
		else if(serverType.equals(EnumServerType.DB2)){
			pattern = IndexRecognitionStrategy.DB2_STRATEGY;
		}
		else if(serverType.equals(EnumServerType.SQLSERVER)){
			pattern = IndexRecognitionStrategy.SQLSERVER_STRATEGY;
		}
		else if(serverType.equals(EnumServerType.SYBASE)){
			pattern = IndexRecognitionStrategy.SYBASE_STRATEGY;
		}
		else if(serverType.equals(EnumServerType.POSTGRESQL)){
			pattern = IndexRecognitionStrategy.POSTGRESQL_STRATEGY;
		}
		return pattern;
	}

}
