/*
 * Lists the primitive kinds a simple parameter can hold.
 */
package pl.norririo.treespot.guideCommon.parameter

enum class SimpleParameterType {
    INT,
    DOUBLE,
    BOOLEAN,
    STRING,
    ;

    companion object {
        /**
         * Both string variants map to STRING, float maps to DOUBLE, and any other name gives null.
         */
        fun fromString(type: String): SimpleParameterType? = when (type) {
            "string" -> STRING
            "string_single" -> STRING
            "int" -> INT
            "float" -> DOUBLE
            "bool" -> BOOLEAN
            else -> null
        }
    }
}
