/*
 * Renders a clause tree once, at construction, into a SQL condition string and a matching set of
 * named parameters. Each OneClause becomes (column, discriminator, :placeholder), with the column
 * taken from columnMappings by property name. Top-level clauses are joined with AND, and each
 * MultiClause is bracketed and joined by its own string. Placeholders come from one
 * PlaceholderBuilder, so a repeated property gets distinct names that stay in step with the values
 * in the shared parameter source.
 */
package net.briberio.genericdaojdbc.clause;

import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Classe di supporto alla creazione della stringa della clausola WHERE e
 * relativi valori da inserire come parametri in PreparedStatement.
 */
public class ClauseBuilder {

	private final Map<String, String> columnMappings;
	private final MapSqlParameterSource source = new MapSqlParameterSource();
	private final PlaceholderBuilder pb = new PlaceholderBuilder();
	private final String sqlToken;

	public ClauseBuilder(Map<String, String> columnMappings, Clause... clauses) {
		this.columnMappings = columnMappings;
		sqlToken = buildSqlAndSource(clauses);
	}

	/**
	 * synchronized is reentrant, so the recursion back into this method from buildRecursively does
	 * not block.
	 */
	private synchronized String buildSqlAndSource(Clause... clauses) {
		StringBuilder sb = new StringBuilder();
		for (Clause c : clauses) {
			if (c instanceof MultiClause) {
				MultiClause mc = (MultiClause) c;
				sb.append(buildRecursively(mc));
			} else if (c instanceof OneClause) {
				OneClause oc = (OneClause) c;
				sb.append(buildFromOneClause(oc));
			} else {
				throw new IllegalArgumentException(c
						+ ": clause non supportata");
			}
			sb.append(" AND ");
		}
		// Drops the last " AND "; with no clauses at all the length would go negative and
		// setLength would throw.
		sb.setLength(sb.length() - " AND ".length());
		return sb.toString();
	}

	private synchronized String buildFromOneClause(OneClause c) {
		final String propName = c.getPropName();
		String colName = columnMappings.get(propName);
		StringBuilder sb = new StringBuilder("(");
		sb.append(colName).append(c.getDiscriminator());

		if (c.requiresNamedParam()) {
			// For equal("age", 1) followed by gt("age", 5), this yields age_0 and then age_1, so
			// both values stay bound.
			final String placeholder = pb.getPlaceholder(propName);
			source.addValue(placeholder, c.getValue());
			sb.append(":").append(placeholder);
		}

		sb.append(")");
		return sb.toString();
	}

	private synchronized String buildRecursively(MultiClause mc) {
		StringBuilder sb = new StringBuilder("(");
		Clause[] innerClauses = mc.getInnerClauses();
		for (int i = 0; i < innerClauses.length; i++) {
			// ricorsione su buildSqlAndSource, che aggiorna lo stesso source
			// e gli stessi placeholder
			sb.append(buildSqlAndSource(innerClauses[i]));
			sb.append(mc.getConcat());
		}
		sb.setLength(sb.length() - mc.getConcat().length()); // elimino il tail
		sb.append(")");
		return sb.toString();
	}

	public String getClauseAsString() {
		return sqlToken;
	}

	public MapSqlParameterSource getParameterSource() {
		return source;
	}

}
