/*
 * Builds a small diagram model in memory, saves it to bytes through one resource factory, loads it
 * back through another and checks the copy. The model is a root query with two tables, an index
 * over one column and a relationship between the tables. The helper table() gives each column an
 * identifier whose parent is the table's identifier, and a datatype that shares the column's
 * identifier. The test compares identifiers with equals and cross-references with assertSame, so
 * indexes and relationships must resolve to the very columns and tables of the loaded copy rather
 * than to duplicates.
 */
package com.lanronia.diagram.emf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.util.DiagramResourceFactoryImpl;
import com.lanronia.diagram.emf.util.ETDiagramResourceFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;

/**
 * A diagram model saved and loaded back through the plug-in's resources keeps its identifiers,
 * datatypes, indexes and relationships.
 */
class DiagramPersistenceTest {

	@Test
	void savedModelLoadsBackWithItsIdentifiersDatatypesIndexAndRelationship() throws Exception {
		RootQuery root = DiagramFactory.eINSTANCE.createRootQuery();
		Table emp = table(root, "EMP", "ID", "DEPT_ID");
		Table dept = table(root, "DEPT", "ID", "NAME");
		Index index = DiagramFactory.eINSTANCE.createIndex();
		ObjectIdentifier indexId = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.INDEX, "EMP_DEPT_IX", "HR", null);
		// The index identifier's parent is the EMP table identifier, so the saved form has to keep
		// that parent link too.
		indexId.setParent(emp.getObjectIdentifier());
		index.setObjectIdentifier(indexId);
		index.setName("EMP_DEPT_IX");
		// Column 1 of EMP is DEPT_ID; the index refers to the column without containing it, so
		// loading must resolve the reference back to the loaded column.
		index.getColumns().add(emp.getColumns().get(1));
		index.getIndexProperties().add(EnumIndexProperty.UNIQUE);
		emp.getIndexes().add(index);
		Relationship join = DiagramFactory.eINSTANCE.createRelationship();
		join.setSourceObject(emp);
		join.setTargetObject(dept);
		join.getSource().add(emp.getColumns().get(1));
		join.getTarget().add(dept.getColumns().get(0));
		join.setType(EnumRelationshipType.OUTER);
		join.setCardinality(Cardinality.MASTERDETAIL);
		// The relationship goes into both tables' lists; the reload check at the end expects both
		// loaded lists to hold one and the same object.
		emp.getSourceRelationships().add(join);
		dept.getTargetRelationships().add(join);

		// Saving uses the ET factory while loading uses the plain diagram factory, so the test
		// covers reading what the other factory wrote; the bytes pass through the streams given to
		// save and load.
		Resource saved = new ETDiagramResourceFactoryImpl().createResource(URI.createURI("memory:/diagram.xmi"));
		saved.getContents().add(root);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		saved.save(out, Collections.emptyMap());
		Resource loaded = new DiagramResourceFactoryImpl().createResource(URI.createURI("memory:/diagram.xmi"));
		loaded.load(new ByteArrayInputStream(out.toByteArray()), Collections.emptyMap());

		// Tables come back in the order table() added them: EMP at 0, DEPT at 1.
		RootQuery copy = (RootQuery) loaded.getContents().get(0);
		Table empCopy = copy.getTables().get(0);
		Table deptCopy = copy.getTables().get(1);
		assertEquals(emp.getObjectIdentifier(), empCopy.getObjectIdentifier());
		assertEquals(dept.getObjectIdentifier(), deptCopy.getObjectIdentifier());
		Column deptId = empCopy.getColumns().get(1);
		assertEquals(emp.getColumns().get(1).getObjectIdentifier(), deptId.getObjectIdentifier());
		assertEquals(emp.getObjectIdentifier(), deptId.getObjectIdentifier().getParent());
		// Every column's datatype was named NUMBER and given the column's own identifier, whose
		// parent is the table, so all three links are checked after the reload.
		assertEquals("NUMBER", deptId.getDatatype().getName());
		assertEquals(deptId.getObjectIdentifier(), deptId.getDatatype().getObjectIdentifier());
		assertEquals(emp.getObjectIdentifier(), deptId.getDatatype().getObjectIdentifier().getParent());

		Index indexCopy = empCopy.getIndexes().get(0);
		assertEquals(indexId, indexCopy.getObjectIdentifier());
		assertEquals(Collections.singletonList(EnumIndexProperty.UNIQUE), indexCopy.getIndexProperties());
		// assertSame rather than assertEquals: the index must point at the very column contained
		// in EMP's copy.
		assertSame(deptId, indexCopy.getColumns().get(0));

		Relationship joinCopy = empCopy.getSourceRelationships().get(0);
		assertSame(joinCopy, deptCopy.getTargetRelationships().get(0));
		assertSame(empCopy, joinCopy.getSourceObject());
		assertSame(deptCopy, joinCopy.getTargetObject());
		assertSame(deptId, joinCopy.getSource().get(0));
		assertSame(deptCopy.getColumns().get(0), joinCopy.getTarget().get(0));
		assertEquals(EnumRelationshipType.OUTER, joinCopy.getType());
		assertEquals(Cardinality.MASTERDETAIL, joinCopy.getCardinality());
	}

	/**
	 * Columns are created and added in argument order, so callers pick them by position;
	 * table(root, "EMP", "ID", "DEPT_ID") puts ID at 0 and DEPT_ID at 1.
	 */
	private static Table table(RootQuery root, String name, String... columns) {
		Table table = DiagramFactory.eINSTANCE.createTable();
		ObjectIdentifier tableId = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.TABLE, name, "HR", null);
		table.setObjectIdentifier(tableId);
		table.setName(name);
		for (String columnName : columns) {
			Column column = DiagramFactory.eINSTANCE.createColumn();
			ObjectIdentifier columnId = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.COLUMN, columnName, "HR", null);
			columnId.setParent(tableId);
			column.setObjectIdentifier(columnId);
			column.setName(columnName);
			Datatype datatype = GenericFactory.eINSTANCE.createDatatype();
			datatype.setName("NUMBER");
			// The datatype reuses the column's identifier object instead of a new one, which is
			// what the reload assertions expect to see again.
			datatype.setObjectIdentifier(columnId);
			column.setDatatype(datatype);
			table.getColumns().add(column);
		}
		root.getTables().add(table);
		return table;
	}
}
