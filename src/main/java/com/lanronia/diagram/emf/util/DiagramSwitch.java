/*
 * Dispatches an EObject from the diagram model to a type-specific handler method and returns that
 * handler's result. doSwitch finds the object's EClass, and if that class belongs to the shared
 * DiagramPackage instance, its classifier ID selects a case; otherwise the first supertype is
 * tried in turn. Each case calls the handler for the exact type, then the handlers for its
 * supertypes in a fixed order, keeping the first non-null result and ending at defaultCase. Every
 * handler here returns null, so a subclass overrides only the ones it needs, and null means "not
 * handled, try the next one".
 */
package com.lanronia.diagram.emf.util;

import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanRelationship;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.NumberedQueryContainer;
import com.lanronia.diagram.emf.OperationExplainPlanNode;
import com.lanronia.diagram.emf.Query;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.ReferredElement;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.RowCountObject;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.emf.ViewContainer;
import com.lanronia.diagram.emf.ViewExplainPlanNode;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * T1 is the result type every handler returns. A handler cannot give null as a final answer,
 * because null sends dispatch on to the next handler in the chain.
 */
public class DiagramSwitch<T1> {
    /**
     * Static, so one package reference is shared by every instance whatever T1 is. Classifier IDs
     * are only used for classes whose container is this package.
     */
    protected static DiagramPackage modelPackage;

    public DiagramSwitch() {
        // Assigned only while still null, so the first construction sets it and later ones reuse
        // it.
        if (modelPackage == null)
            modelPackage = DiagramPackage.eINSTANCE;
    }

    /**
     * Entry point that reads the object's own EClass and starts the search there; a null argument
     * fails with a NullPointerException at eClass().
     */
    public T1 doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

