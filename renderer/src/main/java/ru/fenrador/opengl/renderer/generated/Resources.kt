/*
 * Keeps the vertex and fragment stages of one GLSL program as plain strings, so both must be
 * compiled with the same set of defines. The varyings that the vertex stage writes (Pos, ViewPos,
 * LightPos, TexCoord, VertexColor, VertexOpacity) are read by the fragment stage under the same
 * switches. The fragment stage builds a base colour and opacity by multiplying every enabled
 * constant, texture and vertex source. It then either outputs that colour as it is or sums
 * ambient, diffuse and specular terms over NUM_LIGHTS lights. The post steps then run in a fixed
 * order: alpha premultiply, tile grid lines, alpha discard, then gamma.
 */
package ru.fenrador.opengl.renderer.generated

/**
 * Holds the GLSL sources as Kotlin strings, which are compiled only after macro definitions are
 * prepended.
 */
object Resources {

    /**
     * Vertex shader source. It has no #version line and never defines USE_2D, USE_LIGHTING,
     * NUM_LIGHTS or the other switches, so the compiling code must prepend them. NUM_LIGHTS must
     * be defined whenever USE_LIGHTING is. Attribute locations 1 to 5 are fixed and must match the
     * vertex buffer layout. In 2D, uModel is a homogeneous mat3, and the world position divides by
     * its third component. For clip space, the mat3 result becomes x, y and z with w fixed at 1.
     * With USE_TANGENT_SPACE, Pos, ViewPos and every LightPos are moved by the same TBN. This
     * keeps the fragment lighting comparing them in one space. The surface normal is taken as
     * local +z, and the tangent is re-orthogonalised against it before forming B. ViewPos lies
     * uViewDir behind the fragment, so normalize(Pos - ViewPos) yields the view direction.
     */
    val shader2d_vert = "\n#ifdef USE_2D\nlayout (location = 1) in vec2 aPos;\n#else\nlayout (location = 1) in vec3 aPos;\n#endif\n\n\n#ifdef VERTEX_TEXTURE_COORD\nlayout (location = 2) in vec2 aTexCoord;\nout vec2 TexCoord;\n#endif\n\n#ifdef VERTEX_COLOR\nlayout (location = 3) in vec3 aVertexColor;\nout vec3 VertexColor;\n#endif\n\n#ifdef VERTEX_OPACITY\nlayout (location = 4) in float aVertexOpacity;\nout float VertexOpacity;\n#endif\n\n#ifdef USE_TANGENT_SPACE\nlayout (location = 5) in vec2 aTangent;\n#endif\n\nout vec3 Pos;\nout vec3 ViewPos;\n\n#ifdef USE_LIGHTING\nuniform vec3 uLightPos[NUM_LIGHTS];\nout vec3 LightPos[NUM_LIGHTS];\n#endif//USE_LIGHTING\n\nuniform vec3 uViewDir;\n#ifdef USE_2D\nuniform mat3 uModel;\nuniform mat3 uProjectionViewModel;\n#else\nuniform mat4 uModel;\nuniform mat4 uProjectionViewModel;\n#endif\n\nvoid main()\n{\n    #ifdef USE_2D\n    vec3 localPosH = vec3(aPos, 1.0);\n    vec3 worldPosH = uModel * localPosH;\n    vec3 worldPos = vec3(worldPosH.x / worldPosH.z, worldPosH.y / worldPosH.z, 0.0);\n    #else\n    vec4 localPosH = vec4(aPos, 1.0);\n    vec4 worldPosH = uModel * localPosH;\n    vec3 worldPos = vec3(worldPosH.x / worldPosH.w, worldPosH.y / worldPosH.w, worldPosH.z / worldPosH.w);\n    #endif\n\n    #ifdef USE_TANGENT_SPACE\n    mat3 normalMatrix = transpose(inverse(mat3(uModel)));\n    vec3 T = normalize(normalMatrix * vec3(aTangent, 0.0));\n    vec3 N = normalize(normalMatrix * vec3(0.0, 0.0, 1.0));\n    T = normalize(T - dot(T, N) * N);\n    vec3 B = cross(N, T);\n\n    mat3 TBN = transpose(mat3(T, B, N));\n\n    Pos = TBN * worldPos;\n    ViewPos = TBN * (worldPos - uViewDir);\n\n    #ifdef USE_LIGHTING\n    for (int l = 0; l < NUM_LIGHTS; l++) {\n        LightPos[l] = TBN * uLightPos[l];\n    }\n    #endif\n\n    #else\n\n    #ifdef USE_LIGHTING\n    for (int l = 0; l < NUM_LIGHTS; l++) {\n        LightPos[l] = uLightPos[l];\n    }\n    #endif\n\n    Pos = worldPos;\n    ViewPos = worldPos - uViewDir;\n    #endif\n\n    #ifdef USE_2D\n    gl_Position = vec4(uProjectionViewModel * localPosH, 1.0);\n    #else\n    gl_Position = uProjectionViewModel * localPosH;\n    #endif\n\n    #ifdef VERTEX_TEXTURE_COORD\n    TexCoord = aTexCoord;\n    #endif\n\n    #ifdef VERTEX_COLOR\n    VertexColor = aVertexColor;\n    #endif\n\n    #ifdef VERTEX_OPACITY\n    VertexOpacity = aVertexOpacity;\n    #endif\n\n}\n"

