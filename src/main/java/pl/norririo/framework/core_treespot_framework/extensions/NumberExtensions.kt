package pl.norririo.framework.core_treespot_framework.extensions

/** @return only the digits of [rawNumber], e.g. of a phone number written with spaces and dashes */
fun convertToNumber(rawNumber: String): String = rawNumber.filter { it.isDigit() }
