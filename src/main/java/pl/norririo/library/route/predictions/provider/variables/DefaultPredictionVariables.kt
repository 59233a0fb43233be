/*
 * Supplies fixed defaults for every prediction input except fuel price, which the caller passes to
 * the constructor.
 */
package pl.norririo.library.route.predictions.provider.variables

class DefaultPredictionVariables(
    override val fuelPriceZl: Double,
): PredictionsVariables {
    override val dieselEmissionPerKilometerInKilograms: Double = 0.18
    override val avgFuelConsumptionLitresPerKm: Double = 0.07
    override val avgKcalBurningPerHour: Double = 500.0
    override val avgPizzaPieceKcal: Double = 365.0
}