    /**
     * Walks up the class hierarchy until it reaches a class owned by modelPackage, following only
     * the first supertype at each step. For a class outside the package whose first supertype is
     * Table, dispatch lands in the Table case with the original object. If the chain of first
     * supertypes runs out before reaching the package, defaultCase is used.
     */
    protected T1 doSwitch(EClass theEClass, EObject theEObject) {
        // A class belongs to this package when the package is its container, and only then is its
        // classifier ID meaningful to the switch below.
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        } else {
            List<EClass> eSuperTypes = theEClass.getESuperTypes();
            return
                eSuperTypes.isEmpty() ?
                    defaultCase(theEObject) :
                    doSwitch(eSuperTypes.get(0), theEObject);
        }
    }

    /**
     * Maps a classifier ID to a case by casting the object to the type that case handles, then
     * calls handlers from most to least specific. The cast assumes the ID and the object agree,
     * which holds when the ID comes from doSwitch(EClass, EObject) using the object's own class or
     * one of its supertypes. A mismatched ID passed in directly would throw ClassCastException.
     */
    protected T1 doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
            case 0: {
                ReferredElement referredElement = (ReferredElement)theEObject;
                T1 result = caseReferredElement(referredElement);
                // Types with no supertype handlers go straight from their own handler to
                // defaultCase.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 1: {
                RowCountObject rowCountObject = (RowCountObject)theEObject;
                T1 result = caseRowCountObject(rowCountObject);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 2: {
                Column column = (Column)theEObject;
                T1 result = caseColumn(column);
                // Column falls back to IdentifiedObject before ReferredElement, so if a subclass
                // overrides both, a Column gets the IdentifiedObject result.
                if (result == null) result = caseIdentifiedObject(column);
                if (result == null) result = caseReferredElement(column);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 3: {
                Index index = (Index)theEObject;
                T1 result = caseIndex(index);
                if (result == null) result = caseIdentifiedObject(index);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 4: {
                IdentifiedObject identifiedObject = (IdentifiedObject)theEObject;
                T1 result = caseIdentifiedObject(identifiedObject);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 5: {
                ContainerNode containerNode = (ContainerNode)theEObject;
                T1 result = caseContainerNode(containerNode);
                if (result == null) result = caseReferredElement(containerNode);
                if (result == null) result = caseRowCountObject(containerNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 6: {
                TableContainer tableContainer = (TableContainer)theEObject;
                T1 result = caseTableContainer(tableContainer);
                // For a TableContainer the IdentifiedObject handler is tried before ContainerNode,
                // while for a Table (case 7) it is tried last. The order of these lines decides
                // which override wins when several apply.
                if (result == null) result = caseIdentifiedObject(tableContainer);
                if (result == null) result = caseContainerNode(tableContainer);
                if (result == null) result = caseReferredElement(tableContainer);
                if (result == null) result = caseRowCountObject(tableContainer);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 7: {
                Table table = (Table)theEObject;
                T1 result = caseTable(table);
                // Worked example: if a subclass overrides only caseContainerNode to return "X", a
                // Table gets null from caseTable and caseTableContainer, then "X" from
                // caseContainerNode. caseReferredElement, caseRowCountObject and
                // caseIdentifiedObject are then never called.
                if (result == null) result = caseTableContainer(table);
                if (result == null) result = caseContainerNode(table);
                if (result == null) result = caseReferredElement(table);
                if (result == null) result = caseRowCountObject(table);
                if (result == null) result = caseIdentifiedObject(table);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 8: {
                QueryContainer queryContainer = (QueryContainer)theEObject;
                T1 result = caseQueryContainer(queryContainer);
                if (result == null) result = caseContainerNode(queryContainer);
                if (result == null) result = caseReferredElement(queryContainer);
                if (result == null) result = caseRowCountObject(queryContainer);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 9: {
                NumberedQueryContainer numberedQueryContainer = (NumberedQueryContainer)theEObject;
                T1 result = caseNumberedQueryContainer(numberedQueryContainer);
                if (result == null) result = caseQueryContainer(numberedQueryContainer);
                if (result == null) result = caseContainerNode(numberedQueryContainer);
                if (result == null) result = caseReferredElement(numberedQueryContainer);
                if (result == null) result = caseRowCountObject(numberedQueryContainer);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 10: {
                Query query = (Query)theEObject;
                T1 result = caseQuery(query);
                // Query falls back through NumberedQueryContainer and QueryContainer, so an
                // override of caseQueryContainer also covers RootQuery and SubQuery (cases 11 and
                // 12) unless a more specific handler answers first.
                if (result == null) result = caseNumberedQueryContainer(query);
                if (result == null) result = caseQueryContainer(query);
                if (result == null) result = caseContainerNode(query);
                if (result == null) result = caseReferredElement(query);
                if (result == null) result = caseRowCountObject(query);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 11: {
                RootQuery rootQuery = (RootQuery)theEObject;
                T1 result = caseRootQuery(rootQuery);
                if (result == null) result = caseQuery(rootQuery);
                if (result == null) result = caseNumberedQueryContainer(rootQuery);
                if (result == null) result = caseQueryContainer(rootQuery);
                if (result == null) result = caseContainerNode(rootQuery);
                if (result == null) result = caseReferredElement(rootQuery);
                if (result == null) result = caseRowCountObject(rootQuery);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 12: {
                SubQuery subQuery = (SubQuery)theEObject;
                T1 result = caseSubQuery(subQuery);
                if (result == null) result = caseQuery(subQuery);
                if (result == null) result = caseNumberedQueryContainer(subQuery);
                if (result == null) result = caseQueryContainer(subQuery);
                if (result == null) result = caseContainerNode(subQuery);
                if (result == null) result = caseReferredElement(subQuery);
                if (result == null) result = caseRowCountObject(subQuery);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 13: {
                CTE cte = (CTE)theEObject;
                T1 result = caseCTE(cte);
                // CTE skips caseQuery: its chain starts at NumberedQueryContainer, so a caseQuery
                // override never sees CTE objects.
                if (result == null) result = caseNumberedQueryContainer(cte);
                if (result == null) result = caseQueryContainer(cte);
                if (result == null) result = caseContainerNode(cte);
                if (result == null) result = caseReferredElement(cte);
                if (result == null) result = caseRowCountObject(cte);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 14: {
                ViewContainer viewContainer = (ViewContainer)theEObject;
                T1 result = caseViewContainer(viewContainer);
                if (result == null) result = caseQueryContainer(viewContainer);
                // ViewContainer tries IdentifiedObject between QueryContainer and ContainerNode.
                if (result == null) result = caseIdentifiedObject(viewContainer);
                if (result == null) result = caseContainerNode(viewContainer);
                if (result == null) result = caseReferredElement(viewContainer);
                if (result == null) result = caseRowCountObject(viewContainer);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 15: {
                View view = (View)theEObject;
                T1 result = caseView(view);
                if (result == null) result = caseViewContainer(view);
                // For a View, caseNumberedQueryContainer is tried before caseTableContainer, so
                // with both overridden a View gets the NumberedQueryContainer result. A
                // MaterializedView (case 16) has no NumberedQueryContainer step and would get the
                // TableContainer result.
                if (result == null) result = caseNumberedQueryContainer(view);
                if (result == null) result = caseTableContainer(view);
                if (result == null) result = caseQueryContainer(view);
                if (result == null) result = caseIdentifiedObject(view);
                if (result == null) result = caseContainerNode(view);
                if (result == null) result = caseReferredElement(view);
                if (result == null) result = caseRowCountObject(view);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 16: {
                MaterializedView materializedView = (MaterializedView)theEObject;
                T1 result = caseMaterializedView(materializedView);
                if (result == null) result = caseViewContainer(materializedView);
                if (result == null) result = caseTableContainer(materializedView);
                if (result == null) result = caseQueryContainer(materializedView);
                if (result == null) result = caseIdentifiedObject(materializedView);
                if (result == null) result = caseContainerNode(materializedView);
                if (result == null) result = caseReferredElement(materializedView);
                if (result == null) result = caseRowCountObject(materializedView);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 17: {
                Relationship relationship = (Relationship)theEObject;
                T1 result = caseRelationship(relationship);
                if (result == null) result = caseReferredElement(relationship);
                if (result == null) result = caseRowCountObject(relationship);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 19: {
                FragmentReferenceInfo fragmentReferenceInfo = (FragmentReferenceInfo)theEObject;
                T1 result = caseFragmentReferenceInfo(fragmentReferenceInfo);
                // FragmentReferenceInfo is passed to the generic caseComparable, which compiles
                // only because it is a Comparable. This is its only fallback before defaultCase.
                if (result == null) result = caseComparable(fragmentReferenceInfo);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 20: {
                ExplainPlanNode explainPlanNode = (ExplainPlanNode)theEObject;
                T1 result = caseExplainPlanNode(explainPlanNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 21: {
                SourceExplainPlanNode sourceExplainPlanNode = (SourceExplainPlanNode)theEObject;
                T1 result = caseSourceExplainPlanNode(sourceExplainPlanNode);
                // Each explain-plan node subtype falls back only to caseExplainPlanNode, never to
                // any of the table or query handlers.
                if (result == null) result = caseExplainPlanNode(sourceExplainPlanNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 22: {
                CTEExplainPlanNode cteExplainPlanNode = (CTEExplainPlanNode)theEObject;
                T1 result = caseCTEExplainPlanNode(cteExplainPlanNode);
                if (result == null) result = caseExplainPlanNode(cteExplainPlanNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 23: {
                ViewExplainPlanNode viewExplainPlanNode = (ViewExplainPlanNode)theEObject;
                T1 result = caseViewExplainPlanNode(viewExplainPlanNode);
                if (result == null) result = caseExplainPlanNode(viewExplainPlanNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 24: {
                OperationExplainPlanNode operationExplainPlanNode = (OperationExplainPlanNode)theEObject;
                T1 result = caseOperationExplainPlanNode(operationExplainPlanNode);
                if (result == null) result = caseExplainPlanNode(operationExplainPlanNode);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 25: {
                ExplainPlanRelationship explainPlanRelationship = (ExplainPlanRelationship)theEObject;
                T1 result = caseExplainPlanRelationship(explainPlanRelationship);
                // ExplainPlanRelationship shares no handler with Relationship (case 17), so
                // overriding caseRelationship does not reach it.
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 26: {
                RemoteObject remoteObject = (RemoteObject)theEObject;
                T1 result = caseRemoteObject(remoteObject);
                // After its own handler, RemoteObject follows the same fallback order as Table:
                // TableContainer, ContainerNode, ReferredElement, RowCountObject,
                // IdentifiedObject.
                if (result == null) result = caseTableContainer(remoteObject);
                if (result == null) result = caseContainerNode(remoteObject);
                if (result == null) result = caseReferredElement(remoteObject);
                if (result == null) result = caseRowCountObject(remoteObject);
                if (result == null) result = caseIdentifiedObject(remoteObject);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            // Any ID without a case here goes straight to defaultCase with no cast, so defaultCase
            // is the only handler that sees such objects.
            default: return defaultCase(theEObject);
        }
    }

    /**
     * Every handler below returns null, meaning not handled. A subclass overrides one to return a
     * non-null T1 for that type and for every subtype whose chain reaches it before another
     * handler answers.
     */
    public T1 caseIdentifiedObject(IdentifiedObject object) {
        return null;
    }

    public T1 caseReferredElement(ReferredElement object) {
        return null;
    }

    public T1 caseColumn(Column object) {
        return null;
    }

    public T1 caseContainerNode(ContainerNode object) {
        return null;
    }

    public T1 caseTableContainer(TableContainer object) {
        return null;
    }

    public T1 caseQueryContainer(QueryContainer object) {
        return null;
    }

    public T1 caseNumberedQueryContainer(NumberedQueryContainer object) {
        return null;
    }

    public T1 caseQuery(Query object) {
        return null;
    }

    public T1 caseIndex(Index object) {
        return null;
    }

    public T1 caseView(View object) {
        return null;
    }

    public T1 caseTable(Table object) {
        return null;
    }

    public T1 caseMaterializedView(MaterializedView object) {
        return null;
    }

    public T1 caseRelationship(Relationship object) {
        return null;
    }

    /**
     * Type parameter T is unrelated to T1 and only lets any Comparable be passed; the Comparable's
     * element type is not used here.
     */
    public <T> T1 caseComparable(Comparable<T> object) {
        return null;
    }

    public T1 caseFragmentReferenceInfo(FragmentReferenceInfo object) {
        return null;
    }

    public T1 caseExplainPlanNode(ExplainPlanNode object) {
        return null;
    }

    public T1 caseSourceExplainPlanNode(SourceExplainPlanNode object) {
        return null;
    }

    public T1 caseCTEExplainPlanNode(CTEExplainPlanNode object) {
        return null;
    }

    public T1 caseViewExplainPlanNode(ViewExplainPlanNode object) {
        return null;
    }

    public T1 caseOperationExplainPlanNode(OperationExplainPlanNode object) {
        return null;
    }

    public T1 caseExplainPlanRelationship(ExplainPlanRelationship object) {
        return null;
    }

    public T1 caseRemoteObject(RemoteObject object) {
        return null;
    }

    public T1 caseRowCountObject(RowCountObject object) {
        return null;
    }

    public T1 caseRootQuery(RootQuery object) {
        return null;
    }

    public T1 caseSubQuery(SubQuery object) {
        return null;
    }

    public T1 caseCTE(CTE object) {
        return null;
    }

    public T1 caseViewContainer(ViewContainer object) {
        return null;
    }

    /**
     * Last step of every chain, and the result for classes outside the package that have no
     * supertypes. As written it returns null, so doSwitch returns null for objects that no handler
     * takes.
     */
    public T1 defaultCase(EObject object) {
        return null;
    }

}
