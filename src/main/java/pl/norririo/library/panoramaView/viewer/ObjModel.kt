package pl.norririo.library.panoramaView.viewer

import android.content.Context

/**
 * Triangles of a Wavefront OBJ model (v, vt and f lines), as flat arrays with one entry per triangle corner.
 * Texture coordinates are as in the file: v counts from the image's bottom.
 */
internal class ObjModel(val positions: FloatArray, val textureCoordinates: FloatArray) {

    val vertexCount: Int
        get() = positions.size / 3

    companion object {
        fun load(context: Context, resource: Int): ObjModel {
            val vertices = ArrayList<Float>()
            val uvs = ArrayList<Float>()
            val positions = ArrayList<Float>()
            val textureCoordinates = ArrayList<Float>()
            context.resources.openRawResource(resource).bufferedReader().useLines { lines ->
                lines.map { it.trim().split(Regex("\\s+")) }.forEach { parts ->
                    when (parts[0]) {
                        "v" -> (1..3).forEach { vertices.add(parts[it].toFloat()) }
                        "vt" -> (1..2).forEach { uvs.add(parts[it].toFloat()) }
                        "f" -> for (corner in 1..3) {
                            val indices = parts[corner].split("/")
                            val vertex = indices[0].toInt() - 1
                            val uv = indices[1].toInt() - 1
                            (0..2).forEach { positions.add(vertices[vertex * 3 + it]) }
                            (0..1).forEach { textureCoordinates.add(uvs[uv * 2 + it]) }
                        }
                    }
                }
            }
            return ObjModel(positions.toFloatArray(), textureCoordinates.toFloatArray())
        }
    }
}
