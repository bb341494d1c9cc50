/*
 * Pairs each mobile operator constant with an APN configuration and an icon. A static list holds
 * one ApnConfig per constant in declaration order. getApnConfig picks an entry by ordinal, and
 * findByApn does the reverse lookup, falling back to CUSTOM.
 */
package app.tracker;

import ussd.answer.ApnConfig;

import java.util.ArrayList;
import java.util.Arrays;

import team.rapo.configurator.R;

import ui.IconItem;

public enum MobileOperator implements IconItem {
  CUSTOM,
  BEELINE,
  MTS,
  MEGAFON,
  TELE2,
  M2M_EXPRESS;

  /**
   * Indexed by ordinal, so entries must stay in the same order as the constants; a constant added
   * without an entry makes getApnConfig throw IndexOutOfBoundsException.
   */
  private static final ArrayList operators;

  static {
    ApnConfig apnConfig = new ApnConfig(CUSTOM.name(), 0, "", "", "");
    ApnConfig apnConfig2 = new ApnConfig(BEELINE.name(), 0, "m2m.beeline.ru", "beeline", "beeline");
    ApnConfig apnConfig3 = new ApnConfig(MTS.name(), 0, "internet.mts.ru", "mts", "mts");
    ApnConfig apnConfig4 = new ApnConfig(MEGAFON.name(), 0, "internet", "gdata", "gdata");
    ApnConfig apnConfig5 = new ApnConfig(TELE2.name(), 0, "internet.tele2.ru", "", "");
    ApnConfig apnConfig6 = new ApnConfig(M2M_EXPRESS.name(), 0, "internet.emt.ee", "", "");
    operators = new ArrayList(Arrays.asList(apnConfig, apnConfig2, apnConfig3, apnConfig4, apnConfig5, apnConfig6));
  }

  public ApnConfig getApnConfig() {
    // For example MTS has ordinal 2 and gets the third entry of the list.
    return (ApnConfig) operators.get(ordinal());
  }

  @Override
  public int getIconResId() {
    switch (this) {
      case BEELINE:
        return R.drawable.beeline;
      case MTS:
        return R.drawable.mts;
      case MEGAFON:
        return R.drawable.megafon;
      case TELE2:
        return R.drawable.tele2;
      case M2M_EXPRESS:
        return R.drawable.m2m_express;
      default:
        return R.drawable.ic_collections;
    }
  }

  public static MobileOperator findByApn(ApnConfig apnConfig) {
    for (MobileOperator mobileOperator : values()) {
      // Matching uses ApnConfig.equals and returns the first constant in declaration order whose
      // config matches; with no match the result is CUSTOM.
      if (mobileOperator.getApnConfig().equals(apnConfig)) {
        return mobileOperator;
      }
    }
    return CUSTOM;
  }
}
