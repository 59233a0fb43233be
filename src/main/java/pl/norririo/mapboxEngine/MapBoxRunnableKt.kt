package pl.norririo.mapboxEngine
