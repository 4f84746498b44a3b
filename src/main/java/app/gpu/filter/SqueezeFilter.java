/*
 * A GPUImage filter that squeezes the image: the fragment shader maps output y below scale onto
 * input 0 to 0.75 and the rest onto 0.75 to 1, and multiplies x by scale. scale is fixed at
 * construction and set once in onInitialized, while aspectRatio is recomputed for each output
 * size.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SqueezeFilter extends GPUImageFilter {
    public int scaleLocation;
    public float aspectRatio;
    public int aspectRatioLocation;
    public float scale;

    public SqueezeFilter(float scale) {
        // Traced with scale 0.5: y = 0.4 gives 0.6; scale2 = 0.25 / 0.5 = 0.5, so y = 0.5 gives
        // 0.75, joining the bands, and y = 0.8 gives 0.9; x = 0.6 gives 0.3. scale must lie above
        // 0 and below 1, since both scale and 1.0 - scale are divisors.
        super("" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 center;\n" +
                "uniform vec2 center2;\n" +
                "uniform float radius;\n" +
                "uniform float aspectRatio;\n" +
                "uniform float offset;\n" +
                "uniform highp float scale;\n" +
                "void main(){\n" +
                "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
                "   textureCoordinateToUse = textureCoordinate;\n" +
                "   if (textureCoordinateToUse.y < scale) {\n" +
                "       textureCoordinateToUse.y = textureCoordinateToUse.y * 0.75 / scale;\n" +
                "   } else {\n" +
                "       highp float scale2 = (1.0-0.75) / (1.0-scale);\n" +
                "       textureCoordinateToUse.y = textureCoordinateToUse.y * scale2 + (1.0 - scale2);\n" +
                "   }\n" +
                "   textureCoordinateToUse.x = textureCoordinateToUse.x * scale;\n" +
                "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n" +
                "   gl_FragColor = outputColor;\n" +
                "}\n");
        this.scale = scale;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Float division: 1080 wide by 1920 high gives about 1.78, and a width of 0 with a
        // positive height gives Infinity rather than an exception.
        aspectRatio = (float) height / (float) width;
        setFloat(aspectRatioLocation, aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Lookups follow super.onInit(), on getProgram(). Names must match uniforms in the
        // fragment shader, and a missing name gives -1.
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
    }

    @Override
    public void onInitialized() {
        setFloat(scaleLocation, scale);
    }
}
