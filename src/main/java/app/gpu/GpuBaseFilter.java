/*
 * Scales each pixel's RGB by a fixed brightness and keeps its alpha, using a pass-through vertex
 * shader. onInit finds the brightness uniform once the program is linked, and onInitialized then
 * uploads the value, so the uniform is set only after init.
 */
package app.gpu;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Pass-through filter that multiplies the colour by a brightness (1 leaves it unchanged). */
public class GpuBaseFilter extends GPUImageFilter {
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public final float brightness;
    public int brightnessLocation;

    public GpuBaseFilter(float brightness) {
        super(VERTEX_SHADER, "" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float brightness;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(color.rgb * brightness, color.a);\n" +
                "}");
        this.brightness = brightness;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The lookup must follow super.onInit(), which builds the program that getProgram()
        // returns.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        // brightness is final and this is the only upload, so a new brightness needs a new filter.
        setFloat(brightnessLocation, brightness);
    }
}
