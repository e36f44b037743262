/*
 * Two shader stages whose features are switched on by preprocessor defines. The vertex stage maps
 * aPos through uModel to a world position. It can move that position, the view position and each
 * light into tangent space. It hands these on with texture coordinate, colour, opacity and normal
 * through out/in names that must match between the two strings. The fragment stage gathers colour,
 * opacity, albedo, ambient, normal, specular and shininess from constant, texture or tile-array
 * sources. It then outputs the plain colour under MATERIAL_COLOR_ANY, or sums per-light ambient,
 * diffuse and Phong or Blinn-Phong specular, before the alpha, grid, discard and gamma steps.
 * USE_LIGHTING also needs NUM_LIGHTS defined.
 */
package ru.fenrador.opengl.renderer.generated

/**
 * Holds GLSL source as Kotlin raw strings. A "$" added to this text would start string
 * interpolation, so shader code must not use one. The text has no #version line and no #define
 * lines, so it compiles only after a version header and the feature defines are put in front of
 * it.
 */
object Resources {
/**
 * Colour and opacity are products of every enabled source; ambient, normal, specular and shininess
 * keep the last defined source, and a later DEBUG_ define replaces FragColor. Under
 * MATERIAL_TILE_MAP in smooth modes 1 and 2, the four tile-map texels around the fragment are
 * rounded from 255 times each channel and hashed base 256; corners with equal hash pool their
 * bilinear weights and the largest pool wins, ties going to the earlier corner. At P = (0.25,
 * 0.25) the weights are 0.5625, 0.1875, 0.1875, 0.0625, so A and D sharing a type (0.625) beat B
 * and C (0.375). Shininess texture value v gives 1 + 255v.
 */
val shader2d_frag = """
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
#ifdef VERTEX_NORMAL_2D
in vec2 VertexNormal;
#endif
#ifdef VERTEX_NORMAL_3D
in vec3 VertexNormal;
#endif

#ifdef VERTEX_TEXTURE_COORD_2D
in vec2 VertexTexCoord;
#endif
#ifdef VERTEX_TEXTURE_COORD_3D
in vec3 VertexTexCoord;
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
    vec2 P = fract(VertexTexCoord * tileMapSize + vec2(0.5));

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
        ivec4 tile = getTileType(VertexTexCoord);
        albedoIndex = tile.x;
        normalIndex = tile.y;
        specularIndex = tile.z;
    } else if (uMaterialSmoothMode == 1 || uMaterialSmoothMode == 2) {
        ivec4 tileA = getTileType(VertexTexCoord + vec2(-dtex.x, -dtex.y));
        ivec4 tileB = getTileType(VertexTexCoord + vec2(dtex.x, -dtex.y));
        ivec4 tileC = getTileType(VertexTexCoord + vec2(-dtex.x, dtex.y));
        ivec4 tileD = getTileType(VertexTexCoord + vec2(dtex.x, dtex.y));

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
    baseColor *= texture(uMaterialColorTexture, VertexTexCoord * texScale).rgb;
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
    baseOpacity *= texture(uMaterialOpacityTexture, VertexTexCoord * texScale)[uMaterialOpacityTextureChannelOffset];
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
    baseColor *= texture(uMaterialAlbedoTexture, VertexTexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_ALBEDO_TEXTURE_ARRAY
    baseColor *= texture(uMaterialTileTypesTextureArray, vec3(VertexTexCoord * texScale, albedoIndex)).rgb;
    #endif

    /**
    *   AMBIENT
    */
    vec3 ambientColor = vec3(0.0);
    #ifdef MATERIAL_AMBIENT_CONST
    ambientColor = uMaterialAmbientConst;
    #endif
    #ifdef MATERIAL_AMBIENT_TEXTURE
    ambientColor = texture(uMaterialAmbientTexture, VertexTexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_AMBIENT_TEXTURE_ARRAY
    ambientColor = texture(uMaterialTileTypesTextureArray, vec3(VertexTexCoord * texScale, ambientIndex)).rgb;
    #endif

    /**
    *   NORMAL
    */

    vec3 normal = vec3(0.0, 0.0, 1.0);
    #ifdef VERTEX_NORMAL_2D
    normal = vec3(VertexNormal, 0.0);
    #endif
    #ifdef VERTEX_NORMAL_3D
    normal = VertexNormal;
    #endif
    #ifdef MATERIAL_NORMAL_CONST
    normal = uMaterialNormalConst;
    #endif
    #ifdef MATERIAL_NORMAL_TEXTURE
    vec3 normalColor = texture(uMaterialNormalTexture, VertexTexCoord * texScale).rgb;
    normal = getNormalFromColor(normalColor);
    #endif
    #ifdef MATERIAL_NORMAL_TEXTURE_ARRAY
    vec3 normalColor = texture(uMaterialTileTypesTextureArray, vec3(VertexTexCoord * texScale, normalIndex)).rgb;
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
    specularColor = texture(uMaterialSpecularTexture, VertexTexCoord * texScale).rgb;
    #endif
    #ifdef MATERIAL_SPECULAR_TEXTURE_ARRAY
    specularColor = texture(uMaterialTileTypesTextureArray, vec3(VertexTexCoord * texScale, specularIndex)).rgb;
    #endif

    /**
    *   SHINES
    */
    float specularShines = 32.0;
    #ifdef MATERIAL_SHINES_CONST
    specularShines = uMaterialShinesConst;
    #endif
    #ifdef MATERIAL_SHINES_TEXTURE
    float specularShinesRaw = texture(uMaterialShinesTexture, VertexTexCoord * texScale)[uMaterialShinesTextureChannelOffset];
    specularShines = 1.0 + specularShinesRaw * 255.0;
    #endif
    #ifdef MATERIAL_SHINES_TEXTURE_ARRAY
    //  TODO: extract component with channel offset
    float specularShinesRaw = texture(uMaterialTileTypesTextureArray, vec3(VertexTexCoord * texScale, shinesIndex)).a;
    specularShines = 1.0 + specularShinesRaw * 255.0;
    #endif


    /**
    *   SHADING
    */
    vec3 lightDirection = vec3(0.0);
    vec3 viewDirection = vec3(0.0);
    vec3 ambient = vec3(0.0);
    vec3 diffuse = vec3(0.0);
    vec3 specular = vec3(0.0);

    #ifdef MATERIAL_COLOR_ANY
    //  Color shading
    vec4 outputColor = vec4(baseColor, baseOpacity);
    #else
    //  Phong shading
    #ifdef USE_LIGHTING

    for(int l = 0; l < NUM_LIGHTS; l++) {
        lightDirection = normalize(Pos - LightPos[l]);
        float lightness = max(0.0, dot(normal, -lightDirection));

        ambient += ambientColor * uLightAmbientColor[l];
        diffuse += baseColor * lightness * uLightDiffuseColor[l];

        #if defined(MATERIAL_SPECULAR_ANY) || defined(MATERIAL_SHINES_ANY)
        viewDirection = normalize(Pos - ViewPos);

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
    vec2 gird = fract(VertexTexCoord * tileMapSize);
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

    #ifdef DEBUG_LIGHT_DIRECTION
    FragColor = vec4(lightDirection, 1.0);
    #endif

    #ifdef DEBUG_VIEW_DIRECTION
    FragColor = vec4(viewDirection, 1.0);
    #endif

    #ifdef DEBUG_AMBIENT
    FragColor = vec4(ambient, 1.0);
    #endif

    #ifdef DEBUG_DIFFUSE
    FragColor = vec4(diffuse, 1.0);
    #endif

    #ifdef DEBUG_SPECULAR
    FragColor = vec4(specular, 1.0);
    #endif

    #ifdef DEBUG_POSITION
    FragColor = vec4(Pos, 1.0);
    #endif

    #ifdef DEBUG_COLOR
    FragColor = vec4(baseColor, 1.0);
    #endif

    #ifdef DEBUG_NORMAL
    FragColor = vec4(normal.xyz, 1.0);
    #endif

    #ifdef DEBUG_DEPTH
    FragColor = vec4(gl_FragCoord.zzz, 1.0);
    #endif
}
"""

/**
 * Attribute locations 1 to 6 are fixed and must match the vertex buffer layout. The plain
 * VERTEX_NORMAL and VERTEX_TEXTURE_COORD defines must be set alongside their 2D or 3D variant, or
 * the outputs are declared but never written. In 2D, uModel is a homogeneous 3x3 matrix, world
 * position is divided by its z, and world z is always 0. ViewPos is worldPos minus uViewDir. Under
 * USE_TANGENT_SPACE, the tangent is read as vec3(aTangent, 0.0), so it needs VERTEX_TANGENT_2D.
 * Pos, ViewPos and every light position go through the same TBN matrix, which keeps the direction
 * differences in the fragment shader in one space.
 */
val shader2d_vert = """
#ifdef VERTEX_POSITION_2D
layout (location = 1) in vec2 aPos;
#endif
#ifdef VERTEX_POSITION_3D
layout (location = 1) in vec3 aPos;
#endif

#ifdef VERTEX_TEXTURE_COORD_2D
layout (location = 2) in vec2 aTexCoord;
out vec2 VertexTexCoord;
#endif
#ifdef VERTEX_TEXTURE_COORD_3D
layout (location = 2) in vec3 aTexCoord;
out vec3 VertexTexCoord;
#endif

#ifdef VERTEX_COLOR
layout (location = 3) in vec3 aVertexColor;
out vec3 VertexColor;
#endif

#ifdef VERTEX_OPACITY
layout (location = 4) in float aVertexOpacity;
out float VertexOpacity;
#endif

#ifdef VERTEX_TANGENT_2D
layout (location = 5) in vec2 aTangent;
#endif
#ifdef VERTEX_TANGENT_3D
layout (location = 5) in vec3 aTangent;
#endif

#ifdef VERTEX_NORMAL_2D
layout (location = 6) in vec2 aNormal;
out vec2 VertexNormal;
#endif
#ifdef VERTEX_NORMAL_3D
layout (location = 6) in vec3 aNormal;
out vec3 VertexNormal;
#endif

out vec3 Pos;
out vec3 ViewPos;

#ifdef USE_LIGHTING
uniform vec3 uLightPos[NUM_LIGHTS];
out vec3 LightPos[NUM_LIGHTS];
#endif//USE_LIGHTING

uniform vec3 uViewDir;
#ifdef VERTEX_POSITION_2D
uniform mat3 uModel;
uniform mat3 uProjectionViewModel;
#else
uniform mat4 uModel;
uniform mat4 uProjectionViewModel;
#endif

void main()
{
    #ifdef VERTEX_POSITION_2D
    vec3 localPosH = vec3(aPos, 1.0);
    vec3 worldPosH = uModel * localPosH;
    vec3 worldPos = vec3(worldPosH.x / worldPosH.z, worldPosH.y / worldPosH.z, 0.0);
    #else
    vec4 localPosH = vec4(aPos, 1.0);
    vec4 worldPosH = uModel * localPosH;
    vec3 worldPos = vec3(worldPosH.x / worldPosH.w, worldPosH.y / worldPosH.w, worldPosH.z / worldPosH.w);
    #endif//VERTEX_POSITION_2D

    #ifdef USE_TANGENT_SPACE
    mat3 normalMatrix = transpose(inverse(mat3(uModel)));
    vec3 T = normalize(normalMatrix * vec3(aTangent, 0.0));
    vec3 N = normalize(normalMatrix * vec3(0.0, 0.0, 1.0));
    T = normalize(T - dot(T, N) * N);
    vec3 B = cross(N, T);

    mat3 TBN = transpose(mat3(T, B, N));

    Pos = TBN * worldPos;
    ViewPos = TBN * (worldPos - uViewDir);

    #ifdef USE_LIGHTING
    for (int l = 0; l < NUM_LIGHTS; l++) {
        LightPos[l] = TBN * uLightPos[l];
    }
    #endif//USE_LIGHTING

    #else

    #ifdef USE_LIGHTING
    for (int l = 0; l < NUM_LIGHTS; l++) {
        LightPos[l] = uLightPos[l];
    }
    #endif//USE_LIGHTING

    Pos = worldPos;
    ViewPos = worldPos - uViewDir;
    #endif//USE_TANGENT_SPACE

    #ifdef VERTEX_POSITION_2D
    gl_Position = vec4(uProjectionViewModel * localPosH, 1.0);
    #endif
    #ifdef VERTEX_POSITION_3D
    gl_Position = uProjectionViewModel * localPosH;
    #endif

    #ifdef VERTEX_NORMAL
    #ifdef VERTEX_NORMAL_2D
    VertexNormal = mat2(transpose(inverse(uModel))) * aNormal;
    #else
    VertexNormal = mat3(transpose(inverse(uModel))) * aNormal;
    #endif
    #endif

    #ifdef VERTEX_TEXTURE_COORD
    VertexTexCoord = aTexCoord;
    #endif

    #ifdef VERTEX_COLOR
    VertexColor = aVertexColor;
    #endif

    #ifdef VERTEX_OPACITY
    VertexOpacity = aVertexOpacity;
    #endif

}
"""
}
