/*
 * Holds a SQL condition and its bound arguments as strings. AndWhere and OrWhere prefix the
 * condition with their connective, first removing one leading copy so it is not doubled;
 * SimpleWhere keeps the text unchanged.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

/**
 * Where clause
 *
 * @property arguments arguments bound to the clause
 * @param whereClause
 */
sealed class Where private constructor(val arguments: List<String>, whereClause: String) {
    /**
     * Each argument is turned into text with toString, keeping its order, so 5 becomes "5".
     */
    constructor(whereClause: String, vararg arguments: Any) : this(arguments.map { it.toString() }, whereClause)
    /**
     * Equality and hashCode read this current value, so reassigning it changes both.
     */
    var whereClause = whereClause

    /**
     * And where, prefixed with "AND"
     */
    class AndWhere(arguments: List<String>, whereClause: String) : Where(arguments, "AND ${whereClause.replaceFirst(Regex("^\\s*AND\\s+"), "")}") {
        /**
         * For example, AndWhere("AND x = ?", 5) gives "AND x = ?" with ["5"]. The match is
         * case-sensitive, so a leading lowercase "and" stays and is doubled.
         */
        constructor(whereClause: String, vararg arguments: Any) : this(arguments.map { it.toString() }, whereClause)
    }

    /**
     * Or where, prefixed with "OR"
     */
    class OrWhere(arguments: List<String>, whereClause: String) : Where(arguments, "OR ${whereClause.replaceFirst(Regex("^\\s*OR\\s+"), "")}") {
        constructor(whereClause: String, vararg arguments: Any) : this(arguments.map { it.toString() }, whereClause)
    }

    /**
     * Simple where, used as given
     */
    class SimpleWhere(arguments: List<String>, whereClause: String) : Where(arguments, whereClause) {
        constructor(whereClause: String, vararg arguments: Any) : this(arguments.map { it.toString() }, whereClause)
    }

    override fun toString(): String {
        return "Where(arguments=$arguments, whereClause='$whereClause')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Where) return false
        if (arguments != other.arguments) return false
        if (whereClause != other.whereClause) return false
        return true
    }

    override fun hashCode(): Int {
        // This combines both fields that equals compares.
        return arguments.hashCode() * 31 + whereClause.hashCode()
    }
}
