/*
 * Builds SETHOST or DN commands for one server slot and parses HOST answers into
 * ServerConfigAnswer. forHost picks the command form from the shape of the address. Every derived
 * command keeps the slot and again routes withData through forHost.
 */
package protocol.command;

import app.command.TimedCommand;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration - Host settings
 */
public class SetHostCommand extends TimedCommand {
  /**
   * The host is matched lazily and the port must be digits at the end, so the host runs to the
   * last colon followed only by digits. For example, HOST1=a:b:80 gives host a:b and port 80.
   */
  private final Pattern hostPattern = Pattern.compile("^HOST(\\d)=(.*?):(\\d*?)$");
    
  private final Pattern emptyHostPattern = Pattern.compile("^HOST(\\d)=:0$");
    
  private final int index;
    
  public SetHostCommand(int slot) {
    super("SETHOST" + slot);
    this.index = slot;
  }
    
  /**
   * Host setter with raw settings text. Empty text keeps the getter form.
   */
  public SetHostCommand(int slot, String text) {
    super("SETHOST" + slot + (text.isEmpty() ? "" : " " + text));
    this.index = slot;
  }
    
  public SetHostCommand(int slot, String regex, int port, boolean adm) {
    // With adm set, the text is DN<slot> host:port. Otherwise it is SETHOST<slot> host,port, or
    // SETHOST<slot> port when the host is empty. Spaces are stripped from the host in both forms.
    super(((adm ? "DN" : "SETHOST") + slot) + " " + 
        regex.replaceAll(" ", "") + (
        adm ? ":" : (regex.isEmpty() ? "" : ",")) + port);
    this.index = slot;
  }
    
  @Override
  protected Object convertAnswer(Object data) {
    return parseAnswer((String)data);
  }
    
  @Override
  public TimedCommand withData(Object data) {
    ServerConfigAnswer config = (ServerConfigAnswer)data;
    return forHost(config);
  }
    
  @Override
  public TimedCommand withText(String text) {
    return new SetHostCommand(this.index, text) {
        @Override
        protected Object convertAnswer(Object data) {
          return super.parseAnswer((String)data);
        }
        
        @Override
        public TimedCommand withData(Object data) {
          ServerConfigAnswer config = (ServerConfigAnswer)data;
          return super.forHost(config);
        }
      };
  }
    
  public TimedCommand forHost(ServerConfigAnswer host) {
    // Dots become commas so the address splits into labels, and commas already present count the
    // same way. One label, or four or more, use the SETHOST form with commas: slot 1, a.b.c.d and
    // port 5000 give SETHOST1 a,b,c,d,5000, and an empty address gives SETHOST1 5000. Two or three
    // labels use the DN form with dots restored: a.b gives DN1 a.b:5000.
    String hostPrep = host.getAddress().replaceAll("\\.", ",");
    String[] split = hostPrep.split(",");
    if (split.length >= 4 || split.length <= 1)
      return new SetHostCommand(this.index, hostPrep, host.getPort(), false) {
          @Override
          protected Object convertAnswer(Object data) {
            return super.parseAnswer((String)data);
          }
          
          @Override
          public TimedCommand withData(Object data) {
            ServerConfigAnswer config = (ServerConfigAnswer)data;
            return super.forHost(config);
          }
        }; 
    return new SetHostCommand(this.index, hostPrep.replaceAll(",", "."), host.getPort(), true) {
        @Override
        protected Object convertAnswer(Object data) {
          return super.parseAnswer((String)data);
        }
        
        @Override
        public TimedCommand withData(Object data) {
          ServerConfigAnswer config = (ServerConfigAnswer)data;
          return super.forHost(config);
        }
      }; 
  }
    
  protected ServerConfigAnswer parseAnswer(String answer) {
    Matcher matcher = this.hostPattern.matcher(answer);
    Matcher emptyMatcher = this.emptyHostPattern.matcher(answer);
    if (matcher.find()) {
      int p = Integer.parseInt(matcher.group(1));
      String host = matcher.group(2);
      // An empty port, as in HOST1=a:, makes parsing throw NumberFormatException.
      int port = Integer.parseInt(matcher.group(3));
      return new ServerConfigAnswer(p, host, port);
    } 
    if (emptyMatcher.find()) {
      int p = Integer.parseInt(matcher.group(1));
      return new ServerConfigAnswer(p, "", 0);
    } 
    throw new IllegalArgumentException("SetHost command error, invalid answer: " + answer);
  }
}
