/*
 * Contract grouping the numeric inputs for predictions: emission and fuel use per kilometre,
 * calorie figures and fuel price.
 */
package pl.norririo.library.route.predictions.provider.variables

interface PredictionsVariables {
    val dieselEmissionPerKilometerInKilograms: Double
    val avgFuelConsumptionLitresPerKm: Double
    val avgKcalBurningPerHour: Double
    val avgPizzaPieceKcal: Double
    val fuelPriceZl: Double
}
