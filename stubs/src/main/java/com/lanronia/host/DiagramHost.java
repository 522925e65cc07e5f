/*
 * Stand-in for the host program: the diagram editor of the product that loads this plug-in, which
 * is not available here. It does that caller's part and no more.
 */
package com.lanronia.host;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.ConnectionPoolProvider;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.util.ETDiagramResourceFactoryImpl;
import com.lanronia.diagram.generator.ModelGeneratorFactory;
import com.lanronia.diagram.generator.ModelGeneratorJob;
import com.lanronia.diagram.sql.ISQLDescriptor;
import com.lanronia.diagram.sql.SQLDescriptorFactory;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Usage: DiagramHost --url URL --type SERVERTYPE [--version N.N] [--user U] [--password P]
 * [--catalog C] [--schema S] [--script FILE] [--save FILE] (--sql SQL | --sql-file FILE)
 */
public final class DiagramHost {
	private DiagramHost() {
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		String sql = options.containsKey("sql-file") ? read(options.get("sql-file")) : options.get("sql");
		if (!options.containsKey("url") || !options.containsKey("type") || sql == null) {
			System.err.println("usage: DiagramHost --url URL --type ORACLE|SYBASE|DB2|SQLSERVER|POSTGRESQL [--version N.N]"
					+ " [--user U] [--password P] [--catalog C] [--schema S] [--script FILE] [--save FILE] (--sql SQL | --sql-file FILE)");
			System.exit(2);
		}
		ETDatasource datasource = new ETDatasource("host", "host", EnumServerType.valueOf(options.get("type")),
				ServerVersion.parse(options.getOrDefault("version", "15.0")), options.get("url"), options.get("user"),
				options.getOrDefault("password", ""), options.get("catalog"), options.get("schema"));
		ETConfigurationManager.registerDatasource(datasource);
		ConnectionPoolProvider poolProvider = new ConnectionPoolProvider(datasource);
		// A script fills an in-memory database; the connection stays open so the database lives on.
		Connection keepAlive = DriverManager.getConnection(datasource.getUrl(), datasource.getUser(), datasource.getPassword());
		if (options.containsKey("script")) {
			try (Statement statement = keepAlive.createStatement()) {
				for (String command : read(options.get("script")).split(";\\s*(\\r?\\n|$)")) {
					if (!command.trim().isEmpty()) {
						statement.execute(command);
					}
				}
			}
		}

		ModelGeneratorJob job = ModelGeneratorFactory.getModelGenerator(poolProvider, options.get("catalog"), options.get("schema"),
				sql, sql, "host", Collections.<String>emptyList(), Collections.<String>emptyList(), true);
		job.schedule();
		job.join();

		RootQuery model = job.getModel();
		if (model != null) {
			System.out.println("Model:");
			printNode(model, "  ");
		}
		printMessages("Errors", job.getErrors().get(IStatus.ERROR));
		printMessages("Warnings", job.getErrors().get(IStatus.WARNING));
		System.out.println("Suggested indexes:");
		for (Index index : job.getSuggestedIndexes()) {
			System.out.println("  " + index.getName() + " on " + index.getDatabaseObject().getName() + " " + names(index));
		}
		if (model != null) {
			System.out.println("Row counts:");
			printCounts(model, poolProvider, datasource.getUniqueIdentifier());
			if (options.containsKey("save")) {
				save(model, options.get("save"));
			}
		}
		keepAlive.close();
		poolProvider.close();
	}

