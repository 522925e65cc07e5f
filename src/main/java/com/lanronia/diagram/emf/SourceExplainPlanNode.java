/*
 * Explain-plan node tied to a table-like object and index; index details are read-only.
 */
package com.lanronia.diagram.emf;

public interface SourceExplainPlanNode extends ExplainPlanNode
{
	TableContainer getDatabaseObject();

	void setDatabaseObject(TableContainer value);

	Index getIndex();

	void setIndex(Index value);

	String getIndexOption();

	void setIndexOption(String value);

	String getIndexDetails();
}
