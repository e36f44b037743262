// Stand-in for the engine's renderer API (ru.fenrador.renderer.vector): vector graphics made of shapes.
package ru.fenrador.renderer.vector

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.vector.vertex.VertexData

interface Geometry

class VectorShape2D(val vertexData: VertexData, val material: Material, val transform: Matrix3f = Matrix3f.IDENTITY)

class VectorGraphic2D(val shapes: List<VectorShape2D>)

class VectorShape3D(val vertexData: VertexData, val material: Material, val transform: Matrix4f = Matrix4f.IDENTITY)

class VectorGraphic3D(val shapes: List<VectorShape3D>)
