/*
 * An explain plan node that can be linked to its CTE and give it back.
 */
package com.lanronia.diagram.emf;

public interface CTEExplainPlanNode extends ExplainPlanNode {
    CTE getCte();

    void setCte(CTE cte);
}
