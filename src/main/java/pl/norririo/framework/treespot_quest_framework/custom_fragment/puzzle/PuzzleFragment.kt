/*
 * Runs a swap puzzle. The task's image from the quest files is cut into SIZE by SIZE pieces in
 * row-major order, and the pieces are shown in a grid following the order array. Two taps swap two
 * positions, and bind redraws every cell from order after each swap. order is saved with the
 * instance state. When every position holds its own piece, the host is told once through
 * puzzleCallback.
 */
package pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import java.io.File
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.extensions.getQuestTask
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings

/**
 * Puzzle task: the task's picture cut into [SIZE]×[SIZE] shuffled pieces; tapping two pieces swaps them.
 * Putting every piece in its place solves the task.
 */
class PuzzleFragment : Fragment() {

    var puzzleCallback: ((WebViewCallback) -> Unit)? = null

    /** order[i] = the piece shown at position i. */
    private var order = IntArray(SIZE * SIZE) { it }
    /**
     * The position tapped first, or -1 when no position is selected.
     */
    private var selected = -1
    /**
     * Set on success, so later taps do nothing.
     */
    private var solved = false
    /**
     * pieces[i] is the i-th piece cut from the image, counted row by row.
     */
    private var pieces: List<Bitmap> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quest_puzzle, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val task = arguments?.getQuestTask() ?: return
        val path = File(
            TreespotApplication.fileSettings.getFileProvider(FileType.QUEST).path,
            AbstractQuestSettings.getTaskMediaFile(task)
        ).absolutePath
        // If the image cannot be decoded, the grid stays empty.
        val image = BitmapFactory.decodeFile(path) ?: return
        pieces = cut(image)
        // A saved order keeps the arrangement when the fragment is recreated. selected and solved
        // start again from their default values.
        order = savedInstanceState?.getIntArray(ORDER) ?: shuffledOrder()
        val grid = view.requireViewById<GridLayout>(R.id.puzzle_grid)
        grid.columnCount = SIZE
        grid.rowCount = SIZE
        order.indices.forEach { position ->
            grid.addView(ImageView(requireContext()).apply {
                adjustViewBounds = true
                // Each cell's listener keeps its own grid position.
                setOnClickListener { onPieceClicked(grid, position) }
            })
        }
        bind(grid)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntArray(ORDER, order)
    }

    private fun onPieceClicked(grid: GridLayout, position: Int) {
        if (solved) return
        if (selected == -1) {
            selected = position
            grid.getChildAt(position).alpha = SELECTED_ALPHA
            return
        }
        val first = selected
        selected = -1
        // Swaps the two entries. The also block reads order[position] before order[position] is
        // overwritten, and that old value goes to order[first]. Tapping the same cell twice swaps
        // it with itself and only clears the dimming.
        order[first] = order[position].also { order[position] = order[first] }
        bind(grid)
        if (isSolved()) {
            solved = true
            puzzleCallback?.invoke(WebViewCallback.SuccessCallback())
        }
    }

    private fun bind(grid: GridLayout) {
        order.forEachIndexed { position, piece ->
            (grid.getChildAt(position) as ImageView).apply {
                setImageBitmap(pieces[piece])
                alpha = 1f
            }
        }
    }

    private fun isSolved() = order.withIndex().all { (position, piece) -> position == piece }

    /**
     * Shuffles again while the result is already solved, so the puzzle never starts complete.
     */
    private fun shuffledOrder(): IntArray {
        var shuffled: IntArray
        do {
            shuffled = IntArray(SIZE * SIZE) { it }.apply { shuffle() }
        } while (shuffled.withIndex().all { (position, piece) -> position == piece })
        return shuffled
    }

    /**
     * Integer division drops the remainder at the edges. A 1000 by 700 image gives pieces of 333
     * by 233, and piece 5 (column 2, row 1) starts at x 666, y 233.
     */
    private fun cut(image: Bitmap): List<Bitmap> {
        val width = image.width / SIZE
        val height = image.height / SIZE
        return (0 until SIZE * SIZE).map { piece ->
            Bitmap.createBitmap(image, (piece % SIZE) * width, (piece / SIZE) * height, width, height)
        }
    }

    private companion object {
        const val SIZE = 3
        const val ORDER = "puzzleOrder"
        const val SELECTED_ALPHA = 0.5f
    }
}
