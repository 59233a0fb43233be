/*
 * Parses a Well-Known Text string into a Shape by recursive descent over a single cursor.
 * readShape reads the type keyword and dispatches. readList handles the parenthesized,
 * comma-separated nesting at every level, and readCoordinate turns "longitude latitude [altitude]"
 * into a LatLngAlt. Each reader skips whitespace before it looks at a character, so spacing is
 * free. convertToShape then requires that the whole string was consumed.
 */
package pl.norririo.library.routeFormats.shape.wkt

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.library.routeFormats.shape.ShapeReader

/**
 * Reads Well-Known Text: POINT, LINESTRING, POLYGON, their MULTI forms and GEOMETRYCOLLECTION,
 * with coordinates "longitude latitude [altitude]".
 */
internal class WktShapeReader : ShapeReader {

    override fun convertToShape(string: String): Shape<LatLngAlt> {
        val parser = Parser(string)
        val shape = parser.readShape()
        // Rejects trailing text, so "POINT (1 2) x" fails instead of yielding a point.
        parser.expectEnd()
        return shape
    }

    private class Parser(private val text: String) {
        private var position = 0

        fun readShape(): Shape<LatLngAlt> {
            // Uppercasing makes keywords case-insensitive, so "point (1 2)" reads the same as
            // "POINT (1 2)".
            val type = readWord().uppercase()
            // The dimension word is read and discarded; the number of values in each coordinate
            // alone decides whether an altitude is read.
            if (peekChar() != '(') readWord() // dimension: Z, M or ZM
            // POINT needs exactly one coordinate, because single() throws on more, and
            // GEOMETRYCOLLECTION recurses into readShape for each member.
            return when (type) {
                "POINT" -> Shape.Point(readList { readCoordinate() }.single())
                "LINESTRING" -> Shape.Line(readPoints())
                "POLYGON" -> readPolygon()
                "MULTIPOINT" -> Shape.Multipoint(readList { Shape.Point(readMultiPointElement()) })
                "MULTILINESTRING" -> Shape.Multiline(readList { Shape.Line(readPoints()) })
                "MULTIPOLYGON" -> Shape.Multipolygon(readList { readPolygon() })
                "GEOMETRYCOLLECTION" -> Shape.Collection(readList { readShape() })
                else -> throw IllegalArgumentException("Unsupported WKT type $type at $position")
            }
        }

        fun expectEnd() {
            skipWhitespace()
            require(position == text.length) { "Unexpected WKT text at $position" }
        }

        private fun readPolygon(): Shape.Polygon<LatLngAlt> {
            val rings = readList { readPoints() }
            // The first ring is the outer boundary, and each later ring becomes a hole that has no
            // holes of its own. For example, ((0 0, 4 0, 4 4, 0 0), (1 1, 2 1, 2 2, 1 1)) gives
            // one polygon with one hole.
            return Shape.Polygon(rings.first(), rings.drop(1).map { Shape.Polygon(it) })
        }

        // Both "MULTIPOINT (1 2, 3 4)" and "MULTIPOINT ((1 2), (3 4))" are in use
        private fun readMultiPointElement(): LatLngAlt =
            if (peekChar() == '(') readList { readCoordinate() }.single() else readCoordinate()

        private fun readPoints(): List<LatLngAlt> = readList { readCoordinate() }

        /**
         * Every level needs at least one element; an empty "()" fails inside readElement.
         */
        private fun <E> readList(readElement: () -> E): List<E> {
            expect('(')
            val elements = mutableListOf(readElement())
            while (peekChar() == ',') {
                // Steps over the comma that peekChar found after any whitespace.
                position++
                elements.add(readElement())
            }
            expect(')')
            return elements
        }

        private fun readCoordinate(): LatLngAlt {
            // WKT puts x first, so "17.9 53.1" gives longitude 17.9 and latitude 53.1.
            val longitude = readNumber()
            val latitude = readNumber()
            // A third number is the altitude; without one the coordinate gets
            // LatLngAlt.UNKNOWN_ALTITUDE, and any further numbers are read and dropped.
            val altitude = if (peekChar().isNumberChar()) readNumber() else LatLngAlt.UNKNOWN_ALTITUDE
            while (peekChar().isNumberChar()) readNumber() // measure
            return LatLngAlt.create(latitude, longitude, altitude)
        }

        private fun readNumber(): Double = readWhile { it.isNumberChar() }.toDouble()

        private fun readWord(): String = readWhile { it.isLetter() }
            .also { require(it.isNotEmpty()) { "Expected a WKT keyword at $position" } }

        private fun readWhile(predicate: (Char) -> Boolean): String {
            skipWhitespace()
            val start = position
            while (position < text.length && predicate(text[position])) position++
            return text.substring(start, position)
        }

        private fun expect(char: Char) {
            require(peekChar() == char) { "Expected '$char' at $position" }
            position++
        }

        /**
         * Returns null at the end of the text, which every caller treats as a non-matching
         * character.
         */
        private fun peekChar(): Char? {
            skipWhitespace()
            return text.getOrNull(position)
        }

        private fun skipWhitespace() {
            while (position < text.length && text[position].isWhitespace()) position++
        }

        private fun Char?.isNumberChar(): Boolean = this != null && (isDigit() || this in "+-.eE")
    }
}
