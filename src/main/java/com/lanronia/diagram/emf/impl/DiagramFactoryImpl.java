package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.ExplainPlanNodeType;
import com.lanronia.diagram.emf.ExplainPlanRelationship;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.OperationExplainPlanNode;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.emf.ViewExplainPlanNode;
import com.lanronia.diagram.util.PersistanceUtil;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.sql.Connection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class DiagramFactoryImpl extends EFactoryImpl implements DiagramFactory {
    /**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated NOT
	 */
    public static DiagramFactory init() {
		try
		{
			DiagramFactory theDiagramFactory = (DiagramFactory)EPackage.Registry.INSTANCE.getEFactory("com/lanronia/diagram/emf"); 
			if (theDiagramFactory != null)
			{
				return theDiagramFactory;
			}
		}
		catch (Exception exception)
		{
			EcorePlugin.INSTANCE.log(exception);
		}
		return new DiagramFactoryImpl();
	}

    /**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @generated
	 */
    public DiagramFactoryImpl() {
		super();
	}

    /**
	 * @generated NOT
	 */
    public EObject create(EClass eClass) {
		// classifier IDs of the model classes
		switch (eClass.getClassifierID())
		{
			case 2: return createColumn();
			case 3: return createIndex();
			case 7: return createTable();
			case 11: return createRootQuery();
			case 12: return createSubQuery();
			case 13: return createCTE();
			case 15: return createView();
			case 16: return createMaterializedView();
			case 17: return createRelationship();
			case 19: return createFragmentReferenceInfo();
			case 21: return createSourceExplainPlanNode();
			case 22: return createCTEExplainPlanNode();
			case 23: return createViewExplainPlanNode();
			case 24: return createOperationExplainPlanNode();
			case 25: return createExplainPlanRelationship();
			case 26: return createRemoteObject();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

    /**
	 * @generated NOT
	 */
    public Object createFromString(EDataType eDataType, String initialValue) {
		// classifier IDs of the model data types
		switch (eDataType.getClassifierID())
		{
			case 27:
				return createEnumRelationshipTypeFromString(eDataType, initialValue);
			case 28:
				return createEnumIndexPropertyFromString(eDataType, initialValue);
			case 29:
				return createEnumNestedQueryTypeFromString(eDataType, initialValue);
			case 30:
				return createCardinalityFromString(eDataType, initialValue);
			case 31:
				return createExplainPlanNodeTypeFromString(eDataType, initialValue);
			case 32:
				return createConnectionFromString(eDataType, initialValue);
			case 33:
				return createDatatypeFromString(eDataType, initialValue);
			case 34:
				return createObjectIdentifierFromString(eDataType, initialValue);
			case 35: 
				return createISQLFragmentFromString(eDataType, initialValue);
			case 36: 
				return createEnumIndexTypeFromString(eDataType, initialValue);
			case 37: 
				return createEnumParserVersionFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

    /**
	 * @generated NOT
	 */
    public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID())
		{
			case 27:
				return convertEnumRelationshipTypeToString(eDataType, instanceValue);
			case 28:
				return convertEnumIndexPropertyToString(eDataType, instanceValue);
			case 29:
				return convertEnumNestedQueryTypeToString(eDataType, instanceValue);
			case 30:
				return convertCardinalityToString(eDataType, instanceValue);
			case 31:
				return convertExplainPlanNodeTypeToString(eDataType, instanceValue);
			case 32:
				return convertConnectionToString(eDataType, instanceValue);
			case 33:
				return convertDatatypeToString(eDataType, instanceValue);
			case 34:
				return convertObjectIdentifierToString(eDataType, instanceValue);
			case 35:
				return convertISQLFragmentToString(eDataType, instanceValue);
            case 36:
                return convertEnumIndexTypeToString(eDataType, instanceValue);
            case 37:
                return convertEnumParserVersionToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

    /**
	 * @generated
	 */
    public Column createColumn() {
		ColumnImpl column = new ColumnImpl();
		return column;
	}

    /**
	 * @generated
	 */
    public Index createIndex() {
		IndexImpl index = new IndexImpl();
		return index;
	}

    /**
	 * @generated
	 */
    public View createView() {
		ViewImpl view = new ViewImpl();
		return view;
	}

    /**
	 * @generated
	 */
    public Table createTable() {
		TableImpl table = new TableImpl();
		return table;
	}

    /**
     * @generated
     */
    public MaterializedView createMaterializedView() {
        MaterializedViewImpl materializedView = new MaterializedViewImpl();
        return materializedView;
    }

    /**
	 * @generated
	 */
    public Relationship createRelationship() {
		RelationshipImpl relationship = new RelationshipImpl();
		return relationship;
	}

    /**
	 * @generated
	 */
    public FragmentReferenceInfo createFragmentReferenceInfo() {
		FragmentReferenceInfoImpl fragmentReferenceInfo = new FragmentReferenceInfoImpl();
		return fragmentReferenceInfo;
	}

    /**
	 * @generated
	 */
    public SourceExplainPlanNode createSourceExplainPlanNode() {
		SourceExplainPlanNodeImpl sourceExplainPlanNode = new SourceExplainPlanNodeImpl();
		return sourceExplainPlanNode;
	}

    /**
	 * @generated
	 */
    public CTEExplainPlanNode createCTEExplainPlanNode() {
		CTEExplainPlanNodeImpl cteExplainPlanNode = new CTEExplainPlanNodeImpl();
		return cteExplainPlanNode;
	}

    /**
	 * @generated
	 */
    public ViewExplainPlanNode createViewExplainPlanNode() {
		ViewExplainPlanNodeImpl viewExplainPlanNode = new ViewExplainPlanNodeImpl();
		return viewExplainPlanNode;
	}

    /**
	 * @generated
	 */
    public OperationExplainPlanNode createOperationExplainPlanNode() {
		OperationExplainPlanNodeImpl operationExplainPlanNode = new OperationExplainPlanNodeImpl();
		return operationExplainPlanNode;
	}

    /**
	 * @generated
	 */
    public ExplainPlanRelationship createExplainPlanRelationship() {
		ExplainPlanRelationshipImpl explainPlanRelationship = new ExplainPlanRelationshipImpl();
		return explainPlanRelationship;
	}

    /**
	 * @generated
	 */
    public RemoteObject createRemoteObject() {
        RemoteObjectImpl remoteObject = new RemoteObjectImpl();
        return remoteObject;
    }

    /**
	 * @generated
	 */
    public RootQuery createRootQuery() {
		RootQueryImpl rootQuery = new RootQueryImpl();
		return rootQuery;
	}

    /**
	 * @generated
	 */
    public SubQuery createSubQuery() {
		SubQueryImpl subQuery = new SubQueryImpl();
		return subQuery;
	}

    /**
	 * @generated
	 */
    public CTE createCTE() {
		CTEImpl cte = new CTEImpl();
		return cte;
	}

    /**
	 * @generated NOT
	 */
    public EnumRelationshipType createEnumRelationshipTypeFromString(EDataType eDataType, String initialValue) {
		EnumRelationshipType result = EnumRelationshipType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

    /**
	 * @generated NOT
	 */
    public String convertEnumRelationshipTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

    /**
	 * @generated NOT
	 */
    public EnumIndexProperty createEnumIndexPropertyFromString(EDataType eDataType, String initialValue) {
		EnumIndexProperty result = EnumIndexProperty.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

    /**
	 * @generated NOT
	 */
    public String convertEnumIndexPropertyToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

    /**
	 * @generated NOT
	 */
    public EnumNestedQueryType createEnumNestedQueryTypeFromString(EDataType eDataType, String initialValue) {
		EnumNestedQueryType result = EnumNestedQueryType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

    /**
	 * @generated NOT
	 */
    public String convertEnumNestedQueryTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

    /**
	 * @generated NOT
	 */
    public Cardinality createCardinalityFromString(EDataType eDataType, String initialValue) {
		Cardinality result = Cardinality.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

    /**
	 * @generated NOT
	 */
    public String convertCardinalityToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

    /**
	 * @generated NOT
	 */
    public ExplainPlanNodeType createExplainPlanNodeTypeFromString(EDataType eDataType, String initialValue) {
		ExplainPlanNodeType result = ExplainPlanNodeType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

    /**
	 * @generated NOT
	 */
    public String convertExplainPlanNodeTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

    /**
     * @generated NOT
     */
    public EnumIndexType createEnumIndexTypeFromString(EDataType eDataType, String initialValue) {
        EnumIndexType result = EnumIndexType.get(initialValue);
        if (result == null)
            throw new IllegalArgumentException("The value '" + initialValue + "' " + "is not a valid enumerator of '" + eDataType.getName() + "'");
        return result;
    }

    /**
     * @generated
     */
    public String convertEnumIndexTypeToString(EDataType eDataType, Object instanceValue) {
        return instanceValue == null ? null : instanceValue.toString();
    }

    /**
     * @generated NOT
     */
    public EnumParserVersion createEnumParserVersionFromString(EDataType eDataType, String initialValue) {
        return (EnumParserVersion)super.createFromString(eDataType, initialValue);
    }

    /**
     * @generated
     */
    public String convertEnumParserVersionToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
	 * @generated NOT
	 */
    public DiagramPackage getDiagramPackage() {
		return (DiagramPackage)getEPackage();
	}

    /**
     * @generated
     */
    public Connection createConnectionFromString(EDataType eDataType, String initialValue) {
        // Connections cannot (and should not!) be deserialized:
        return null;
    }

    /**
     * Delegates to the default EMF implementation.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @generated
     */
    public String convertConnectionToString(EDataType eDataType, Object instanceValue) {
        return super.convertToString(eDataType, instanceValue);
    }

    /**
     * @generated NOT
     */
    public Datatype createDatatypeFromString(EDataType eDataType, String initialValue) {
        return PersistanceUtil.createDatatype(initialValue);
    }

    /**
     * @generated NOT 
     */
    public String convertDatatypeToString(EDataType eDataType, Object instanceValue) {
        return PersistanceUtil.convertDatatypeToString((Datatype)instanceValue);
    }

    /** 
     * @generated NOT
     */
    public ObjectIdentifier createObjectIdentifierFromString(EDataType eDataType, String initialValue) {
        return PersistanceUtil.createObjectIdentifier(initialValue);
    }

    /** 
     * @generated NOT
     */
    public String convertObjectIdentifierToString(EDataType eDataType, Object instanceValue) {
        return PersistanceUtil.convertObjectIdentifierToString((ObjectIdentifier)instanceValue);
    }

    /** 
     * @generated NOT
     */
    public ISQLFragment createISQLFragmentFromString(EDataType eDataType, String initialValue) {
        return PersistanceUtil.createISqlFragment(initialValue);
    }

    /** 
     * @generated NOT
     */
    public String convertISQLFragmentToString(EDataType eDataType, Object instanceValue) {
        return PersistanceUtil.convertISqlFragmentToString((ISQLFragment)instanceValue);
    }

    /**
	 * Returns the diagram package.
	 * @deprecated
	 * @generated NOT
	 */
    @Deprecated
    public static DiagramPackage getPackage() {
		return DiagramPackage.eINSTANCE;
	}

} //DiagramFactoryImpl
