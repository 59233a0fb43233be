package routing.core.request.algorithm

/**
 * Algorytm to w skrócie sposób wyznaczenia drogi. Dwa podstawowe sposoby to alternative i round trip.
 * Za pomocą tego sposobu możemy dostać więcej niż jedna ścieżkę, albo wygenerować daną drogę
 */
enum class Algorithm {
    DEFAULT, ALT_ROUTE, ROUND_TRIP;

    companion object
}
