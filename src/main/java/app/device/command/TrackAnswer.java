/*
 * Immutable-style value holding a minimum speed, distance and acceleration plus per-track angle
 * and bias arrays, which TrackCommand parses from replies and turns back into TRACK commands. Each
 * with-method returns a new instance with one field replaced. The angle and bias variants copy
 * only the array they change, so unchanged arrays stay shared between the old and new instance.
 * equals and hashCode compare the arrays by content, so two answers parsed from the same text are
 * equal.
 */
package app.device.command;

import java.util.Arrays;
import java.util.Objects;

public class TrackAnswer {
    private final int minSpeed;
    private final int distance;
    private final int acceleration;
    /**
     * Three entries are expected: withAngle and withBias write indices 0 to 2 directly for index
     * 255, and TrackCommand fills exactly three.
     */
    private final int[] angles;
    private final int[] biases;

    public TrackAnswer(int minSpeed, int distance, int acceleration, int[] angles, int[] biases) {
        this.minSpeed = minSpeed;
        this.distance = distance;
        this.acceleration = acceleration;
        this.angles = angles;
        this.biases = biases;
    }

    public TrackAnswer withAcceleration(int acceleration) {
        return new TrackAnswer(minSpeed, distance, acceleration, angles, biases);
    }

    // Returns a copy of the original object; index 255 sets all three entries
    public TrackAnswer withAngle(int angle, int index) {
        int[] newAngles = Arrays.copyOf(this.angles, angles.length);
        // Any index other than 255 must lie within the array, so with three entries an index of 3
        // throws ArrayIndexOutOfBoundsException; e.g. withAngle(40, 1) on [10,20,30] gives
        // [10,40,30].
        if (index == 255) {
            newAngles[0] = angle;
            newAngles[1] = angle;
            newAngles[2] = angle;
        } else {
            newAngles[index] = angle;
        }
        return new TrackAnswer(minSpeed, distance, acceleration, newAngles, biases);
    }

    public TrackAnswer withBias(int bias, int index) {
        int[] newBias = Arrays.copyOf(this.biases, biases.length);
        if (index == 255) {
            newBias[0] = bias;
            newBias[1] = bias;
            newBias[2] = bias;
        } else {
            newBias[index] = bias;
        }
        return new TrackAnswer(minSpeed, distance, acceleration, angles, newBias);
    }

    public TrackAnswer withDistance(int distance) {
        return new TrackAnswer(minSpeed, distance, acceleration, angles, biases);
    }

    public TrackAnswer withMinSpeed(int minSpeed) {
        return new TrackAnswer(minSpeed, distance, acceleration, angles, biases);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackAnswer that = (TrackAnswer) o;
        return minSpeed == that.minSpeed &&
                distance == that.distance &&
                acceleration == that.acceleration &&
                Arrays.equals(angles, that.angles) &&
                Arrays.equals(biases, that.biases);
    }

    public int getAcceleration() {
        return acceleration;
    }

    /**
     * Returns the stored array itself, so writes through it also show in any instance that shares
     * it.
     */
    public int[] getAngles() {
        return angles;
    }

    public int[] getBiases() {
        return biases;
    }

    @Override
    public int hashCode() {
        // Combines the scalar fields' hash with content hashes of both arrays, matching the
        // content comparison in equals.
        int result = Objects.hash(minSpeed, distance, acceleration);
        result = 31 * result + Arrays.hashCode(angles);
        result = 31 * result + Arrays.hashCode(biases);
        return result;
    }

    public int getDistance() {
        return distance;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    @Override
    public String toString() {
        return "TrackAnswer{" +
                "minSpeed=" + minSpeed +
                ", distance=" + distance +
                ", acceleration=" + acceleration +
                ", angles=" + Arrays.toString(angles) +
                ", biases=" + Arrays.toString(biases) +
                '}';
    }
}
