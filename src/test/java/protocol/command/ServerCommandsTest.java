/*
 * Checks parsing of HOST, GPRS, SETPROTOCOL and PROTOCOL replies and building of the SETHOST or
 * DN, SETGPRS and SETPROTOCOL setters. The indexed commands take the server number in their
 * constructor and write it as a digit right after the command word.
 */
package protocol.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ussd.answer.ApnConfig;

/** Server, GPRS and protocol settings of the tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerCommandsTest {

    @Test
    public void hostReplyGivesAddressAndPort() {
        // In "HOST1=gps.example.org:5000" the digit after HOST becomes the server index, the text
        // before the colon the address and the number after it the port.
        ServerConfigAnswer host = (ServerConfigAnswer) Replies.value(new SetHostCommand(1).withText(""),
                "HOST1=gps.example.org:5000");
        assertEquals(1, host.getServerIndex());
        assertEquals("gps.example.org", host.getAddress());
        assertEquals(5000, host.getPort());
    }

    @Test
    public void emptyHostIsNotConfigured() {
        // An empty address with port 0 parses without error but counts as not configured.
        ServerConfigAnswer host = (ServerConfigAnswer) Replies.value(new SetHostCommand(0), "HOST0=:0");
        assertEquals("", host.getAddress());
        assertFalse(host.isConfigured());
    }

    @Test
    public void hostSetterUsesIpOrDomainForm() {
        SetHostCommand command = new SetHostCommand(0);
        // A dotted IP address goes out as SETHOST with its dots turned into commas and the port
        // appended, while a domain name goes out as DN with "host:port".
        assertEquals("SETHOST0 10,0,0,1,5000",
                command.withData(new ServerConfigAnswer(0, "10.0.0.1", 5000)).getCommandString());
        assertEquals("DN0 gps.example.org:5000",
                command.withData(new ServerConfigAnswer(0, "gps.example.org", 5000)).getCommandString());
        // withText sends the raw text after the command word, and empty text leaves just
        // "SETHOST0".
        assertEquals("SETHOST0 10,0,0,1,5000", command.withText("10,0,0,1,5000").getCommandString());
        assertEquals("SETHOST0", command.withText("").getCommandString());
    }

    @Test
    public void wrongHostReplyFails() {
        // An ERROR reply must fail to parse.
        Replies.error(new SetHostCommand(0), "SETHOST0 ERROR");
    }

    @Test
    public void gprsReplyGivesApn() {
        // The GPRS reply's APN, USER and PASS values fill ApnConfig in that order under server
        // index 1; the setter drops the keys and joins the values with commas.
        ApnConfig apn = (ApnConfig) Replies.value(new SetGprsCommand(1),
                "GPRS1 APN=internet.mts.ru,USER=mts,PASS=mts");
        assertEquals(new ApnConfig(1, "internet.mts.ru", "mts", "mts"), apn);
        assertEquals("SETGPRS1 a,b,c",
                new SetGprsCommand(1).withData(new ApnConfig(1, "a", "b", "c")).getCommandString());
    }

    @Test
    public void protocolTypeByNumber() {
        SetProtocolCommand command = new SetProtocolCommand(1, true);
        // Protocol code 1 parses to EGTS, and M2M is written as code 2.
        assertEquals(ProtocolType.EGTS, Replies.value(command, "SETPROTOCOL1 1"));
        assertEquals("SETPROTOCOL1 2", command.withData(ProtocolType.M2M).getCommandString());
    }

    @Test
    public void protocolMaskReply() {
        // The number after "PROTOCOL=" is kept whole as one value, 300, inside a ValueSplitter.
        ValueSplitter mask = (ValueSplitter) Replies.value(new ProtocolCommand(), "PROTOCOL=300");
        assertEquals(300, mask.getValue());
    }
}
