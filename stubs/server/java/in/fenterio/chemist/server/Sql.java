// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Builds the SQL INSERT text that some replies carry and the app runs verbatim with execSQL on
// its own tables (DBAdapter). execSQL runs one statement, so all rows go in one multi-row INSERT.
package in.fenterio.chemist.server;

import java.util.List;

public final class Sql {
    private Sql() {}

    /** INSERT INTO table (cols) VALUES (...),(...); or null when there are no rows. */
    public static String insert(String table, String[] cols, List<String[]> rows) {
        if (rows.isEmpty()) return null;
        StringBuilder b = new StringBuilder("INSERT INTO ").append(table).append(" (")
                .append(String.join(", ", cols)).append(") VALUES ");
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) b.append(", ");
            b.append('(');
            String[] row = rows.get(i);
            for (int j = 0; j < row.length; j++) {
                if (j > 0) b.append(", ");
                b.append(quote(row[j]));
            }
            b.append(')');
        }
        return b.append(';').toString();
    }

    public static String quote(String v) {
        return v == null ? "NULL" : "'" + v.replace("'", "''") + "'";
    }
}
