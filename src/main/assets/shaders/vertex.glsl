uniform mat4 uMatrixMVP;
uniform mat4 uMatrixST;
uniform float xyScale;
attribute vec4 aPositionXY;
attribute vec4 aPositionUV;
varying vec2 vTextureCoord;

void main() {
    gl_Position = uMatrixMVP * aPositionXY;
    // xyScale -1.0 mirrors the output horizontally
    gl_Position.x *= xyScale;
    vTextureCoord = (uMatrixST * aPositionUV).xy;
}
