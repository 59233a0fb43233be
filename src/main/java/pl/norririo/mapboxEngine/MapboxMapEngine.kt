package pl.norririo.mapboxEngine

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.atmosphere.generated.atmosphere
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType
import com.mapbox.maps.extension.style.sources.generated.rasterDemSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.extension.style.terrain.generated.terrain
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.norririo.mapEngine.logs.AndroidLogs

val mapFeatureWeight = 10

fun Style.getFirstNonFieldLayer() = styleLayers.find { it.id.contains("mapbox-android") }?.id ?: styleLayers.last().id

suspend fun MapboxMap.waitForStyle(): Style {
    return suspendCoroutine {
        this@waitForStyle.getStyle(object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {
                it.resume(style)
            }
        })
    }
}

suspend fun MapboxMap.set3dStyleAndWait(styleUrl: String, style3dUrl: String): Style {
    val TERRAIN_SOURCE = "TERRAIN_SOURCE"
    return suspendCoroutine {
        loadStyle(
            style(styleUrl) {
                +rasterDemSource(TERRAIN_SOURCE) {
                    url(style3dUrl)
                    tileSize(514)
                }
                +terrain(TERRAIN_SOURCE)
                +skyLayer("sky") {
                    skyType(SkyType.ATMOSPHERE)
                    skyAtmosphereSun(
                        listOf(
                            -50.0,
                            90.2
                        )
                    )
                }
                +atmosphere {}
            },
            object : Style.OnStyleLoaded {
                override fun onStyleLoaded(style: Style) {
                    AndroidLogs.log("Setup style loaded")
                    it.resume(style)
                }
            }
        )
    }
}

suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style {
    return suspendCoroutine {
        this@setStyleAndWait.loadStyleUri(styleUrl, object : Style.OnStyleLoaded {
            override fun onStyleLoaded(style: Style) {
                AndroidLogs.log("Setup style loaded")
                it.resume(style)
            }
        })
    }
}
