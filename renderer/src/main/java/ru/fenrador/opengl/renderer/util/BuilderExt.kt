/*
 * Adds to VertexDataBuilder a routine that emits an axis-aligned unit cube from (0,0,0) to (1,1,1)
 * as six quads. Each addQuad call gets four vertex lambdas, and each lambda sets a position, a
 * color and a normal.
 */
package ru.fenrador.opengl.renderer.util

import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.renderer.vector.builder.VertexDataBuilder

/**
 * Colors follow the axis: red for the two z faces, green for y and blue for x, so opposite faces
 * differ only by their normal. Each corner is written once for every face it touches, three times
 * in all, because one vertex cannot hold three normals or colors.
 */
fun VertexDataBuilder.addCube() {
	// Face at z = 0, with its normal along negative z, away from the cube.
	addQuad({
		setPosition3(Vector3f(0f, 0f, 0f))
		setColor(Color.RED)
		setNormal3(-Vector3f.Z)
	}, {
		setPosition3(Vector3f(1f, 0f, 0f))
		setColor(Color.RED)
		setNormal3(-Vector3f.Z)
	}, {
		setPosition3(Vector3f(1f, 1f, 0f))
		setColor(Color.RED)
		setNormal3(-Vector3f.Z)
	}, {
		setPosition3(Vector3f(0f, 1f, 0f))
		setColor(Color.RED)
		setNormal3(-Vector3f.Z)
	})

	// Face at y = 0, normal toward negative y.
	addQuad({
		setPosition3(Vector3f(0f, 0f, 0f))
		setColor(Color.GREEN)
		setNormal3(-Vector3f.Y)
	}, {
		setPosition3(Vector3f(1f, 0f, 0f))
		setColor(Color.GREEN)
		setNormal3(-Vector3f.Y)
	}, {
		setPosition3(Vector3f(1f, 0f, 1f))
		setColor(Color.GREEN)
		setNormal3(-Vector3f.Y)
	}, {
		setPosition3(Vector3f(0f, 0f, 1f))
		setColor(Color.GREEN)
		setNormal3(-Vector3f.Y)
	})

	// Face at x = 0, normal toward negative x.
	addQuad({
		setPosition3(Vector3f(0f, 0f, 0f))
		setColor(Color.BLUE)
		setNormal3(-Vector3f.X)
	}, {
		setPosition3(Vector3f(0f, 1f, 0f))
		setColor(Color.BLUE)
		setNormal3(-Vector3f.X)
	}, {
		setPosition3(Vector3f(0f, 1f, 1f))
		setColor(Color.BLUE)
		setNormal3(-Vector3f.X)
	}, {
		setPosition3(Vector3f(0f, 0f, 1f))
		setColor(Color.BLUE)
		setNormal3(-Vector3f.X)
	})


	// Same as the first quad shifted to z = 1, with the normal flipped to +Z.
	addQuad({
		setPosition3(Vector3f(0f, 0f, 1f))
		setColor(Color.RED)
		setNormal3(Vector3f.Z)
	}, {
		setPosition3(Vector3f(1f, 0f, 1f))
		setColor(Color.RED)
		setNormal3(Vector3f.Z)
	}, {
		setPosition3(Vector3f(1f, 1f, 1f))
		setColor(Color.RED)
		setNormal3(Vector3f.Z)
	}, {
		setPosition3(Vector3f(0f, 1f, 1f))
		setColor(Color.RED)
		setNormal3(Vector3f.Z)
	})

	// Face at y = 1, normal +Y.
	addQuad({
		setPosition3(Vector3f(0f, 1f, 0f))
		setColor(Color.GREEN)
		setNormal3(Vector3f.Y)
	}, {
		setPosition3(Vector3f(1f, 1f, 0f))
		setColor(Color.GREEN)
		setNormal3(Vector3f.Y)
	}, {
		setPosition3(Vector3f(1f, 1f, 1f))
		setColor(Color.GREEN)
		setNormal3(Vector3f.Y)
	}, {
		setPosition3(Vector3f(0f, 1f, 1f))
		setColor(Color.GREEN)
		setNormal3(Vector3f.Y)
	})

	// Face at x = 1, normal +X.
	addQuad({
		setPosition3(Vector3f(1f, 0f, 0f))
		setColor(Color.BLUE)
		setNormal3(Vector3f.X)
	}, {
		setPosition3(Vector3f(1f, 1f, 0f))
		setColor(Color.BLUE)
		setNormal3(Vector3f.X)
	}, {
		setPosition3(Vector3f(1f, 1f, 1f))
		setColor(Color.BLUE)
		setNormal3(Vector3f.X)
	}, {
		setPosition3(Vector3f(1f, 0f, 1f))
		setColor(Color.BLUE)
		setNormal3(Vector3f.X)
	})

}
