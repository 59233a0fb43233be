/*
 * Loads the chest lid and base models and a coin view asynchronously, and puts the given bitmap
 * into the coin's ImageView. All three go to the callback together once every load has finished. A
 * failure at any stage shows an alert dialog with the error message instead.
 */
package pl.norririo.framework.quest_ar_framework.helpers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ViewRenderable
import pl.norririo.framework.quest_ar_framework.R

object ModelLoader {

    /**
     * The stages are chained: first the coin view, then joined with the lid, then joined with the
     * base. The callback therefore runs only after all three have completed and each earlier stage
     * has assigned its local.
     */
    fun loadModels(context: Context, taskBitmap: Bitmap, callback: (ChestRenderable) -> Unit) {
        var coinRenderable: ViewRenderable? = null
        var chestTopRenderable: ModelRenderable? = null
        var chestBottomRenderable: ModelRenderable? = null

        val chestBottomStage = ModelRenderable.builder()
            .setSource(context, Uri.parse("chest_bottom.sfb"))
            .build()

        val chestTopStage = ModelRenderable.builder()
            .setSource(context, Uri.parse("chest_top.sfb"))
            .build()

        val viewBuilderStage = ViewRenderable.builder()
            .setView(context, R.layout.texture_layout)
            .build()

        viewBuilderStage.thenAccept { viewRenderable: ViewRenderable ->
            coinRenderable = viewRenderable
            coinRenderable!!.isShadowCaster = false
            // The layout's root view must be an ImageView, otherwise this cast throws and the
            // chain falls through to exceptionally.
            val coinImageView = coinRenderable!!.view as ImageView
            coinImageView.setImageBitmap(taskBitmap)

        }.thenAcceptBoth(chestTopStage) { _: Void?,
                                          modelRenderable: ModelRenderable ->
            chestTopRenderable = modelRenderable

        }.thenAcceptBoth(chestBottomStage) { _: Void?,
                                             modelRenderable: ModelRenderable ->
            chestBottomRenderable = modelRenderable
            callback(
                ChestRenderable(
                    chestTopRenderable as ModelRenderable,
                    chestBottomRenderable as ModelRenderable,
                    coinRenderable as ViewRenderable
                )
            )

        }.exceptionally { throwable1: Throwable ->
            val builder = AlertDialog.Builder(context)
            // exceptionally receives a failure from any earlier stage; returning null lets the
            // chain complete normally once the dialog is shown.
            builder.setMessage(throwable1.message).setTitle("error!")
            val dialog = builder.create()
            dialog.show()
            null
        }
    }
}
