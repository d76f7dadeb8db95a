// Samples the input texture and scales its alpha.
precision mediump float;
uniform sampler2D uTexSampler;
uniform float uAlphaScale;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 inputColor = texture2D(uTexSampler, vTexSamplingCoord);
  gl_FragColor = vec4(inputColor.rgb, inputColor.a * uAlphaScale);
}
