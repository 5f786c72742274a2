/*
 * Lays pager items out on a circle. computeOffset and computeAltOffset turn an item's angle into
 * two integer coordinates on a circle of size radius, and layoutType picks which trigonometric
 * form goes on which axis. applyTransform rotates and scales the child by that same angle. Because
 * both offset methods multiply by radius directly, resetFirstOffset has to fill it in before
 * offsets are computed.
 */
package com.hc.shopalliance.customize;

import android.view.View;

public class CircleScaleLayoutManager extends ViewPagerLayoutManager {

    public float scaleFactor;
    public int radius;
    public int angleRange;
    public float maxScale;
    public float primarySpacing;
    public float secondarySpacing;
    public int rotationDirection;
    public boolean reverseOrder;
    public int layoutType;

    @Override
    public float getInverseScaleFactor() {
        if (scaleFactor == 0f) {
            return Float.MAX_VALUE;
        } else {
            return 1f / scaleFactor;
        }
    }

    @Override
    public float getPrimarySpacing() {
        return primarySpacing;
    }

    @Override
    public float getSecondarySpacing() {
        return secondarySpacing;
    }

    @Override
    public float getAngleRange() {
        return angleRange;
    }

    // 半径未设置时使用条目尺寸作为半径
    @Override
    public void resetFirstOffset() {
        // The swap happens only when radius holds exactly the sentinel value; any other value,
        // including 0, is kept.
        radius = radius == SentinelHolder.getSentinel() ? itemMeasurement : radius;
    }

    @Override
    public int computeOffset(View child, float angle) {
        double position;
        switch (layoutType) {

            case 11:
                position = radius - radius * Math.sin(Math.toRadians(90 - angle));
                break;

            case 10:
                position = radius * Math.sin(Math.toRadians(90 - angle)) - radius;
                break;

            case 12:
            default:
                position = radius * Math.cos(Math.toRadians(90 - angle));
                break;
        }
        return (int) position;
    }

    @Override
    public int computeAltOffset(View child, float angle) {
        double position;
        switch (layoutType) {

            case 10:
            case 11:
                position = radius * Math.cos(Math.toRadians(90 - angle));
                break;

            case 12:
                position = radius * Math.sin(Math.toRadians(90 - angle)) - radius;
                break;
            default:
                position = radius - radius * Math.sin(Math.toRadians(90 - angle));
                break;
        }
        return (int) position;
    }

    @Override
    public void applyTransform(View child, float angle) {
        // Outside the open range (-angleRange, angleRange) the scale stays 1. An angleRange of 0
        // makes that range empty, so the division by -angleRange is then never reached.
        float scale = 1;

        // Every branch reduces to one straight line, because the rotation read back yields the
        // angle again and the nested absolute values give |angle|. With maxScale 1.5 and
        // angleRange 90, an angle of 45 or -45 scales to 1.5 - 0.5 / 90 * 45 = 1.25, and 0 gives
        // 1.5. Types 11 and 12 swap which reverseOrder setting rotates by 360 - angle.
        switch (layoutType) {
            case 11:
            case 12:
                if (reverseOrder) {
                    child.setRotation(angle);
                    if (angle < angleRange && angle > -angleRange) {
                        scale = maxScale + ((maxScale - 1f) / -angleRange) * (Math.abs(Math.abs(child.getRotation() - angleRange) - angleRange));
                    }
                } else {
                    child.setRotation(360 - angle);
                    if (angle < angleRange && angle > -angleRange) {
                        // y = kx + b
                        scale = maxScale + ((maxScale - 1f) / -angleRange) * (Math.abs(Math.abs(360 - child.getRotation() - angleRange) - angleRange));
                    }
                }
                break;

            default:
                if (reverseOrder) {
                    child.setRotation(360 - angle);
                    if (angle < angleRange && angle > -angleRange) {
                        scale = maxScale + ((maxScale - 1f) / -angleRange) * (Math.abs(Math.abs(360 - child.getRotation() - angleRange) - angleRange));
                    }
                } else {
                    child.setRotation(angle);
                    if (angle < angleRange && angle > -angleRange) {
                        // y = kx + b
                        scale = maxScale + ((maxScale - 1f) / -angleRange) * (Math.abs(Math.abs(child.getRotation() - angleRange) - angleRange));
                    }
                }
                break;
        }

        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    @Override
    public float computeScale(View view, float angle) {
        if (rotationDirection == 4)
            return ((540 - angle) / 72f);
        else if (rotationDirection == 5)
            return ((angle - 540) / 72f);
        else
            return ((360 - Math.abs(angle)) / 72f);
    }

    public static class SentinelHolder {
        /**
         * Marks a radius that has not been set; resetFirstOffset compares radius against it.
         */
        public static int sentinel = Integer.MIN_VALUE;

        public static int getSentinel() {
            return sentinel;
        }
    }
}
