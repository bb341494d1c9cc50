/*
 * Describes tracker server presets. Each preset knows its icon, the protocols it offers and,
 * through createServerAddress, the host and port to configure for a chosen protocol. findPreset
 * does the reverse lookup from a configured host and port back to a preset and protocol, so the
 * ports it lists must match those createServerAddress produces. Anything unrecognized is reported
 * as Custom over ADM.
 */
package app.tracker;

import android.util.Pair;

import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;

import device.model.AdmModel;

import team.rapo.configurator.R;

import ui.IconItem;

public enum TrackerPreset implements IconItem {
  Default,
  Custom,
  Telmefen,
  Wialon,
  GlonassSoft,
  Omnicomm,
  Globars,
  Ruhavik,
  LiveGPSTracking,
  RNIS,
  ERA_GLONASS;

  /**
   * Custom has no case of its own and gets the generic collections icon.
   */
  @Override
  public int getIconResId() {
    switch (this) {
      case Default:
        return R.drawable.ic_default;
      case Telmefen:
        return R.drawable.telmefen;
      case Wialon:
        return R.drawable.wialon;
      case GlonassSoft:
        return R.drawable.glonasssoft;
      case Omnicomm:
        return R.drawable.omnicomm;
      case Globars:
        return R.drawable.globars;
      case Ruhavik:
        return R.drawable.ruhavik;
      case LiveGPSTracking:
        return R.drawable.live_gps_tracking;
      case RNIS:
        return R.drawable.rnis;
      case ERA_GLONASS:
        return R.drawable.era_glonass;
      default:
        return R.drawable.ic_collections;
    }
  }

  // Maps a configured server host and port back to a preset and its protocol.
  public static Pair findPreset(String host, int port) {
    // Hosts are matched as exact, case-sensitive strings; a null host throws NullPointerException
    // from the string switch.
    switch (host) {
      case "www.test.vendor.example":
        // For example the Default address built by createServerAddress, port 255 on this host,
        // comes back as Default over ADM.
        if (port == 255) {
          return new Pair(Default, ProtocolType.ADM);
        }
        if (port == 12301) {
          return new Pair(Telmefen, ProtocolType.ADM);
        }
        if (port == 12302) {
          return new Pair(Telmefen, ProtocolType.M2M);
        }
        break;
      case "176.9.36.169":
        if (port == 12000) {
          return new Pair(GlonassSoft, ProtocolType.ADM);
        }
        if (port == 13003) {
          return new Pair(GlonassSoft, ProtocolType.EGTS);
        }
        if (port == 13501) {
          return new Pair(GlonassSoft, ProtocolType.M2M);
        }
        break;
      case "www.convert.omnicomm.ru":
        if (port == 15306) {
          return new Pair(Omnicomm, ProtocolType.ADM);
        }
        if (port == 15255) {
          return new Pair(Omnicomm, ProtocolType.EGTS);
        }
        break;
      case "5.9.136.109":
        if (port == 3369) {
          return new Pair(LiveGPSTracking, ProtocolType.ADM);
        }
        break;
      case "193.193.165.37":
        if (port == 28436) {
          return new Pair(Ruhavik, ProtocolType.ADM);
        }
        break;
      case "178.208.130.54":
        if (port == 4444) {
          return new Pair(RNIS, ProtocolType.EGTS);
        }
        break;
      case "10.77.60.254":
        if (port == 30197) {
          return new Pair(ERA_GLONASS, ProtocolType.EGTS);
        }
        break;
      case "95.167.243.149":
        if (port == 7046) {
          return new Pair(Globars, ProtocolType.ADM);
        }
        if (port == 7037) {
          return new Pair(Globars, ProtocolType.EGTS);
        }
        break;
      case "193.193.165.165":
        if (port == 20629) {
          return new Pair(Wialon, ProtocolType.EGTS);
        }
        // All ADM ports that portForModel can return map back to Wialon.
        if (port == 21848 || port == 22480 || port == 21404) {
          return new Pair(Wialon, ProtocolType.ADM);
        }
        break;
      default:
        break;
    }
    // Reached for an unknown host, or for a known host with an unlisted port. The placeholder
    // address that createServerAddress builds for Custom is not listed above, so it also lands
    // here.
    return new Pair(Custom, ProtocolType.ADM);
  }

