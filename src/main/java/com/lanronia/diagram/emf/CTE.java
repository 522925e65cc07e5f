/*
 * A numbered query container that also lists its explain plan nodes.
 */
package com.lanronia.diagram.emf;

import java.util.List;

public interface CTE extends NumberedQueryContainer {
    List<CTEExplainPlanNode> getExplainPlanNodes();
}
