package pl.norririo.framework.guide.entities

// Orders trips by weight, heaviest first.
internal object SimpleTripCompanionGetWeightComparatorClosure : (SimpleTrip, SimpleTrip) -> Int {
    override fun invoke(se: SimpleTrip, se1: SimpleTrip): Int =
        se1.weight.compareTo(se.weight)
}
