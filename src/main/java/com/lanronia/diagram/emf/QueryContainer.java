package com.lanronia.diagram.emf;

/**
 * A query container is itself a container node, so containers can hold further containers.
 */
public interface QueryContainer extends ContainerNode {
	public java.util.List<Table> getTables();

	public java.util.List<View> getViews();

	public java.util.List<MaterializedView> getMaterializedViews();

	public java.util.List<RemoteObject> getRemoteObjects();

	public java.util.List<SubQuery> getSubqueries();

	public java.lang.String getSql();

	public void setSql(java.lang.String value);

	public boolean isShowCount();

	public void setShowCount(boolean value);

	/**
	 * Each flag decides whether objects of that kind are added to the returned list.
	 */
	public java.util.List<ContainerNode> getContainerNodes(boolean includeTables, boolean includeViews,
			boolean includeMaterializedViews, boolean includeRemoteObjects);

	public java.util.List<CTE> getCtes();

	public java.util.List<Table> getAllTables();
}