    /**
     * In smooth modes 1 and 2, the tile map is sampled half a texel around TexCoord and the four
     * tiles get bilinear weights. The tile whose equal hashes carry the most total weight wins,
     * with the lower index on ties. For example, P = (0.25, 0.75) gives wA 0.1875, wB 0.0625, wC
     * 0.5625 and wD 0.1875; if A and D match they total 0.375, so C still wins. Normal colours map
     * from 0..1 to -1..1 with y flipped, and a shines texel of 0..1 becomes an exponent of 1..256.
     * Unset sources fall back to normal +z, specular 0.5 and exponent 32.
     */
    val shader2d_frag: String = """
uniform vec3 uAmbientColor;

/**
*   Base color source (no light, no shading)
*/
#ifdef MATERIAL_COLOR_CONST
uniform vec3 uMaterialColorConst;
#endif
#ifdef MATERIAL_COLOR_TEXTURE
uniform sampler2D uMaterialColorTexture;
#endif

/**
*   Base opacity source
*/
#ifdef MATERIAL_OPACITY_CONST
uniform float uMaterialOpacityConst;
#endif
#ifdef MATERIAL_OPACITY_TEXTURE
uniform sampler2D uMaterialOpacityTexture;
uniform int uMaterialOpacityTextureChannelOffset;
#endif

/**
*   Albedo source
*/
#ifdef MATERIAL_ALBEDO_CONST
uniform vec3 uMaterialAlbedoConst;
#endif
#ifdef MATERIAL_ALBEDO_TEXTURE
uniform sampler2D uMaterialAlbedoTexture;
#endif


/**
*   Ambient source
*/
#ifdef MATERIAL_AMBIENT_CONST
uniform vec3 uMaterialAmbientConst;
#endif
#ifdef MATERIAL_AMBIENT_TEXTURE
uniform sampler2D uMaterialAmbientTexture;
#endif

/**
*   Normal source
*/
#ifdef MATERIAL_NORMAL_CONST
uniform vec3 uMaterialNormalConst;
#endif
#ifdef MATERIAL_NORMAL_TEXTURE
uniform sampler2D uMaterialNormalTexture;
#endif

/**
*   Specular source
*/
#ifdef MATERIAL_SPECULAR_CONST
uniform vec3 uMaterialSpecularConst;
#endif
#ifdef MATERIAL_SPECULAR_TEXTURE
uniform sampler2D uMaterialSpecularTexture;
#endif


/**
*   Shines source
*/
#ifdef MATERIAL_SHINES_CONST
uniform float uMaterialShinesConst;
#endif
#ifdef MATERIAL_SHINES_TEXTURE
uniform sampler2D uMaterialShinesTexture;
uniform int uMaterialShinesTextureChannelOffset;
#endif

/**
*   Multi-tiles
*/
#ifdef MATERIAL_TILE_MAP
uniform sampler2D uMaterialTileMapTexture;
uniform vec2 uMaterialTexScale;
uniform int uMaterialSmoothMode;
uniform mediump sampler2DArray uMaterialTileTypesTextureArray;
#endif

/**
*   Other
*/
#ifdef VERTEX_TEXTURE_COORD
in vec2 TexCoord;
#endif

#ifdef VERTEX_COLOR
in vec3 VertexColor;
#endif

#ifdef VERTEX_OPACITY
in float VertexOpacity;
#endif

in vec3 Pos;
in vec3 ViewPos;

#ifdef USE_LIGHTING
uniform vec3 uLightAmbientColor[NUM_LIGHTS];
uniform vec3 uLightDiffuseColor[NUM_LIGHTS];
uniform vec3 uLightSpecularColor[NUM_LIGHTS];

in vec3 LightPos[NUM_LIGHTS];
#endif//USE_LIGHTING


out vec4 FragColor;

int getBestIndex(ivec4 tiles, vec4 weights) {
    float c1 = dot(weights, vec4(equal(tiles, ivec4(tiles[0]))));
    float c2 = dot(weights, vec4(equal(tiles, ivec4(tiles[1]))));
    float c3 = dot(weights, vec4(equal(tiles, ivec4(tiles[2]))));
    float c4 = dot(weights, vec4(equal(tiles, ivec4(tiles[3]))));

    if (c1 >= c2 && c1 >= c3 && c1 >= c4) return 0;
    if (c2 >= c1 && c2 >= c3 && c2 >= c4) return 1;
    if (c3 >= c1 && c3 >= c2 && c3 >= c4) return 2;
    if (c4 >= c1 && c4 >= c2 && c4 >= c3) return 3;

    return 0;
}

#ifdef MATERIAL_TILE_MAP
ivec4 getTileType(vec2 texCoord) {
    return ivec4(round(255.0 * texture(uMaterialTileMapTexture, texCoord)));
}
#endif

float weight(vec2 offset) {
    return 1.0 / length(offset);
}

vec3 getNormalFromColor(vec3 normalColor) {
    vec3 normal = normalize(normalColor * 2.0 - 1.0);
    //  yDown = true
    return vec3(normal.x, -normal.y, normal.z);
}

int tileTypeHash(ivec4 source) {
    return source.x + source.y * 256 + source.z * 65536;
}

vec4 multiplyByAlpha(vec4 color) {
    return vec4(color.rgb * color.a, color.a);
}

void main() {
    vec4 temp = vec4(0.0, 0.0, 0.0, 1.0);
    vec3 baseColor = vec3(1.0);
    float baseOpacity = 1.0;
    vec2 texScale = vec2(1.0);

    /**
    *   TILE TYPES
    */
    #ifdef MATERIAL_TILE_MAP
    vec2 tileMapSize = vec2(textureSize(uMaterialTileMapTexture, 0));
    vec2 P = fract(TexCoord * tileMapSize + vec2(0.5));

    vec2 weightMin = vec2(1.0) - P;
    vec2 weightMax = P;
    if (uMaterialSmoothMode == 2) {
        weightMin = smoothstep(vec2(0, 0), vec2(1, 1), weightMin);
        weightMax = smoothstep(vec2(0, 0), vec2(1, 1), weightMax);
    }

    float wA = weightMin.x * weightMin.y;
    float wB = weightMax.x * weightMin.y;
    float wC = weightMin.x * weightMax.y;
    float wD = weightMax.x * weightMax.y;

    vec2 dtex = 0.5 / tileMapSize;
    int albedoIndex = 0;
    int normalIndex = 0;
    int specularIndex = 0;
    if (uMaterialSmoothMode == 0) {
        ivec4 tile = getTileType(TexCoord);
        albedoIndex = tile.x;
        normalIndex = tile.y;
        specularIndex = tile.z;
    } else if (uMaterialSmoothMode == 1 || uMaterialSmoothMode == 2) {
        ivec4 tileA = getTileType(TexCoord + vec2(-dtex.x, -dtex.y));
        ivec4 tileB = getTileType(TexCoord + vec2(dtex.x, -dtex.y));
        ivec4 tileC = getTileType(TexCoord + vec2(-dtex.x, dtex.y));
        ivec4 tileD = getTileType(TexCoord + vec2(dtex.x, dtex.y));

        vec4 weights = vec4(wA, wB, wC, wD);
        ivec4 hashList = ivec4(tileTypeHash(tileA), tileTypeHash(tileB), tileTypeHash(tileC), tileTypeHash(tileD));
        int tileIndex = getBestIndex(hashList, weights);

        ivec4 albedoList = ivec4(tileA.x, tileB.x, tileC.x, tileD.x);
        ivec4 normalList = ivec4(tileA.y, tileB.y, tileC.y, tileD.y);
        ivec4 specularList = ivec4(tileA.z, tileB.z, tileC.z, tileD.z);

        albedoIndex = albedoList[tileIndex];
        normalIndex = normalList[tileIndex];
        specularIndex = specularList[tileIndex];
    }

    //  TODO: ambient
    int ambientIndex = albedoIndex;
    //  TODO: shines
    int shinesIndex = specularIndex;
    texScale = uMaterialTexScale * tileMapSize;
    #endif

    /**
    *   COLOR
    */
    #ifdef MATERIAL_COLOR_CONST
    baseColor *= uMaterialColorConst;
    #endif
    #ifdef MATERIAL_COLOR_TEXTURE
    baseColor *= texture(uMaterialColorTexture, TexCoord * texScale).rgb;
    #endif
    #ifdef VERTEX_COLOR
    baseColor *= VertexColor;
    #endif

    /**
    *   OPACITY
    */
    #ifdef MATERIAL_OPACITY_CONST
    baseOpacity *= uMaterialOpacityConst;
    #endif
    #ifdef MATERIAL_OPACITY_TEXTURE
    baseOpacity *= texture(uMaterialOpacityTexture, TexCoord * texScale)[uMaterialOpacityTextureChannelOffset];
    #endif
    #ifdef VERTEX_OPACITY
    baseOpacity *= VertexOpacity;
    #endif

    /**
    *   ALBEDO
    */
    #ifdef MATERIAL_ALBEDO_CONST
    baseColor *= uMaterialAlbedoConst;
    #endif
    #ifdef MATERIAL_ALBEDO_TEXTURE
    baseColor *= texture(uMaterialAlbedoTexture, TexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_ALBEDO_TEXTURE_ARRAY
    baseColor *= texture(uMaterialTileTypesTextureArray, vec3(TexCoord * texScale, albedoIndex)).rgb;
    #endif

    /**
    *   AMBIENT
    */
    vec3 ambientColor = vec3(0.0);
    #ifdef MATERIAL_AMBIENT_CONST
    ambientColor = uMaterialAmbientConst;
    #endif
    #ifdef MATERIAL_AMBIENT_TEXTURE
    ambientColor = texture(uMaterialAmbientTexture, TexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_AMBIENT_TEXTURE_ARRAY
    ambientColor = texture(uMaterialTileTypesTextureArray, vec3(TexCoord * texScale, ambientIndex)).rgb;
    #endif

    /**
    *   NORMAL
    */
    vec3 normal = vec3(0.0, 0.0, 1.0);
    #ifdef MATERIAL_NORMAL_CONST
    normal = uMaterialNormalConst;
    #endif
    #ifdef MATERIAL_NORMAL_TEXTURE
    vec3 normalColor = texture(uMaterialNormalTexture, TexCoord * texScale).rgb;
    normal = getNormalFromColor(normalColor);
    #endif
    #ifdef MATERIAL_NORMAL_TEXTURE_ARRAY
    vec3 normalColor = texture(uMaterialTileTypesTextureArray, vec3(TexCoord * texScale, normalIndex)).rgb;
    normal = getNormalFromColor(normalColor);
    #endif

    /**
    *   SPECULAR
    */
    vec3 specularColor = vec3(0.5);

    #ifdef MATERIAL_SPECULAR_CONST
    specularColor = uMaterialSpecularConst;
    #endif
    #ifdef MATERIAL_SPECULAR_TEXTURE
    specularColor = texture(uMaterialSpecularTexture, TexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_SPECULAR_TEXTURE_ARRAY
    specularColor = texture(uMaterialTileTypesTextureArray, vec3(TexCoord * texScale, specularIndex)).rgb;
    #endif

    /**
    *   SHINES
    */
    float specularShines = 32.0;
    #ifdef MATERIAL_SHINES_CONST
    specularShines = uMaterialShinesConst;
    #endif
    #ifdef MATERIAL_SHINES_TEXTURE
    float specularShinesRaw = texture(uMaterialShinesTexture, TexCoord * texScale)[uMaterialShinesTextureChannelOffset];
    specularShines = 1.0 + specularShinesRaw * 255.0;
    #endif
    #ifdef MATERIAL_SHINES_TEXTURE_ARRAY
    //  TODO: extract component with channel offset
    float specularShinesRaw = texture(uMaterialTileTypesTextureArray, vec3(TexCoord * texScale, shinesIndex)).a;
    specularShines = 1.0 + specularShinesRaw * 255.0;
    #endif


    /**
    *   SHADING
    */

    #ifdef MATERIAL_COLOR_ANY
    //  Color shading
    vec4 outputColor = vec4(baseColor, baseOpacity);
    #else
    //  Phong shading
    #ifdef USE_LIGHTING
    vec3 ambient = vec3(0.0);
    vec3 diffuse = vec3(0.0);
    vec3 specular = vec3(0.0);

    for(int l = 0; l < NUM_LIGHTS; l++) {
        vec3 lightDirection = normalize(Pos - LightPos[l]);
        float lightness = max(0.0, dot(normal, -lightDirection));

        ambient += ambientColor * uLightAmbientColor[l];
        diffuse += baseColor * lightness * uLightDiffuseColor[l];

        #if defined(MATERIAL_SPECULAR_ANY) || defined(MATERIAL_SHINES_ANY)
        vec3 viewDirection = normalize(Pos - ViewPos);

        #ifdef LIGHT_MODEL_PHONG
        vec3 reflectDir = reflect(lightDirection, normal);
        float specularFactor = pow(max(dot(-viewDirection, reflectDir), 0.0), specularShines);
        #endif

        #ifdef LIGHT_MODEL_BLINN_PHONG
        vec3 halfwayDirection = normalize(lightDirection + viewDirection);
        float specularFactor = pow(max(dot(normal, -halfwayDirection), 0.0), specularShines);
        #endif

        specular += specularColor * specularFactor * uLightSpecularColor[l];
        #endif
    }
    vec3 lightDirection = normalize(Pos - LightPos[0]);
//    vec4 outputColor = vec4(lightDirection, baseOpacity);

    vec4 outputColor = vec4((ambient + diffuse + specular), baseOpacity);
    #endif//USE_LIGHTING
    #endif//MATERIAL_COLOR_ANY

    /**
    *   POST PROCESS
    */
    #ifdef NEED_ALPHA_MULTIPLIER
    outputColor = multiplyByAlpha(outputColor);
    #endif


    #ifdef MATERIAL_TILE_GIRD
    vec2 gird = fract(TexCoord * tileMapSize);
    float border = 0.02;
    if (abs(gird.x) < border || abs(gird.y) < border || abs(gird.x) > 1.0 - border || abs(gird.y) > 1.0 - border) {
        outputColor.rgb = vec3(0.0);
    }
    #endif

    #ifdef CONFIG_DISCARD_ALPHA
    if (outputColor.a <= 0.01) {
        discard;
    }
    #endif

    #ifdef CONFIG_GAMMA_CORRECTION
    float gamma = 2.2;
    outputColor.rgb = pow(outputColor.rgb, vec3(1.0 / gamma));
    #endif

    FragColor = outputColor;
}
"""
}