  /**
   * Returns a new array on every call. Presets without a case of their own, Custom among them, get
   * all three protocols.
   */
  public ProtocolType[] getProtocols() {
    switch (this) {
      case Default:
      case Ruhavik:
      case LiveGPSTracking:
        return new ProtocolType[]{ProtocolType.ADM};
      case Telmefen:
        return new ProtocolType[]{ProtocolType.ADM, ProtocolType.M2M};
      case Wialon:
      case Omnicomm:
      case Globars:
        return new ProtocolType[]{ProtocolType.ADM, ProtocolType.EGTS};
      case RNIS:
      case ERA_GLONASS:
        return new ProtocolType[]{ProtocolType.EGTS};
      default:
        return new ProtocolType[]{ProtocolType.ADM, ProtocolType.EGTS, ProtocolType.M2M};
    }
  }

  /**
   * The protocol is not checked against getProtocols. Where a preset has two ports, the choice is
   * ADM versus everything else, so any non-ADM protocol gets the second port. admModel is read
   * only in the branch that calls portForModel, when the protocol is not EGTS.
   */
  public ServerConfigAnswer createServerAddress(ProtocolType protocolType, int serverIndex, AdmModel admModel) {
    int portForModel;
    switch (this) {
      case Default:
        return new ServerConfigAnswer(serverIndex, "www.test.vendor.example", 255);
      case Telmefen:
        return new ServerConfigAnswer(serverIndex, "www.test.vendor.example", protocolType == ProtocolType.ADM ? 12301 : 12302);
      case Wialon:
        if (protocolType == ProtocolType.EGTS) {
          portForModel = 20629;
        } else {
          portForModel = portForModel(admModel);
        }
        return new ServerConfigAnswer(serverIndex, "193.193.165.165", portForModel);
      case GlonassSoft:
        // Three-way choice: ADM gives 12000, EGTS gives 13003 and any other protocol 13501,
        // matching the three ports findPreset accepts for this host.
        return new ServerConfigAnswer(serverIndex, "176.9.36.169", protocolType == ProtocolType.ADM ? 12000 : protocolType == ProtocolType.EGTS ? 13003 : 13501);
      case Omnicomm:
        return new ServerConfigAnswer(serverIndex, "www.convert.omnicomm.ru", protocolType == ProtocolType.ADM ? 15306 : 15255);
      case Globars:
        return new ServerConfigAnswer(serverIndex, "95.167.243.149", protocolType == ProtocolType.ADM ? 7046 : 7037);
      case Ruhavik:
        return new ServerConfigAnswer(serverIndex, "193.193.165.37", 28436);
      case LiveGPSTracking:
        return new ServerConfigAnswer(serverIndex, "5.9.136.109", 3369);
      case RNIS:
        return new ServerConfigAnswer(serverIndex, "178.208.130.54", 4444);
      case ERA_GLONASS:
        return new ServerConfigAnswer(serverIndex, "10.77.60.254", 30197);
      default:
        // Custom gets a placeholder address, which findPreset maps back to Custom.
        return new ServerConfigAnswer(serverIndex, "some.custom.preset.example", 1234);
    }
  }

  // The Wialon ADM port depends on the device model.
  private int portForModel(AdmModel admModel) {
    // A null model throws NullPointerException here. For example ADM500 gives 22480, and any model
    // not listed gives 21404.
    switch (admModel) {
      case ADM333:
      case ADM333V2:
      case ADM333BLE:
        return 21848;
      case ADM500:
        return 22480;
      default:
        return 21404;
    }
  }
}
