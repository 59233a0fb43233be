/*
 * Bundles the loaded lid model, base model and coin view into one result.
 */
package pl.norririo.framework.quest_ar_framework.helpers

import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable

data class ChestRenderable(
        val topRenderable: ModelRenderable, 
        val bottomRenderable: ModelRenderable, 
        val coinRenderable: ViewRenderable)
