/*
 * Holds the GLSL text of a 2D shader pair as Kotlin strings. The vertex stage transforms 2D
 * positions by 3x3 matrices and forwards texture coordinates, colors and tangent-space lighting
 * inputs. The fragment stage combines albedo, normal-map lighting, tile-map texture-array lookups
 * and ambient light into one color. Every optional feature sits in a preprocessor block, and
 * neither string has a #version line or any define, so which blocks compile depends on text placed
 * ahead of them. The pair links only if the vertex outputs match the fragment inputs by name and
 * type: TexCoord, VertexColor, MaterialColor, LightPosTS and PosTS.
 */
package fenrador.generated

/**
 * Feature names depend on each other across blocks. The tile map and every texture lookup read
 * TexCoord, which exists only under VERTEX_TEXTURE_COORD. MATERIAL_TILE_GIRD reads tileMapSize,
 * and MATERIAL_TEXTURE_ARRAY reads albedoIndex and normalIndex, all three declared only inside
 * MATERIAL_TILE_MAP. MATERIAL_NORMAL_MAP calls getLightByNormalTexture, which is defined only
 * under MATERIAL_NORMAL. The fragment steps run in this order: lighting and albedo, then vertex
 * and material color, then lightness plus ambient on rgb with alpha kept, then black grid lines,
 * then alpha discard, then gamma last. For example, albedo 0.8, lightness 0.5 and ambient 0.2 give
 * 0.8*0.5+0.8*0.2=0.56, which gamma raises to about 0.77.
 */
