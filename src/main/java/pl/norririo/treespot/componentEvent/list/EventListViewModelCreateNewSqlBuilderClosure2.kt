package pl.norririo.treespot.componentEvent.list

import java.time.LocalDate

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

// Filters the given column to values after today.
internal object EventListViewModelCreateNewSqlBuilderClosure2 : (String) -> FilterOption {
    override fun invoke(it: String): FilterOption {
        val date = LocalDate.now()
        return FilterOption.GT(it, date)
    }
}
