/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the plan of one statement does: one operation text per plan node, and the tables it reads
 * in full.
 */
public class PlanMetadata {
	private final List<String> operations = new ArrayList<String>();
	private final List<Table> fullAccessedTables = new ArrayList<Table>();

	public List<String> getOperations() {
		return operations;
	}

	public List<Table> getFullAccessedTables() {
		return fullAccessedTables;
	}

	/**
	 * A table read in full.
	 */
	public static class Table {
		private final String name;
		private final String owner;
		private final String database;

		public Table(String name, String owner, String database) {
			this.name = name;
			this.owner = owner;
			this.database = database;
		}

		public String getName() {
			return name;
		}

		public String getOwner() {
			return owner;
		}

		public String getDatabase() {
			return database;
		}
	}
}
