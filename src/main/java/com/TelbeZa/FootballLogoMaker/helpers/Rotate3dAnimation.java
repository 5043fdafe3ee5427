package com.TelbeZa.FootballLogoMaker.helpers;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its centre in 3D, from (fromX, fromY, fromZ) to (toX, toY, toZ) degrees.
 * With equal from and to values, a short duration and fillAfter it holds a still 3D pose.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromX, toX, fromY, toY, fromZ, toZ;
    private float centerX, centerY;
    private Camera camera;
    private final Matrix matrix = new Matrix();

    public Rotate3dAnimation(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromZ = fromZ;
        this.toZ = toZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float x = fromX + (toX - fromX) * interpolatedTime;
        float y = fromY + (toY - fromY) * interpolatedTime;
        float z = fromZ + (toZ - fromZ) * interpolatedTime;
        if (camera == null) {
            camera = new Camera();
        }
        camera.save();
        camera.rotateX(x);
        camera.rotateY(y);
        camera.rotateZ(z);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        t.getMatrix().set(matrix);
    }

    /**
     * The matrix of the last applied step (identity before the first one).
     */
    public Matrix getMatrix() {
        return new Matrix(matrix);
    }
}
