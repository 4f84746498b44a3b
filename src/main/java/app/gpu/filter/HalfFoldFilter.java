/*
 * A GPUImage filter whose fragment shader remaps each pixel's vertical texture coordinate in three
 * bands: output y below 0.5 reads input 0 to 0.25, y from 0.5 to 0.75 reads input 0.25 to 0.75,
 * and y from 0.75 up is unchanged. The constructor supplies both shaders, onInit looks up uniform
 * locations on the linked program, and onInitialized checks direction before pushing direction and
 * offset through those locations.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class HalfFoldFilter extends GPUImageFilter {
    public int offsetLocation;
    public int directionLocation;
    public float offset = 0.5f;
    public int direction = 1;

    public HalfFoldFilter() {
        // Shader mapping traced: y = 0.4 gives 0.2, y = 0.5 gives 0.25, y = 0.6 gives 0.45, y =
        // 0.75 gives 0.75, so the bands join without gaps and the output still reads input from 0
        // to 1.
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
                "void main(){\n" +
                "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
                "   textureCoordinateToUse = textureCoordinate;\n" +
                "   if (textureCoordinateToUse.y < 0.50) {\n" +
                "     textureCoordinateToUse.y = textureCoordinateToUse.y * 0.5;\n" +
                "   } else if (textureCoordinateToUse.y < 0.75) {\n" +
                "     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.75;\n" +
                "   } else {\n" +
                "     textureCoordinateToUse.y = textureCoordinateToUse.y;\n" +
                "   }\n" +
                "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n" +
                "   gl_FragColor = outputColor;\n" +
                "}\n");
    }

    /**
     * Empty body, so a change of output size sets nothing on this filter.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
    }

    @Override
    public void onInit() {
        super.onInit();
        // Lookups follow super.onInit(), with getProgram() passed as the program to query.
        offsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
        directionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
    }

    @Override
    public void onInitialized() {
        // Only 1 or 2 are accepted; any other value throws before either uniform is set.
        if (direction != 1 && direction != 2) {
            throw new IllegalArgumentException("direction must be horizontal or vertical");
        }
        direction = direction;
        setInteger(directionLocation, direction);
        setFloat(offsetLocation, offset);
    }
}