	private static void printNode(ContainerNode node, String indent) {
		System.out.println(indent + kind(node) + " " + node.getName() + alias(node));
		for (Column column : node.getColumns()) {
			System.out.println(indent + "  column " + column + (column.getFilteringConditions().isEmpty() ? "" : " filtered"));
		}
		if (node instanceof TableContainer) {
			for (Index index : ((TableContainer) node).getIndexes()) {
				System.out.println(indent + "  index " + index.getName() + " " + names(index) + " " + index.getIndexProperties()
						+ (index.isUsed() ? " used" : "") + (index.isCandidate() ? " candidate" : ""));
			}
			for (ExplainPlanNode planNode : ((TableContainer) node).getExplainPlanNodes()) {
				if (planNode.getParentNode() == null) {
					printPlanNode(planNode, indent + "  ");
				}
			}
		}
		if (node instanceof QueryContainer) {
			for (ContainerNode child : nodes((QueryContainer) node)) {
				printNode(child, indent + "  ");
			}
			for (ContainerNode child : nodes((QueryContainer) node)) {
				for (Relationship relationship : child.getSourceRelationships()) {
					System.out.println(indent + "  relationship " + relationship.getSourceObject().getName() + " -> "
							+ relationship.getTargetObject().getName() + " " + relationship.getType() + " " + relationship.getCardinality());
				}
			}
		}
		if (node instanceof RootQuery) {
			for (ExplainPlanNode planNode : ((RootQuery) node).getMainExplainPlanNodes()) {
				if (planNode.getParentNode() == null) {
					printPlanNode(planNode, indent + "  ");
				}
			}
		}
	}

	private static List<ContainerNode> nodes(QueryContainer query) {
		List<ContainerNode> nodes = new ArrayList<ContainerNode>(query.getTables());
		nodes.addAll(query.getViews());
		nodes.addAll(query.getMaterializedViews());
		nodes.addAll(query.getRemoteObjects());
		nodes.addAll(query.getSubqueries());
		nodes.addAll(query.getCtes());
		return nodes;
	}

	private static void printPlanNode(ExplainPlanNode node, String indent) {
		String target = "";
		if (node instanceof SourceExplainPlanNode) {
			SourceExplainPlanNode source = (SourceExplainPlanNode) node;
			target = (source.getDatabaseObject() != null ? " on " + source.getDatabaseObject().getName() : "")
					+ (source.getIndex() != null ? " index " + source.getIndex().getName() + " " + source.getIndexOption() : "");
		}
		System.out.println(indent + "plan " + node.getType() + (node.getName() == null ? "" : " " + node.getName())
				+ (node.getOption() == null ? "" : " " + node.getOption()) + target);
		for (ExplainPlanNode child : node.getChildNodes()) {
			printPlanNode(child, indent + "  ");
		}
	}

	private static void printCounts(QueryContainer query, ConnectionPoolProvider poolProvider, String datasourceId) {
		Connection connection = poolProvider.checkoutConnection();
		try {
			for (ContainerNode node : nodes(query)) {
				node.generateRowCount(connection, datasourceId);
				System.out.println("  " + node.getName() + ": " + node.getRowCount() + (node.isFiltered() ? ", filtered: " + node.getFilteredRowCount() : ""));
				for (Relationship relationship : node.getSourceRelationships()) {
					relationship.generateRowCount(connection, datasourceId);
					ISQLDescriptor descriptor = SQLDescriptorFactory.getSQLDescriptor(relationship);
					descriptor.analyze();
					System.out.println("  " + relationship.getSourceObject().getName() + " -> " + relationship.getTargetObject().getName()
							+ ": " + relationship.getRowCount() + "  " + descriptor.getSQL());
				}
			}
		} catch (RuntimeException e) {
			System.out.println("  not available: " + e);
		} finally {
			poolProvider.checkinConnection(connection);
		}
	}

	private static void save(RootQuery model, String file) throws Exception {
		Resource.Factory factory = new ETDiagramResourceFactoryImpl();
		Resource resource = factory.createResource(URI.createFileURI(new File(file).getAbsolutePath()));
		resource.getContents().add(model);
		resource.save(Collections.emptyMap());
		Resource loaded = factory.createResource(resource.getURI());
		loaded.load(Collections.emptyMap());
		System.out.println("Saved to " + file + " and loaded back: " + loaded.getContents().get(0));
	}

	private static void printMessages(String title, Set<String> messages) {
		System.out.println(title + ":");
		for (String message : messages) {
			System.out.println("  " + message);
		}
	}

	private static String kind(ContainerNode node) {
		return node.eClass().getName();
	}

	private static String alias(ContainerNode node) {
		return node.getAlias() == null ? "" : " " + node.getAlias();
	}

	private static String names(Index index) {
		StringBuilder text = new StringBuilder("(");
		for (Column column : index.getColumns()) {
			text.append(text.length() > 1 ? ", " : "").append(column.getName());
		}
		return text.append(")").toString();
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}
}