object Resources {
	/**
	 * Fragment stage. With MATERIAL_TILE_MAP, each texel of uTileMapTexture names a tile: channel
	 * x picks the albedo layer and channel y picks the normal layer, read back as 255 times the
	 * sampled value, rounded. uTileSmoothMode 0 takes the texel under the fragment. Mode 1 samples
	 * the four neighbours half a texel away and keeps the one whose x+y*256+z*65536 hash has the
	 * largest summed bilinear weight, with ties going to the lower corner. Mode 2 does the same with
	 * smoothstep-shaped weights, and any other value leaves both indices at 0. For example, hashes
	 * (5,5,7,7) with weights (0.1,0.2,0.3,0.4) sum to 0.3 and 0.7, so corner 2 wins. The
	 * half-texel offsets come from the map width for x and its height for y. Textures repeat once
	 * per tile because texScale is uTexScale times the map size.
	 */
	val shader2d_frag = "\n" +
		"uniform vec3 uAmbientColor;\n" +
		"\n" +
		"#ifdef VERTEX_TEXTURE_COORD\n" +
		"in vec2 TexCoord;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_TILE_MAP\n" +
		"uniform sampler2D uTileMapTexture;\n" +
		"uniform vec2 uTexScale;\n" +
		"uniform int uTileSmoothMode;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_TEXTURE_ARRAY\n" +
		"uniform mediump sampler2DArray uTextureArray;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_ALBEDO_MAP\n" +
		"uniform sampler2D uAlbedoTexture;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_NORMAL_MAP\n" +
		"uniform sampler2D uNormalTexture;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_NORMAL\n" +
		"in vec3 LightPosTS;\n" +
		"in vec3 PosTS;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef VERTEX_COLOR\n" +
		"in vec4 VertexColor;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef MATERIAL_COLOR\n" +
		"in vec4 MaterialColor;\n" +
		"#endif\n" +
		"\n" +
		"out vec4 FragColor;\n" +
		"\n" +
		"int getBestIndex(ivec4 tiles, vec4 weights) {\n" +
		"    float c1 = dot(weights, vec4(equal(tiles, ivec4(tiles[0]))));\n" +
		"    float c2 = dot(weights, vec4(equal(tiles, ivec4(tiles[1]))));\n" +
		"    float c3 = dot(weights, vec4(equal(tiles, ivec4(tiles[2]))));\n" +
		"    float c4 = dot(weights, vec4(equal(tiles, ivec4(tiles[3]))));\n" +
		"\n" +
		"    if (c1 >= c2 && c1 >= c3 && c1 >= c4) return 0;\n" +
		"    if (c2 >= c1 && c2 >= c3 && c2 >= c4) return 1;\n" +
		"    if (c3 >= c1 && c3 >= c2 && c3 >= c4) return 2;\n" +
		"    if (c4 >= c1 && c4 >= c2 && c4 >= c3) return 3;\n" +
		"\n" +
		"    return 0;\n" +
		"}\n" +
		"\n" +
		"#ifdef MATERIAL_TILE_MAP\n" +
		"ivec4 getTileType(vec2 texCoord) {\n" +
		"    return ivec4(round(255.0 * texture(uTileMapTexture, texCoord)));\n" +
		"}\n" +
		"#endif\n" +
		"\n" +
		"float weight(vec2 offset) {\n" +
		"    return 1.0 / length(offset);\n" +
		"}\n" +
		"\n" +
		"#ifdef MATERIAL_NORMAL\n" +
		"float getLightByNormalTexture(vec3 normalColor) {\n" +
		"    vec3 normalTS = normalize(normalColor * 2.0 - 1.0);\n" +
		"    vec3 lightDir = normalize(LightPosTS - PosTS);\n" +
		"    float lightness = max(0.0, dot(lightDir, normalTS));\n" +
		"    return lightness;\n" +
		"}\n" +
		"#endif\n" +
		"\n" +
		"int tileTypeHash(ivec4 source) {\n" +
		"    return source.x + source.y * 256 + source.z * 65536;\n" +
		"}\n" +
		"\n" +
		"void main() {\n" +
		"    float lightness = 1.0;\n" +
		"    vec4 albedoColor = vec4(1.0);\n" +
		"    vec2 texScale = vec2(1.0);\n" +
		"\n" +
		"    #ifdef MATERIAL_TILE_MAP\n" +
		"    vec2 tileMapSize = vec2(textureSize(uTileMapTexture, 0));\n" +
		"    vec2 P = fract(TexCoord * tileMapSize + vec2(0.5));\n" +
		"\n" +
		"    vec2 weightMin = vec2(1.0) - P;\n" +
		"    vec2 weightMax = P;\n" +
		"    if (uTileSmoothMode == 2) {\n" +
		"        weightMin = smoothstep(vec2(0, 0), vec2(1, 1), weightMin);\n" +
		"        weightMax = smoothstep(vec2(0, 0), vec2(1, 1), weightMax);\n" +
		"    }\n" +
		"\n" +
		"    float wA = weightMin.x * weightMin.y;\n" +
		"    float wB = weightMax.x * weightMin.y;\n" +
		"    float wC = weightMin.x * weightMax.y;\n" +
		"    float wD = weightMax.x * weightMax.y;\n" +
		"\n" +
		"    vec2 dtex = 0.5 / tileMapSize;\n" +
		"    int albedoIndex = 0;\n" +
		"    int normalIndex = 0;\n" +
		"    if (uTileSmoothMode == 0) {\n" +
		"        ivec4 tile = getTileType(TexCoord);\n" +
		"        albedoIndex = tile.x;\n" +
		"        normalIndex = tile.y;\n" +
		"    } else if (uTileSmoothMode == 1 || uTileSmoothMode == 2) {\n" +
		"        ivec4 tileA = getTileType(TexCoord + vec2(-dtex.x, -dtex.y));\n" +
		"        ivec4 tileB = getTileType(TexCoord + vec2(dtex.x, -dtex.y));\n" +
		"        ivec4 tileC = getTileType(TexCoord + vec2(-dtex.x, dtex.y));\n" +
		"        ivec4 tileD = getTileType(TexCoord + vec2(dtex.x, dtex.y));\n" +
		"\n" +
		"        vec4 weights = vec4(wA, wB, wC, wD);\n" +
		"        ivec4 hashList = ivec4(tileTypeHash(tileA), tileTypeHash(tileB), tileTypeHash(tileC), tileTypeHash(tileD));\n" +
		"        int tileIndex = getBestIndex(hashList, weights);\n" +
		"\n" +
		"        ivec4 albedoList = ivec4(tileA.x, tileB.x, tileC.x, tileD.x);\n" +
		"        ivec4 normalList = ivec4(tileA.y, tileB.y, tileC.y, tileD.y);\n" +
		"\n" +
		"        albedoIndex = albedoList[tileIndex];\n" +
		"        normalIndex = normalList[tileIndex];\n" +
		"    }\n" +
		"    texScale = uTexScale * tileMapSize;\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef MATERIAL_NORMAL_MAP\n" +
		"    vec3 normalColor = texture(uNormalTexture, TexCoord * texScale).rgb;\n" +
		"    lightness = getLightByNormalTexture(normalColor);\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef MATERIAL_ALBEDO_MAP\n" +
		"    albedoColor *= texture(uAlbedoTexture, TexCoord * texScale);\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef MATERIAL_TEXTURE_ARRAY\n" +
		"    #ifdef MATERIAL_NORMAL\n" +
		"    vec3 normalColor = texture(uTextureArray, vec3(TexCoord * texScale, normalIndex)).rgb;\n" +
		"    lightness = getLightByNormalTexture(normalColor);\n" +
		"    #endif\n" +
		"    albedoColor *= texture(uTextureArray, vec3(TexCoord * texScale, albedoIndex));\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef VERTEX_COLOR\n" +
		"    albedoColor *= VertexColor;\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef MATERIAL_COLOR\n" +
		"    albedoColor *= MaterialColor;\n" +
		"    #endif\n" +
		"\n" +
		"    vec4 outputColor = vec4(albedoColor.rgb * lightness + albedoColor.rgb * uAmbientColor, albedoColor.a);\n" +
		"\n" +
		"    #ifdef MATERIAL_TILE_GIRD\n" +
		"    vec2 gird = fract(TexCoord * tileMapSize);\n" +
		"    float border = 0.02;\n" +
		"    if (abs(gird.x) < border || abs(gird.y) < border || abs(gird.x) > 1.0 - border || abs(gird.y) > 1.0 - border) {\n" +
		"        outputColor.rgb = vec3(0.0);\n" +
		"    }\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef CONFIG_DISCARD_ALPHA\n" +
		"    if (outputColor.a <= 0.01) {\n" +
		"        discard;\n" +
		"    }\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef CONFIG_GAMMA_CORRECTION\n" +
		"    float gamma = 2.2;\n" +
		"    outputColor.rgb = pow(outputColor.rgb, vec3(1.0/gamma));\n" +
		"    #endif\n" +
		"\n" +
		"    FragColor = outputColor;\n" +
		"}\n" +
		""
	/**
	 * With MATERIAL_NORMAL, the vertex stage builds a frame in the plane. The tangent is aTangent
	 * with z 0 and the normal is fixed at +z, and both go through the inverse transpose of uModel.
	 * The tangent is then made orthogonal to the normal, and the bitangent is T cross N. Because
	 * the frame is orthonormal, transposing mat3(T,B,N) inverts it, which moves light, view and
	 * the uModel-transformed position into tangent space. gl_Position uses uProjectionViewModel
	 * times (aPos,1), so the third component becomes clip z and w is 1. VERTEX_COLOR3 gets alpha
	 * 1. VERTEX_COLOR3 and VERTEX_COLOR4 share location 3 and write VertexColor, which is declared
	 * only under VERTEX_COLOR.
	 */
	val shader2d_vert = "\n" +
		"layout (location = 1) in vec2 aPos;\n" +
		"\n" +
		"#ifdef VERTEX_TEXTURE_COORD\n" +
		"layout (location = 2) in vec2 aTexCoord;\n" +
		"out vec2 TexCoord;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef VERTEX_COLOR3\n" +
		"layout (location = 3) in vec3 aVertexColor3;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef VERTEX_COLOR4\n" +
		"layout (location = 3) in vec4 aVertexColor4;\n" +
		"#endif\n" +
		"\n" +
		"#ifdef VERTEX_COLOR\n" +
		"out vec4 VertexColor;\n" +
		"#endif\n" +
		"\n" +
		"\n" +
		"#ifdef MATERIAL_NORMAL\n" +
		"uniform vec3 uLightPos;\n" +
		"uniform vec3 uViewPos;\n" +
		"\n" +
		"layout (location = 4) in vec2 aTangent;\n" +
		"\n" +
		"out vec3 LightPosTS;\n" +
		"out vec3 ViewPosTS;\n" +
		"out vec3 PosTS;\n" +
		"#endif\n" +
		"\n" +
		"uniform mat3 uModel;\n" +
		"uniform mat3 uProjectionViewModel;\n" +
		"\n" +
		"#ifdef MATERIAL_COLOR\n" +
		"uniform vec4 uMaterialColor;\n" +
		"out vec4 MaterialColor;\n" +
		"#endif\n" +
		"\n" +
		"void main()\n" +
		"{\n" +
		"    #ifdef MATERIAL_NORMAL\n" +
		"    mat3 normalMatrix = transpose(inverse(mat3(uModel)));\n" +
		"    vec3 T = normalize(normalMatrix*vec3(aTangent, 0.0));\n" +
		"    vec3 N = normalize(normalMatrix*vec3(0.0, 0.0, 1.0));\n" +
		"    T = normalize(T - dot(T, N) * N);\n" +
		"    vec3 B = cross(T, N);\n" +
		"\n" +
		"    mat3 TBN = transpose(mat3(T, B, N));\n" +
		"    vec3 pos = uModel * vec3(aPos, 1.0);\n" +
		"    LightPosTS = TBN * uLightPos;\n" +
		"    ViewPosTS = TBN * uViewPos;\n" +
		"    PosTS = TBN * pos;\n" +
		"    #endif\n" +
		"\n" +
		"    gl_Position = vec4(uProjectionViewModel * vec3(aPos, 1.0), 1.0);\n" +
		"\n" +
		"    #ifdef VERTEX_TEXTURE_COORD\n" +
		"    TexCoord = aTexCoord;\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef VERTEX_COLOR3\n" +
		"    VertexColor = vec4(aVertexColor3, 1.0);\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef VERTEX_COLOR4\n" +
		"    VertexColor = aVertexColor4;\n" +
		"    #endif\n" +
		"\n" +
		"    #ifdef MATERIAL_COLOR\n" +
		"    MaterialColor = uMaterialColor;\n" +
		"    #endif\n" +
		"}\n" +
		""
}
