/*
 * Converts between named tracking-quality presets and TrackAnswer settings. toConfig builds the
 * settings for a preset, and fromConfig recognizes exactly those settings and returns CUSTOM for
 * anything else, so the two must be edited together.
 */
package app.tracker;

import app.device.command.TrackAnswer;

public enum QualityPreset {
  MINIMAL,
  LOW,
  MEDIUM,
  HIGH,
  MAXIMUM,
  CUSTOM;

  /**
   * All five presets share minimum speed 4, distance 1000 and acceleration 10, so these are
   * checked first. The first bias then selects the only preset that can match, and the remaining
   * biases and all three angles must equal that preset's values exactly.
   */
  public static QualityPreset fromConfig(TrackAnswer trackAnswer) {
    QualityPreset qualityPreset = CUSTOM;
    if (trackAnswer.getMinSpeed() != 4) {
      return qualityPreset;
    }
    if (trackAnswer.getDistance() != 1000) {
      return qualityPreset;
    }
    if (trackAnswer.getAcceleration() != 10) {
      return qualityPreset;
    }
    int[] angles = trackAnswer.getAngles();
    int[] biases = trackAnswer.getBiases();
    // Array lengths are checked only after the shared fields match, so a config that differs in
    // those fields returns CUSTOM even when its arrays are wrongly sized.
    if (angles.length != 3 || biases.length != 3) {
      throw new IllegalArgumentException("Invalid configuration, arrays must be with 3 elements");
    }
    int firstBias = biases[0];
    if (firstBias == 255) {
      if (biases[1] != 255 || biases[2] != 255) {
        return qualityPreset;
      }
      if (angles[0] == 20 && angles[1] == 20 && angles[2] == 20) {
        return MINIMAL;
      }
      return qualityPreset;
    } else if (firstBias == 10) {
      if (biases[1] != 10 || biases[2] != 10) {
        return qualityPreset;
      }
      if (angles[0] == 20 && angles[1] == 20 && angles[2] == 20) {
        return LOW;
      }
      return qualityPreset;
    } else if (firstBias == 6) {
      if (biases[1] != 6 || biases[2] != 6) {
        return qualityPreset;
      }
      if (angles[0] == 20 && angles[1] == 10 && angles[2] == 5) {
        return MEDIUM;
      }
      return qualityPreset;
    } else if (firstBias == 5) {
      if (biases[1] != 3 || biases[2] != 3) {
        return qualityPreset;
      }
      if (angles[0] == 5 && angles[1] == 10 && angles[2] == 20) {
        return HIGH;
      }
      return qualityPreset;
    } else if (firstBias == 3) {
      if (biases[1] != 3 || biases[2] != 3) {
        return qualityPreset;
      }
      if (angles[0] == 5 && angles[1] == 5 && angles[2] == 5) {
        return MAXIMUM;
      }
      return qualityPreset;
    } else {
      return qualityPreset;
    }
  }

  /**
   * The index follows declaration order, so 0 is MINIMAL and 5 is CUSTOM; values outside 0 to 5
   * throw ArrayIndexOutOfBoundsException.
   */
  public static QualityPreset fromIndex(int index) {
    return values()[index];
  }

  public static TrackAnswer toConfig(QualityPreset qualityPreset) {
    switch (qualityPreset) {
      case MINIMAL:
        return new TrackAnswer(4, 1000, 10, new int[]{20, 20, 20}, new int[]{255, 255, 255});
      case LOW:
        return new TrackAnswer(4, 1000, 10, new int[]{20, 20, 20}, new int[]{10, 10, 10});
      case MEDIUM:
        return new TrackAnswer(4, 1000, 10, new int[]{20, 10, 5}, new int[]{6, 6, 6});
      case HIGH:
        return new TrackAnswer(4, 1000, 10, new int[]{5, 10, 20}, new int[]{5, 3, 3});
      case MAXIMUM:
        return new TrackAnswer(4, 1000, 10, new int[]{5, 5, 5}, new int[]{3, 3, 3});
      // Reached only for CUSTOM, which has no fixed settings; a null preset throws
      // NullPointerException at the switch.
      default:
        throw new IllegalArgumentException("No data available for CUSTOM preset!");
    }
  }
}
